package com.selriria.eTicketBackOffice.eTicket.filters;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.StoredETicket;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * integer equal filter (uses the equal value of the data model)
 * a null equal value matches null fields
 */
public class IntegerEqualFilter extends BasicFilter {

    private IntegerEqualFdp m_fdp;
    
    private static Logger log = LogManager.getLogger("backOffice");
    
    /**
     * initialises the filter with the data model
     * @param fdp - the xml data model to init the filter with
     */
    public void init(IFdp fdp) throws Exception {
        m_fdp = (IntegerEqualFdp) fdp;
    }
    
    /**
     * return true if the object equals the equal value
     * @param obj - the object to test
     * @return - true if accepted else false
     */
    public boolean accept(Object obj) {
        if (obj instanceof Integer) {
            Integer l = (Integer) obj;
            // With a null equal value no Integer is accepted, since Integer.equals(null) is false.
            return (l.equals(m_fdp.getEqual()));
        }
        
        return (false);
    }
    
    /**
     * return the "where" clause for the filter
     * @return the "where" clause for the filter 
     */
    public Criterion getWhereClause(String eticketKey, String genericKey) throws OtherErrorException {
        
       
        // direct restriction if not on generic key
        if (eticketKey != null) {
        	 // A missing value is not an error here. SQL "= null" matches no row, so a null value
        	 // becomes IS NULL.
        	 if (m_fdp.getEqual() == null)
        		//if value to compare is null, match the tickets whose field is null
        		 return Restrictions.isNull(eticketKey);
        	 else
        		 return Restrictions.eq(eticketKey, m_fdp.getEqual());
        } else {
        	  // perform a specific request on generic key
            return getSubQueryForGenericField(genericKey);
        }
    }
    
    /**
     * Separate query on generic fields, then a restriction of the main query to the matching
     * ticket references.
     */
    public Criterion getSubQueryForGenericField(String genericKey) throws OtherErrorException {
        Session hSession = null;
        log.debug("filtre generique sur : " + genericKey);
        
        try {
            hSession = HibernateSessionProvider.getSession();
        } catch (Exception e) {
            log.error("Error in getSubQueryForGenericField Integer equal: " + e.getMessage());
            throw e;
        }
        
        DetachedCriteria subCriteria = DetachedCriteria.forClass(StoredETicket.class, "eticket");
        subCriteria.setFetchMode("genericFields", org.hibernate.FetchMode.JOIN);
        subCriteria.createAlias("genericFields", "fields");
        // The key must match in both branches, so tickets without a generic field for this key are
        // never returned, even when the value is null.
        if (m_fdp.getEqual() != null)
        	//case value to compare is not null
        	subCriteria.add(Restrictions.and(Restrictions.eq("fields.keyValue", genericKey), Restrictions.eq("fields.integerValue", m_fdp.getEqual())));
        else
        	//case value to compare is null
        	subCriteria.add(Restrictions.and(Restrictions.eq("fields.keyValue", genericKey), Restrictions.isNull("fields.integerValue")));
        	
        // Distinct, so a ticket with several matching generic fields gives its reference once.
        subCriteria.setProjection(Projections.distinct(Projections.property("eticket.etReference")));
        subCriteria.addOrder(Order.asc("etReference"));
        
        List listReference;
        try {
            listReference = subCriteria.getExecutableCriteria(hSession).list();
        } finally {
            if (hSession != null) {
                hSession.close();
            }
        }
        
        if (listReference.size() == 0) {
            // An empty result gives an always-false clause, so the main query returns no ticket.
            return Restrictions.sqlRestriction("0 = 1");
        }
        
        return getInClauseOptimized(listReference);
    }
}
