/*
 * Negates one nested filter: the FilterAction held in a NotFdp becomes a FilterActionImpl whose
 * where clause is wrapped in NOT. init must come first, as both methods read the NotFdp it stores.
 */
package com.selriria.eTicketBackOffice.eTicket.filters;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class NotFilter implements IComposedFilter {

	/**
	 * @throws Exception 
	 */
	public Criterion getWhereClause() throws Exception {
		// Recuper la filterAction a mettre en oeuvre
		FilterAction composedFilter = m_fdp.getFilterAction();
		FilterActionImpl filter = new FilterActionImpl();
		filter.init(composedFilter);
		return Restrictions.not(filter.getWhereClause());
	}

	public void init(IFdp p_fdp) throws Exception {
		m_fdp = (NotFdp) p_fdp;
	}

	/* (non-Javadoc)
	 * @see com.selriria.eTicketBackOffice.eTicket.filters.IComposedFilter#containsGenericFieldsFilter()
	 */
	public boolean containsGenericFieldsFilter() throws Exception
    {
		FilterAction composedFilter = m_fdp.getFilterAction();
        // A null action counts as no generic field filter; otherwise only its generic key is
        // checked.
        if (composedFilter != null)
            return (composedFilter.getGenericKey() != null);
        else
            return false;
    }

	private  NotFdp m_fdp;
}
