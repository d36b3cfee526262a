package com.selriria.eTicketBackOffice.eTicket.filters;

import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;

import org.hibernate.criterion.Criterion;

/**
 * filter to make the filter query on a leaf of the filter request data model
 * build the "where clause" in the sql command for the field filtered
 *
 */
public interface IBasicFilter extends IFilter {
    
    /**
     * return the "where" clause for the filter
     * @return the "where" clause for the filter 
     * @throws Exception if clause cannot be build
     */
    public Criterion getWhereClause(String eticketKey, String genericKey) throws Exception;

    
    /**
     * return the "where" clause for the sub request of filter on a generic field
     * @return the "where" clause for the filter 
     * @throws OtherErrorException if no Hibernate session can be opened
     */
    public Criterion getSubQueryForGenericField(String genericKey) throws OtherErrorException;

}
