/*
 * Applies an inclusive upper bound on strings, from a StrInfFdp, by String.compareTo in memory
 * through accept, by a <= restriction on a named eTicket column through getWhereClause, or, with
 * no column, by first querying generic fields for the references of matching eTickets. init stores
 * the StrInfFdp that every other method reads, so it must be called first.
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

public class StrInfFilter extends BasicFilter 
{
    private  StrInfFdp m_fdp;
    private static Logger log=LogManager.getLogger("backOffice");

	public void init(IFdp p_fdp) throws Exception {
		m_fdp = (StrInfFdp) p_fdp;
	}

	/**
	 * Non-String values fail; the bound is kept, as in the where clause: with bound "m", "l" and
	 * "m" pass, "n" fails.
	 */
	public boolean accept(Object istr) {

		if (!(istr instanceof String)) 
			return false;
			
		String str = (String) istr ;	
	
		return (str.compareTo(m_fdp.getSzInf()) <= 0);
	}

	/**
	 * A null bound throws before anything is built, so both branches get a set bound.
	 */
	public Criterion getWhereClause(String etElement,String genericField) throws Exception {
		// Check fdp
		if (m_fdp.getSzInf() == null)
			throw new Exception("missing a value for attribute inf in the StringInf filter");

		if (etElement!=null)
		    return Restrictions.le(etElement, m_fdp.getSzInf());
		else
		    return getSubQueryForGenericField(genericField);
		    

	}
	

    
    public Criterion getSubQueryForGenericField(String genericField) throws OtherErrorException
    {
        List listReference;
        Session hSession = null;
        log.debug("filtre generique sur : " + genericField);

        try
        {
            hSession = HibernateSessionProvider.getSession();
        }
        catch(Exception ex)
        {
            log.error("Error in getSubQueryForGenericField String inf: " + ex.getMessage());
            throw ex;
        }

        DetachedCriteria subC=DetachedCriteria.forClass(StoredETicket.class,"eticket");
        subC.setFetchMode("genericFields", FetchMode.JOIN); 
        subC.createAlias("genericFields","fields");
        
        // The generic field must be keyed genericField and hold a string value <= the bound.
        subC.add(Restrictions.and((Restrictions.eq("fields.keyValue", genericField)), Restrictions.le("fields.stringValue", m_fdp.getSzInf() )));
        
        
        // Only distinct eTicket references are returned, sorted ascending.
        subC.setProjection(Projections.distinct(Projections.property("eticket.etReference")));
        subC.addOrder(Order.asc("etReference"));
        try {
            // The query runs while the clause is built; the finally below closes the session even
            // if it throws.
            listReference = subC.getExecutableCriteria(hSession).list();
        } finally {
            if (hSession != null)
                hSession.close();
        }

        // With no reference found, the SQL condition 0 = 1 makes the outer query match nothing.
        if (listReference.size() == 0)
            return Restrictions.sqlRestriction("0 = 1");
        else
            return getInClauseOptimized(listReference);
    }
	

}
