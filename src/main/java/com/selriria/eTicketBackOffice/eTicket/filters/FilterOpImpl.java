package com.selriria.eTicketBackOffice.eTicket.filters;

import org.hibernate.criterion.Criterion;

/**
 * filter for the operator node of the request filter
 * delegates to the default implementation of the fdp contained in the node
 */
public class FilterOpImpl implements IComposedFilter {
    
    private FilterOp m_filterOp;
    
    public FilterOpImpl() {
        
    }
    
    /**
     * initialises the filter with the data model
     * @param filterOp - the data of the request
     */
    public void init(IFdp filterOp) {
        
        m_filterOp = (FilterOp) filterOp;
    }
    
    /**
     * instantiates the default implementation of the contained fdp, initialises it and returns its "where" clause
     * @return the "where" clause of the contained filter
     */
    public Criterion getWhereClause() throws Exception {
        
        // The node must not be empty (see filterIsEmpty). A null fdp fails on the next line.
        IFdp fdp = m_filterOp.giveFdp();

        Class filterClass = fdp.giveDefaultImplementation();
        
        // The member's default implementation must implement IComposedFilter, as FilterActionImpl
        // does. Nested nodes recurse through this call.
        IComposedFilter filter = (IComposedFilter) filterClass.newInstance();
        
        filter.init(fdp);
        
        return filter.getWhereClause();
    }
    
    @Override
    public boolean containsGenericFieldsFilter() throws Exception {

        IFdp fdp = m_filterOp.giveFdp();
        
        Class filterClass = fdp.giveDefaultImplementation();
        
        IComposedFilter filter = (IComposedFilter) filterClass.newInstance();
        
        filter.init(fdp);
        
        // The result comes entirely from the contained filter.
        return filter.containsGenericFieldsFilter();
    }
}
