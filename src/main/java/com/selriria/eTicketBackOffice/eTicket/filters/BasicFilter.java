package com.selriria.eTicketBackOffice.eTicket.filters;

import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;

import java.util.Collection;
import java.util.Iterator;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Restrictions;

/**
 * Basic implementation for a filter on a field of the ETicket table
 */
public class BasicFilter implements IBasicFilter {
    
    public BasicFilter() {
        // implementation shouldn't need a costructor
    }

    public void init(IFdp fdp) throws Exception {
        // implementation shouldn't need an init
    }
    
    //return a where clause
    /**
     * BasicFilter doesn't implement the core of the method. The real
     * implementation is delegated to the derivated class
     * 
     * @param key
     * @param genericKey
     */
    public Criterion getWhereClause(String key, String genericKey) throws Exception {  
        return null;
    }
    
    //return a subquery restriction. i.e. <field> IN (subquery)
    /**
     * BasicFilter doesn't implement the core of the method. The real
     * implementation is delegated to the derivative class
     * 
     * @param genericKey
     */
    public Criterion getSubQueryForGenericField(String genericKey) throws OtherErrorException {  
        return null;
    }
    
    /**
     * For an in Clause, the size of the list can be very big. So, an optimization 
     * is to generate Between and = (if multiple values) when possible.
     * 
     * @param listReference
     * @return the optimized in Clause
     */
    public Criterion getInClauseOptimized(Collection listReference) {
        Disjunction disjunction = Restrictions.disjunction();
        Iterator itReference = listReference.iterator();
        Long startRange = (Long) itReference.next();
        Long endRange = startRange;
        while(itReference.hasNext()) {
            Long curValue = (Long) itReference.next();
            // A gap of more than 1 closes the current run. A duplicate value gives a difference of
            // 0, so the run continues.
            if (curValue - endRange > 1) {
                if (startRange < endRange) {
                    disjunction.add(Restrictions.between("etReference", startRange, endRange));
                } else {
                    disjunction.add(Restrictions.eq("etReference", startRange));
                }
                startRange = curValue;
                endRange = curValue;
            } else {
                endRange = curValue;
            }
        }
        // The last run is still open when the loop ends, so it is flushed here.
        if (startRange < endRange) {
            disjunction.add(Restrictions.between("etReference", startRange, endRange));
        } else {
            disjunction.add(Restrictions.eq("etReference", startRange));
        }
        return disjunction;
    }
    
}
