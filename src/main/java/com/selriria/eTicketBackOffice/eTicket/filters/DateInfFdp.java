package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Date;
import java.util.Objects;

/**
 * Filter basic data for DateInf.
 */

public class DateInfFdp implements IFdp {
    
	private static final long serialVersionUID = 1L;
	private Date m_inf;
    
    public DateInfFdp() {
        // implementation doesn't need a costructor empty
    }
    
    public DateInfFdp(Date inf) {
        this.m_inf = inf;
    }

    public Class giveDefaultImplementation() {
        return DateInfFilter.class;
    }

    public Date getInf() {
        return m_inf;
    }

    public void setInf(Date inf) {
        this.m_inf = inf;
    }
    
    /**
     * Equal when the dates match; a null date equals only a null date.
     */
    public boolean equals(Object o) {
        if (o instanceof DateInfFdp) {
            DateInfFdp fdp = (DateInfFdp) o;
            return Objects.equals(m_inf, fdp.getInf());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(m_inf);
    }
}
