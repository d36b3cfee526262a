package com.selriria.eTicketBackOffice.eTicket.filters;

/**
 * Parameters for NotFilter: the single FilterAction whose condition gets negated.
 */
public class NotFdp implements IFdp {

	public Class giveDefaultImplementation() {
		return NotFilter.class;
	}
	
	private static final long serialVersionUID = 1L;

	/**
	 * @return un FilterAction
	 */
	public FilterAction getFilterAction() {
		return filterAction;
	}

	/**
	 * @param composedFdp la FilterAction associee au Fdp
	 */
	public void setFilterAction(FilterAction composedFdp) {
		this.filterAction = composedFdp;
	}

	 private FilterAction filterAction;

}
