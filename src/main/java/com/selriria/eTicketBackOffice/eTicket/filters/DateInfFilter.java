/*
 * Applies an inclusive upper bound on a date from a DateInfFdp, either to a named column with le
 * or, for a generic field key, through its own query. That query collects the distinct, ascending
 * references of etickets whose field under the key has a date on or before the bound. It then
 * closes its session and turns the references into range criteria on etReference. init must supply
 * the DateInfFdp before the other methods.
 */
package com.selriria.eTicketBackOffice.eTicket.filters;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.StoredETicket;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;

import java.util.Date;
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
 * Filter implementation for a Date filter on field of ETicket.
 */
public class DateInfFilter extends BasicFilter {
    
    private DateInfFdp m_fdp;
    private static Logger log = LogManager.getLogger("backOffice");

    public void init(IFdp fdp) throws Exception {
        m_fdp = (DateInfFdp) fdp;
    }

    public boolean accept(Object obj) {
        if (obj instanceof Date) {
            Date d = (Date) obj;
            // The bound is inclusive, so a date equal to inf is accepted. inf must be set, because
            // it is passed to compareTo.
            return (d.compareTo(m_fdp.getInf()) <= 0);
        } else {
            return false;
        }
    }

    public Criterion getWhereClause(String key, String genericKey) throws Exception {
        // A missing bound fails for both column and generic-field use, before any session is
        // opened.
        if (m_fdp.getInf() == null) {
            throw new Exception("missing a value for attribute inf in the DateInf filter");
        } else {
            if (key != null) {
                return Restrictions.le(key, m_fdp.getInf());
            } else {
                return getSubQueryForGenericField(genericKey);
            }
        }
    }
    
    public Criterion getSubQueryForGenericField(String genericKey) throws OtherErrorException {
    	//retrieve the reference of eticket matching with the criterion
		//that have a join entre eticket and its genericfields
		Session hSession=null;
		log.debug("filtre generique sur : " + genericKey);
		try {
			 // A failure to get a session is logged and rethrown unchanged.
			 hSession = HibernateSessionProvider.getSession();
		} catch (Exception e) {
			log.error("Error in getSubQueryForGenericField Date inf: "+e.getMessage()); 
			throw e;
		}
	    DetachedCriteria subCriteria = DetachedCriteria.forClass(StoredETicket.class, "eticket");
	    subCriteria.setFetchMode("genericFields",FetchMode.JOIN);
	    subCriteria.createAlias("genericFields", "fields");
	    subCriteria.add( Restrictions.and(
	        Restrictions.eq( "fields.keyValue", genericKey ),
	        	Restrictions.le("fields.dateValue", m_fdp.getInf())
	        )
	    );
	    subCriteria.setProjection(Projections.distinct(Projections.property("eticket.etReference")));
	    // Sorted input lets getInClauseOptimized merge consecutive references. For 7, 8, 20 it
	    // yields between 7 and 8, or 20.
	    subCriteria.addOrder(Order.asc("etReference"));
	    
	    //execution de la requete
	    List listReference;
	    try {
	        listReference = subCriteria.getExecutableCriteria(hSession).list();
	    } finally {
	        if (hSession != null){
	            hSession.close();
	        }
	    }
	    
	    // An empty list cannot go to getInClauseOptimized, which reads the first element, so an
	    // always-false restriction is returned instead.
	    if (listReference.size() == 0) {
	        // empty join, return a false clause
	        return Restrictions.sqlRestriction("0 = 1");
	    } else {
		    return getInClauseOptimized(listReference);
	    }
    }
}
