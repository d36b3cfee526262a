package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Objects;

/**
 * Parameters for IntegerSupFilter: a single lower bound, inclusive in that filter.
 */
public class IntegerSupFdp implements IFdp {

	private static final long serialVersionUID = 1L;
	/**
	 * Constructor
	 */
	public IntegerSupFdp() {
		super();
	}
	/**
	 * Constructor
	 * 
	 * @param sup  Lower bound
	 */
	public IntegerSupFdp(Integer sup) {
		super();
		m_sup = sup;
	}
	
	public Class giveDefaultImplementation() {
		return IntegerSupFilter.class;
	}

	/**
	 * @return Lower bound
	 */
	public Integer getSup() {
		return m_sup;
	}
	/**
	 * @param integer  Lower bound
	 */
	public void setSup(Integer integer) {
		m_sup = integer;
	}
	  
	/**
	 * Equal when both lower bounds are equal, null ones included.
	 */
	public boolean equals (Object o)
	{
		if (o instanceof IntegerSupFdp)
		{
			IntegerSupFdp fdp =  (IntegerSupFdp) o ;
			return Objects.equals(m_sup, fdp.getSup()) ;
		}
		else
			return false ;
	}

	public int hashCode() {
		return Objects.hash(m_sup);
	}
	
	/**
	 * Lower bound
	 */
	private Integer m_sup ;
	
}
