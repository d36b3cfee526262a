package com.selriria.eTicketBackOffice.eTicket.filters;

/**
 * common interface for all IBasicFilter and IComposedFilter
 *
 */
public interface IFilter {
    
    /**
     * init the filter with the data model
     * @param fdp data model for the filter (composed by other filters or not)
     * @throws Exception if the filter cannot be initialised
     */
    void init(IFdp fdp) throws Exception;
}
