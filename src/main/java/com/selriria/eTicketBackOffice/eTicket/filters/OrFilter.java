/*
 * ORs together nested filters taken from an OrFdp: each FilterOp gets a fresh FilterOpImpl, whose
 * where clause is added to one Hibernate disjunction. init must run first, as both methods read
 * the OrFdp it stores.
 */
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
		// An exception thrown by any op's init or getWhereClause ends the loop and is passed on.
		Disjunction disjunction = Restrictions.disjunction();
		for(int i = 0; i<composedFilters.length; i++) {
			FilterOp filterOp = composedFilters[i];
			FilterOpImpl filterOpImpl = new FilterOpImpl();
			filterOpImpl.init(filterOp);
			disjunction.add(filterOpImpl.getWhereClause());
		}
		return disjunction;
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
        boolean genericField=false;
        // Stops at the first op that contains a generic field filter and returns true; an empty
        // array gives false.
        for (int i = 0 ; i<composedFilters.length; i ++ )
        {
            FilterOp filterOp = composedFilters[i];
            FilterOpImpl filterOpImpl = new FilterOpImpl();
            filterOpImpl.init(filterOp);
            genericField = filterOpImpl.containsGenericFieldsFilter();
            if (genericField)
                return genericField;
        }
        return genericField;
    }



	private  OrFdp m_fdp;
}
