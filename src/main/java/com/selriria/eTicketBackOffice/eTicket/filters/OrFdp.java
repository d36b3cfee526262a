package com.selriria.eTicketBackOffice.eTicket.filters;

/**
 * Parameters for OrFilter: the FilterOp operands joined by OR, in array order.
 */
public class OrFdp implements IFdp   {

	public Class giveDefaultImplementation() {
		return OrFilter.class;
	}
	
	private static final long serialVersionUID = 1L;

	/**
	 * @return les FilterOp
	 */
	public FilterOp[] getFilterOps() {
		return filterOps;
	}

	/**
	 * @param composedFdp les FilterOp associes au Fdp
	 */
	public void setFilterOps(FilterOp[] composedFdp) {
		this.filterOps = composedFdp;
	}

	 private FilterOp[] filterOps;
}
