package com.selriria.eTicketBackOffice.eTicket.filters;

/**
 * Filter for AND composed Filter on ETicket and supporting grammar. 
 */


public class AndFdp implements IFdp {

    private FilterOp[] filterOps;
    private static final long serialVersionUID = 1L;

    /**
     * The filter class built from this data.
     */
    public Class giveDefaultImplementation() {
        return AndFilter.class;
    }

    public FilterOp[] getFilterOps() {
        return filterOps;
    }

    public void setFilterOps(FilterOp[] filterOps) {
        this.filterOps = filterOps;
    }

}
