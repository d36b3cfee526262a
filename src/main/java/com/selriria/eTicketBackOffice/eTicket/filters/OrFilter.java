package com.selriria.eTicketBackOffice.eTicket.filters;

import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Restrictions;

public class OrFilter implements IComposedFilter {

	/**
	 * @throws Exception 
	 */
	public Junction getWhereClause() throws Exception {
		// Recuper le tableau de FilterOp a mettre en oeuvre
		FilterOp[] composedFilters = m_fdp.getFilterOps();
		// Each operand gets its own FilterOpImpl; a ticket matches when any operand's condition
		// holds.
		Disjunction dis = Restrictions.disjunction();
		for(int i = 0; i<composedFilters.length; i++) {
			FilterOp filtre = composedFilters[i];
			FilterOpImpl filter = new FilterOpImpl();
			filter.init(filtre);
			dis.add(filter.getWhereClause());
		}
		return dis;
	}

	public void init(IFdp p_fdp) throws Exception {
		m_fdp = (OrFdp) p_fdp;

	}

	/* (non-Javadoc)
	 * @see com.selriria.eTicketBackOffice.eTicket.filters.IComposedFilter#containsGenericFieldsFilter()
	 */
	public boolean containsGenericFieldsFilter()  throws Exception
    {
		FilterOp[] composedFilters = m_fdp.getFilterOps();
        boolean bAns=false;
        // Stops at the first operand that has a generic field filter, so operands after it are
        // never initialised.
        for (int i = 0 ; i<composedFilters.length; i ++ )
        {
            FilterOp filtre = composedFilters[i];
            FilterOpImpl filter = new FilterOpImpl();
            filter.init(filtre);
            bAns = filter.containsGenericFieldsFilter();
            if (bAns)
                return bAns;
        }
        // Reached only when no operand has one, so the result here is always false.
        return bAns;
    }



	private  OrFdp m_fdp;
}
