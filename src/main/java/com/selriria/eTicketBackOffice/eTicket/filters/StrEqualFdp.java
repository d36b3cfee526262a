package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Objects;

/**
 * Parameters for StrEqualFilter: the string to match, where null asks for a missing value.
 */
public class StrEqualFdp implements IFdp {

	private static final long serialVersionUID = 1L;
	/**
	 * Constructor
	 */
	public StrEqualFdp() {
		super();
	}
	/**
	 * Constructor
	 * 
	 * @param val  Value to match
	 */
	public StrEqualFdp(String val) {
		super();
		m_szEqual = val;
	}
	
	public Class giveDefaultImplementation() {
		return StrEqualFilter.class;
	}
	
	/**
	 * @return Value to match
	 */
	public String getSzEqual() {
		return m_szEqual;
	}
	/**
	 * @param string  Value to match
	 */
	public void setSzEqual(String string) {
		m_szEqual = string;
	}
      
  /**
   * Equal when both strings are equal, null ones included.
   */
  public boolean equals (Object o)
  {
    if (o instanceof StrEqualFdp)
    {
      StrEqualFdp fdp =  (StrEqualFdp) o ;
      return Objects.equals(m_szEqual, fdp.getSzEqual()) ;
    }
    else
      return false ;
  }

  public int hashCode() {
    return Objects.hash(m_szEqual);
  }


	/**
	 * Value to match
	 */
	private String m_szEqual ;
	
}
