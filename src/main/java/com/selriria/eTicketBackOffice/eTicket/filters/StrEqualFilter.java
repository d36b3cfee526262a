/*
 * Matches a string against one value from a StrEqualFdp, where a null value stands for is null.
 * accept tests a value in memory, getWhereClause restricts a named eTicket column, and without a
 * column it queries generic fields for the references of matching eTickets. init must run before
 * the others, as they read the StrEqualFdp it stores.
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

public class StrEqualFilter extends BasicFilter {
	
	private  StrEqualFdp m_fdp;
    private static Logger log=LogManager.getLogger("backOffice");

	public void init(IFdp p_fdp) throws Exception
	{
		m_fdp = (StrEqualFdp) p_fdp;
	}

	public boolean accept(Object istr) {

		// Non-String input, null included, fails; a null value to match makes every string fail
		// too, since String.equals(null) is false.
		if (!(istr instanceof String))
			return false;
			
		String str = (String) istr ;	
		if (str.equals(m_fdp.getSzEqual()))
			return true;
		else
			return false;
	}

	/**
	 * No bound is required here: a null value turns into an is null test rather than an exception.
	 */
	public Criterion getWhereClause(String etElement, String genericField) throws OtherErrorException {
        // A null value means "is null"
        if (etElement!=null)
        {
            if (m_fdp.getSzEqual()==null)
                return Restrictions.isNull(etElement);
            else
                return Restrictions.eq(etElement,m_fdp.getSzEqual()); 
        }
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
            log.error("Error in getSubQueryForGenericField String equal: " + ex.getMessage());
            throw ex;
        }
    
        DetachedCriteria subC=DetachedCriteria.forClass(StoredETicket.class,"eticket");
        subC.setFetchMode("genericFields", FetchMode.JOIN); 
        subC.createAlias("genericFields","fields");
        // The key must equal genericField; the string value is compared with =, or tested for null
        // when the value to match is null.
        if (m_fdp.getSzEqual() != null)  
            subC.add(Restrictions.and((Restrictions.eq("fields.keyValue", genericField)), Restrictions.eq("fields.stringValue", m_fdp.getSzEqual() ) )); //=
        else
            subC.add(Restrictions.and((Restrictions.eq("fields.keyValue", genericField)), Restrictions.isNull("fields.stringValue") )); //is null
        // Distinct references, ascending; the query runs now and the session closes in finally.
        subC.setProjection(Projections.distinct(Projections.property("eticket.etReference")));
        subC.addOrder(Order.asc("etReference"));
        try {
            listReference = subC.getExecutableCriteria(hSession).list();
        } finally {
            if (hSession != null)
                hSession.close();
        }
    
        // No reference found yields 0 = 1, a condition no row meets.
        if (listReference.size() == 0)
            return Restrictions.sqlRestriction("0 = 1");
        else
            return getInClauseOptimized(listReference);


    }


}
