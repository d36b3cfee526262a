package com.selriria.eTicketBackOffice.eTicket.filters;

import org.hibernate.criterion.Criterion;

/**
 * filter for the action defined on a generic field or the ticket data model fields
 * delegates to the default implementation of the fdp contained in the action
 */
public class FilterActionImpl implements IComposedFilter {
    
    private FilterAction m_fdp;
    
    public FilterActionImpl() {
        
    }
    
    /**
     * initialises the filter with the data model
     * @param fdp - the data model to initialise with
     */
    public void init(IFdp fdp) throws Exception {
        
        m_fdp = (FilterAction) fdp;
    }
    
    /**
     * returns the where clause for the filter action filter
     * if the field filtered is not a generic field, the filter uses a direct restriction else it calls a subrequest
     */
    
    public Criterion getWhereClause() throws Exception {
        
        // The action must hold a value fdp, otherwise the next line throws NullPointerException.
        IFdp fdp = m_fdp.giveFdp();
        
        Class filterClass = fdp.giveDefaultImplementation();
        
        // The default implementation needs a public no-argument constructor and must implement
        // IBasicFilter.
        IBasicFilter filter = (IBasicFilter) filterClass.newInstance();
        
        filter.init(fdp);
        
        // Leaf filters use the eticket key when it is non-null, and the generic key otherwise.
        return filter.getWhereClause(m_fdp.getEticketKey(), m_fdp.getGenericKey());
    }
    
    @Override
    public boolean containsGenericFieldsFilter() throws Exception {

        IFdp fdp = m_fdp.giveFdp();
        
        Class filterClass = fdp.giveDefaultImplementation();
        
        IBasicFilter filter = (IBasicFilter) filterClass.newInstance();
        
        // Building and initialising the filter makes a wrong fdp type fail here too. The
        // answer depends only on the keys.
        filter.init(fdp);
        
        // true when the leaf filter runs on the generic key, which it does without an eticket key
        return m_fdp.getEticketKey() == null && m_fdp.getGenericKey() != null;
    }
}
