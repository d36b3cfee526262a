/*
 * Matches a unique id exactly against the Long held by the UniqueIdEqualFdp that init stores, both
 * in memory and as a Hibernate equality criterion.
 */
package com.selriria.eTicketBackOffice.eTicket.filters;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class UniqueIdEqualFilter extends BasicFilter {

	private UniqueIdEqualFdp m_fdp;

	@Override
	public void init(IFdp fdp) throws Exception {
		m_fdp = (UniqueIdEqualFdp)fdp;
		
	}

	public boolean accept(Object obj) {
		// Any non-Long value, such as Integer 5, is rejected even when the bound is 5L.
		if ( !(obj instanceof  Long) )
			return false;
		Long l = (Long)obj;
		if ( l.equals(m_fdp.getAbEqual()) )
			return true;		
		return false;
	}
	
	public Criterion getWhereClause(String eticketKey, String genericKey) throws Exception {
		if ( m_fdp.getAbEqual() == null )
			throw new Exception("missing a value for attribute abEqual in UniqueIdEqual filter");
		
		// Only eticketKey is used here; genericKey has no effect on this criterion.
		return Restrictions.eq( eticketKey, m_fdp.getAbEqual() );
	}

	@Override
	public Criterion getSubQueryForGenericField(String genericKey) {
		return null;
	}

}
