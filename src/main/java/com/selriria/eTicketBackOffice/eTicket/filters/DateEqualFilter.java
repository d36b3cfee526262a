/*
 * Matches a date exactly, using a DateEqualFdp in which a null date means matching null values
 * instead of failing. For a named column it returns eq or isNull. For a generic key it opens its
 * own session and collects the distinct, sorted references of etickets whose field under that key
 * holds the date, or holds no date. It then closes the session and turns the references into range
 * criteria on etReference. init must supply the DateEqualFdp first.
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
public class DateEqualFilter extends BasicFilter {
    
    private DateEqualFdp m_fdp;
    
    private static Logger log = LogManager.getLogger("backOffice");

    public void init(IFdp fdp) throws Exception {
        m_fdp = (DateEqualFdp) fdp;
    }

    public boolean accept(Object obj) {
        if (obj instanceof Date) {
            Date d = (Date) obj;
            // Date.equals compares milliseconds, so a date that differs only by time of day is
            // rejected. A null filter date never matches here.
            return d.equals(m_fdp.getEqual());
        } else {
            return false;
        }
    }

    public Criterion getWhereClause(String key, String genericKey) throws Exception {
        // Unlike the range filters, a null date is valid here and selects rows whose column is
        // null.
        if (key != null) {
            if (m_fdp.getEqual() == null) {
                return Restrictions.isNull(key);
            } else {
                return Restrictions.eq(key, m_fdp.getEqual());
            }
        } else {
            return getSubQueryForGenericField(genericKey);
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
			log.error("Error in getSubQueryForGenericField Date equal: "+e.getMessage()); 
			throw e;
		}
	    DetachedCriteria subCriteria = DetachedCriteria.forClass(StoredETicket.class, "eticket");
	    subCriteria.setFetchMode("genericFields",FetchMode.JOIN);
	    subCriteria.createAlias("genericFields", "fields");
	    // A null filter date selects fields under the key whose date value is null, mirroring the
	    // isNull branch of getWhereClause.
	    if (m_fdp.getEqual() != null) {
		    subCriteria.add( Restrictions.and(
		            Restrictions.eq( "fields.keyValue", genericKey ),
		        	Restrictions.eq("fields.dateValue", m_fdp.getEqual())
		        )
		    );
	    } else {
		    subCriteria.add( Restrictions.and(
		            Restrictions.eq( "fields.keyValue", genericKey ),
		        	Restrictions.isNull("fields.dateValue")
		        )
		    );	    	
	    }
	    subCriteria.setProjection(Projections.distinct(Projections.property("eticket.etReference")));
	    // Ascending order lets getInClauseOptimized merge runs. For references 10, 11, 15, 16, 17
	    // it yields between 10 and 11, or between 15 and 17.
	    subCriteria.addOrder(Order.asc("etReference"));
	    
	    //execution de la requete
	    List listReference;
	    try {
	        listReference = subCriteria.getExecutableCriteria(hSession).list();
	    } finally {
	        // Closes the session opened above even when the query throws.
	        if (hSession != null){
	            hSession.close();
	        }
	    }
	    
	    // The first element is read without checking later, so an empty list is handled here with
	    // an always-false restriction.
	    if (listReference.size() == 0) {
	        // empty join, return a false clause
	        return Restrictions.sqlRestriction("0 = 1");
	    } else {
		    return getInClauseOptimized(listReference);
	    }
    }
}
