/*
 * Holds the Long that an exact-match unique-id filter compares against, and names
 * UniqueIdEqualFilter as the filter built from it.
 */
package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Objects;

public class UniqueIdEqualFdp implements IFdp {

	private static final long serialVersionUID = 1L;
	private Long m_abEqual;

	public UniqueIdEqualFdp() {
	}

	public UniqueIdEqualFdp(Long equal) {
		m_abEqual = equal;
	}

	public Long getAbEqual() {
		return m_abEqual;
	}

	public void setAbEqual(Long abEqual) {
		m_abEqual = abEqual;
	}

	@SuppressWarnings("rawtypes")
	public Class giveDefaultImplementation() {
		return UniqueIdEqualFilter.class;
	}

	public boolean equals(Object o) {
		if (o instanceof UniqueIdEqualFdp) {
			UniqueIdEqualFdp fdp = (UniqueIdEqualFdp) o;
			// Objects.equals treats two unset values as equal, so two empty instances compare
			// equal and, through Objects.hash, share a hash code.
			return Objects.equals(m_abEqual, fdp.getAbEqual());
		}
		return false;
	}

	public int hashCode() {
		return Objects.hash(m_abEqual);
	}

}
