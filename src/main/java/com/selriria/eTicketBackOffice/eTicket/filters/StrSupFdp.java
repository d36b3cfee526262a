package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Objects;

/**
 * Parameters for StrSupFilter: a single string bound that values are compared against.
 */
public class StrSupFdp implements IFdp {

	private static final long serialVersionUID = 1L;
	/**
	 * Constructor
	 */
	public StrSupFdp() {
		super();
	}
	/**
	 * Constructor
	 * 
	 * @param sup  Bound to compare with
	 */
	public StrSupFdp(String sup) {
		super();
		m_szSup = sup;
	}
	
	public Class giveDefaultImplementation() {
		return StrSupFilter.class;
	}
	
	/**
	 * @return Bound to compare with
	 */
	public String getSzSup() {
		return m_szSup;
	}
	/**
	 * @param string  Bound to compare with
	 */
	public void setSzSup(String string) {
		m_szSup = string;
	}
      
  /**
   * Equal when both bounds are equal, null ones included.
   */
  public boolean equals (Object o)
  {
    if (o instanceof StrSupFdp)
    {
      StrSupFdp fdp =  (StrSupFdp) o ;
      return Objects.equals(m_szSup, fdp.getSzSup()) ;
    }
    else
      return false ;
  }

  public int hashCode() {
    return Objects.hash(m_szSup);
  }


	/**
	 * Bound to compare with
	 */
	private String m_szSup ;
	
}
