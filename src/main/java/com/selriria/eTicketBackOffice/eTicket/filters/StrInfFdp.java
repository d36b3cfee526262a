package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Objects;

/**
 * Parameters for StrInfFilter: a single string upper bound.
 */
public class StrInfFdp implements IFdp {

	private static final long serialVersionUID = 1L;
	/**
	 * Constructor
	 */
	public StrInfFdp() {
		super();
	}
	/**
	 * Constructor
	 * 
	 * @param inf  Upper bound
	 */
	public StrInfFdp(String inf) {
		super();
		m_szInf = inf;
	}
	
	public Class giveDefaultImplementation() {
		return StrInfFilter.class;
	}
	
	/**
	 * @return Upper bound
	 */
	public String getSzInf() {
		return m_szInf;
	}
	/**
	 * @param string  Upper bound
	 */
	public void setSzInf(String string) {
		m_szInf = string;
	}
      
  /**
   * Equal when both bounds are equal, null ones included.
   */
  public boolean equals (Object o)
  {
    if (o instanceof StrInfFdp)
    {
      StrInfFdp fdp =  (StrInfFdp) o ;
      return Objects.equals(m_szInf, fdp.getSzInf()) ;
    }
    else
      return false ;
  }

  public int hashCode() {
    return Objects.hash(m_szInf);
  }


	/**
	 * Upper bound
	 */
	private String m_szInf ;
	
}
