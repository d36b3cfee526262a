/*
 * Holds the single date bound of a DateSup filter, and names DateSupFilter as the class that
 * implements it.
 */
package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Date;

/**
 * Filter basic data for DateSup.
 */

public class DateSupFdp implements IFdp {
    
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set through the setter or the one-argument constructor.
	 */
	private Date m_sup;
    
    public DateSupFdp() {
        // implementation doesn't need a costructor empty
    }
    
    public DateSupFdp(Date sup) {
        this.m_sup = sup;
    }

    public Class giveDefaultImplementation() {
        return DateSupFilter.class;
    }

    public Date getSup() {
        return m_sup;
    }

    public void setSup(Date sup) {
        this.m_sup = sup;
    }
}
