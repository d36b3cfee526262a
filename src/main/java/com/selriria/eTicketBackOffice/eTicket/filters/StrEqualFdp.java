package com.selriria.eTicketBackOffice.eTicket.filters;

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
   * Equal when both strings are equal; this object's string must be set.
   */
  public boolean equals (Object o)
  {
    if (o instanceof StrEqualFdp)
    {
      StrEqualFdp fdp =  (StrEqualFdp) o ;
      return m_szEqual.equals(fdp.getSzEqual()) ;
    }
    else
      return false ;
  }


	/**
	 * Value to match
	 */
	private String m_szEqual ;
	
}
