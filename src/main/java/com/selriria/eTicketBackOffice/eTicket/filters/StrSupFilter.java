/*
 * Filters e-ticket data by a lower string bound from a StrSupFdp, which init must store before
 * other calls. accept tests one in-memory value. getWhereClause turns the bound into a Hibernate
 * criterion: either a direct greater-or-equal test on a ticket column, or, for a generic field, a
 * subquery run at once whose matching ticket references become the restriction.
 */
package com.selriria.eTicketBackOffice.eTicket.filters;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.StoredETicket;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.FetchMode;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Keeps string values that sort at or after the bound held by StrSupFdp.
 */
public class StrSupFilter extends BasicFilter {

	
	private StrSupFdp m_fdp;
	private static Logger log = LogManager.getLogger("backOffice");
	public void init(IFdp fdp) throws Exception {
		m_fdp = (StrSupFdp)fdp;
	}

	public boolean accept(Object obj) {
		if ( !(obj instanceof String))
			return false;
		String str = (String)obj;
		// compareTo orders by UTF-16 code units, so with bound "b" the value "b" passes (result 0)
		// but "B" fails, since uppercase sorts before lowercase.
		return ( str.compareTo( m_fdp.getSzSup() ) >= 0 );
	}
	
	@Override
	public Criterion getWhereClause(String eticketKey, String genericKey) throws Exception {
		if ( m_fdp.getSzSup() == null )
			throw new Exception("missing a value for attribute sup in the StringSup filter");
		
		// A non-null eticketKey names a ticket column to test directly; otherwise genericKey
		// selects a generic field by its key.
		if(eticketKey != null)
			return Restrictions.ge(eticketKey, m_fdp.getSzSup());
		else
			return getSubQueryForGenericField(genericKey);
		
	}

	@Override
	public Criterion getSubQueryForGenericField(String genericKey) throws OtherErrorException {
		Session hSession = null;
		log.debug("filtre generique sur : " + genericKey);
		
		try {
			hSession = HibernateSessionProvider.getSession();
		} catch (Exception e) {
			log.error("Error in getSubQueryForGenericField String sup: " + e.getMessage());	
			throw e;
		}
		
		DetachedCriteria subCriteria = DetachedCriteria.forClass(StoredETicket.class, "eticket"); 
	
		subCriteria.setFetchMode("genericFields", FetchMode.JOIN);	
		subCriteria.createAlias("genericFields", "fields");
		
		// Both conditions apply to the same joined field row, so a ticket matches only when one
		// field has this key and a value at or above the bound.
		subCriteria.add(Restrictions.and(
				Restrictions.eq("fields.keyValue", genericKey),
				Restrictions.ge("fields.stringValue", m_fdp.getSzSup())));
		
		//We will only need "etReference" for the joint with current query
		subCriteria.setProjection( Projections.distinct(Projections.property("eticket.etReference")));
		subCriteria.addOrder(Order.asc("etReference"));
		
		List listReference;
		try {
			listReference = subCriteria.getExecutableCriteria(hSession).list();
		} finally {
			// The references are fetched here, so the session can close before the returned
			// criterion is used.
			hSession.close();
		}

		// With no match, an always-false restriction makes the outer query return no rows instead
		// of passing an empty list on.
		if(listReference.size() == 0)
			return Restrictions.sqlRestriction("0 = 1");
		else 
			return getInClauseOptimized(listReference);
		
	}
	
}
