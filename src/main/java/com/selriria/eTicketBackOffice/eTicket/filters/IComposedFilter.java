package com.selriria.eTicketBackOffice.eTicket.filters;

import org.hibernate.criterion.Criterion;

/**
 * filter composed for the input request filter data model of filters in the filter node
 */
public interface IComposedFilter extends IFilter {
    
    /**
     * return the "where" clause for the filter
     * @return the "where" clause for the filter 
     * @throws Exception if clause cannot be build
     */
    public Criterion getWhereClause() throws Exception;
    
    /**
     * return true if filter contains a generic filter
     * @return true if filter contains a generic filter 
     * @throws Exception if clause cannot be build
     */
    public boolean containsGenericFieldsFilter() throws Exception;

}
