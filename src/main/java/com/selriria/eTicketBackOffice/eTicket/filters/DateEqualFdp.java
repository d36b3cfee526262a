package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Date;
import java.util.Objects;

/**
 * Filter basic data for DateEqual.
 */

public class DateEqualFdp implements IFdp {
    
	private static final long serialVersionUID = 1L;
	private Date m_equal;
    
    public DateEqualFdp() {
        // implementation doesn't need a costructor empty
    }
    
    public DateEqualFdp(Date equal) {
        this.m_equal = equal;
    }

    public Class giveDefaultImplementation() {
        return DateEqualFilter.class;
    }

    public Date getEqual() {
        return m_equal;
    }

    public void setEqual(Date equal) {
        this.m_equal = equal;
    }
    
    /**
     * Equal when the dates match; a null date equals only a null date.
     */
    public boolean equals(Object o) {
        if (o instanceof DateEqualFdp) {
            DateEqualFdp fdp = (DateEqualFdp) o;
            return Objects.equals(m_equal, fdp.getEqual());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(m_equal);
    }
}
