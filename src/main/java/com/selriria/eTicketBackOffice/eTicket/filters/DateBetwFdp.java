package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Date;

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
     * Equal when both bounds match. This side's bounds must be non-null.
     */
    public boolean equals(Object o) {
        if (o instanceof DateBetwFdp) {
            DateBetwFdp fdp = (DateBetwFdp) o;
            return (m_min.equals(fdp.getMin()) && m_max.equals(fdp.getMax()));
        } else {
            return false;
        }
    }
}
