package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Date;
import java.util.Objects;

/**
 * Filter basic data for DateBetween.
 */


public class DateBetwFdp implements IFdp {
	/**
	 * Both bounds are inclusive when the filter applies them.
	 */
	private static final long serialVersionUID = 1L;
	private Date m_min;
    private Date m_max;
    
    public DateBetwFdp() {
        // implementation doesn't need a costructor empty
    }
    
    public DateBetwFdp(Date min, Date max) {
        m_min = min;
        m_max = max;
    }

	public Class giveDefaultImplementation() {
		return DateBetwFilter.class;
	}

	public Date getMin() {
        return m_min;
    }

    public void setMin(Date min) {
        this.m_min = min;
    }
    
    public Date getMax() {
        return m_max;
    }

    public void setMax(Date max) {
        this.m_max = max;
    }
    
    /**
     * Equal when both bounds match; a null bound equals only a null bound.
     */
    public boolean equals(Object o) {
        if (o instanceof DateBetwFdp) {
            DateBetwFdp fdp = (DateBetwFdp) o;
            return (Objects.equals(m_min, fdp.getMin()) && Objects.equals(m_max, fdp.getMax()));
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(m_min, m_max);
    }
}
