/*
 * Keeps strings within an inclusive range whose two bounds come from a StrBetwFdp. accept tests a
 * single value in memory, getWhereClause yields a between restriction on a named eTicket column,
 * and when no column is given it instead queries generic fields for the references of matching
 * eTickets. The bounds are read through the StrBetwFdp that init stores, so init comes first.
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

public class StrBetwFilter extends BasicFilter {

    private StrBetwFdp m_fdp;
    private static Logger log=LogManager.getLogger("backOffice");


    public void init(IFdp p_fdp) throws Exception {
        m_fdp = (StrBetwFdp) p_fdp;
    }

    /**
     * Uses String.compareTo with both bounds included, as in the where clause: with min "b" and
     * max "d", "b", "c" and "d" pass while "a" and "e" fail.
     */
    public boolean accept(Object istr) {

        // Non-String input, null included, fails before any comparison.
        if (!(istr instanceof String))
            return false;

        // It's a string, we can cast
        String str = (String) istr ;
        // Value in eTicket column is between the min and the max ?
        return ((str.compareTo(m_fdp.getMin()) >= 0) && (str.compareTo(m_fdp.getMax()) <= 0)) ;	

    }

    /**
     * Both bounds must be set: one missing bound throws before any restriction or query is built.
     */
    public Criterion getWhereClause(String etElement, String genericField) throws Exception {
        // Check fdp
        if ((m_fdp.getMin()==null) || (m_fdp.getMax()==null))
            throw new Exception("missing a value for attribute min or max in the StringBetween filter") ;

        // Between includes both ends, so min "b" and max "d" keep "b" and "d" themselves.
        if (etElement!=null)
            return Restrictions.between(etElement,m_fdp.getMin(), m_fdp.getMax());
        else
        {
            return getSubQueryForGenericField(genericField);
        }
    }
    
     public Criterion getSubQueryForGenericField(String genericField) throws OtherErrorException
    {
        List listReference;
        Session hSession = null;
        log.debug("filtre generique sur : " + genericField);

        // A failure to obtain a session is logged and rethrown.
        try
        {
            hSession = HibernateSessionProvider.getSession();
        }
        catch(Exception ex)
        {
            log.error("Error in getSubQueryForGenericField String between: " + ex.getMessage());
            throw ex;
        }

        // Gathers, sorted ascending, the distinct references of eTickets having a generic field
        // keyed genericField whose string value lies between min and max; it runs at once in a
        // session that the finally closes.
        DetachedCriteria subC=DetachedCriteria.forClass(StoredETicket.class,"eticket");
        subC.setFetchMode("genericFields", FetchMode.JOIN); 
        subC.createAlias("genericFields","fields");
        subC.add(Restrictions.and((Restrictions.eq("fields.keyValue", genericField)), Restrictions.between("fields.stringValue", m_fdp.getMin(),m_fdp.getMax()))); //entre
        subC.setProjection(Projections.distinct(Projections.property("eticket.etReference")));
        subC.addOrder(Order.asc("etReference"));
        try {
            listReference = subC.getExecutableCriteria(hSession).list();
        } finally {
            if (hSession != null)
                hSession.close();
        }

        // An empty result becomes the condition 0 = 1, which matches no row.
        if (listReference.size() == 0)
            return Restrictions.sqlRestriction("0 = 1");
        else
            return getInClauseOptimized(listReference);
    }



}
