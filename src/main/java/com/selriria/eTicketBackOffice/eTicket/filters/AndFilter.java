/*
 * Turns an AndFdp's array of FilterOp into one Hibernate conjunction. Each op is wrapped in a
 * fresh FilterOpImpl, and the criteria it returns are ANDed together. init must run first to
 * supply the AndFdp, because both other methods read its ops.
 */
package com.selriria.eTicketBackOffice.eTicket.filters;

import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Restrictions;

/**
 * Filter implementation for AND composed Filter on ETicket and supporting
 * grammar.
 */


public class AndFilter implements IComposedFilter {

    private AndFdp m_fdp;

    public void init(IFdp fdp) throws Exception {
        m_fdp = (AndFdp) fdp;
    }

    public Junction getWhereClause() throws Exception {
        FilterOp[] filterOps = m_fdp.getFilterOps();
        Conjunction conjunction = Restrictions.conjunction();
        // Ops are added in array order, and if any op throws, the whole call fails.
        for (int i = 0; i < filterOps.length; i++) {
            FilterOp filterOp = filterOps[i];
            FilterOpImpl filterOpImpl = new FilterOpImpl();
            filterOpImpl.init(filterOp);
            conjunction.add(filterOpImpl.getWhereClause());
        }
        return conjunction;
    }
    
    public boolean containsGenericFieldsFilter() throws Exception {
        FilterOp[] filterOps = m_fdp.getFilterOps();
        boolean genericField = false;
        // Stops at the first op that reports generic fields, so with ops plain, generic, plain
        // only two are inspected. An empty array gives false.
        for (int i = 0; i < filterOps.length; i++) {
            FilterOp filterOp = filterOps[i];
            FilterOpImpl filterOpImpl = new FilterOpImpl();
            filterOpImpl.init(filterOp);
            genericField = filterOpImpl.containsGenericFieldsFilter();
            if (genericField) {
                return genericField;
            }
        }
        return genericField;
    }

}
