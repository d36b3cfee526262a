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
 * integer between filter (uses the min and max of the data model)
 */
public class IntegerBetwFilter extends BasicFilter {
    
    private IntegerBetwFdp m_fdp;
    
    private static Logger log = LogManager.getLogger("backOffice");
    
    /**
     * initialises the filter with the data model
     * @param fdp - the xml data model to init the filter with
     */
    public void init(IFdp fdp) throws Exception {
        // The cast throws ClassCastException if the model is not an IntegerBetwFdp.
        m_fdp = (IntegerBetwFdp) fdp;
    }
    
    /**
     * return true if the object is between min and max, bounds included as in the where clause
     * @param obj - the object to test
     * @return - true if accepted else false
     */
    public boolean accept(Object obj) {
        if (obj instanceof Integer) {
            Integer l = (Integer) obj;
            // Bounds are included: min 3, max 7 accepts 3 to 7. Both bounds must be non-null,
            // since the comparison unboxes them.
            return (l <= m_fdp.getMax() && l >= m_fdp.getMin());
        }
        
        return (false);
    }
    
    /**
     * return the "where" clause for the filter
     * @return the "where" clause for the filter 
     * or an exception if a max or a min is missing
     */
    public Criterion getWhereClause(String eticketKey, String genericKey) throws Exception {
        
        // min or max is missing
        if ((m_fdp.getMin() == null) || (m_fdp.getMax() == null))
            throw new Exception("missing a value for attribute min or max in the IntegerBetween filter");
        
        // direct restriction if not on generic key
        if (eticketKey != null) {
            // between is inclusive: min 3, max 7 matches 3 through 7. If min is greater than max,
            // no row matches.
            return Restrictions.between(eticketKey, m_fdp.getMin(), m_fdp.getMax());
        } else {
            // perform a specific request on generic key
            return getSubQueryForGenericField(genericKey);
        }
    }
    
    /**
     * Separate query on generic fields: it keeps tickets having this key with an integer value
     * within the bounds, then restricts the main query to their references.
     */
    public Criterion getSubQueryForGenericField(String genericKey) throws OtherErrorException {
        Session hSession = null;
        log.debug("filtre generique sur : " + genericKey);
        
        try {
            hSession = HibernateSessionProvider.getSession();
        } catch (Exception e) {
            log.error("Error in getSubQueryForGenericField Integer between: " + e.getMessage());
            throw e;
        }
        
        DetachedCriteria subCriteria = DetachedCriteria.forClass(StoredETicket.class, "eticket");
        subCriteria.setFetchMode("genericFields", org.hibernate.FetchMode.JOIN);
        subCriteria.createAlias("genericFields", "fields");
        subCriteria.add(Restrictions.and(Restrictions.eq("fields.keyValue",
                genericKey), Restrictions.between("fields.integerValue", m_fdp.getMin(),
                		m_fdp.getMax())));
        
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
        
        // An empty result gives an always-false clause, so the main query returns no ticket.
        if (listReference.size() == 0) {
            return Restrictions.sqlRestriction("0 = 1");
        }
        
        return getInClauseOptimized(listReference);
    }
}
