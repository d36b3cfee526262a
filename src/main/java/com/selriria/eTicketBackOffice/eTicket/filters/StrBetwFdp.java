package com.selriria.eTicketBackOffice.eTicket.filters;

/**
 * Parameters for StrBetwFilter: lower bound min and upper bound max.
 */
public class StrBetwFdp implements IFdp {

	private static final long serialVersionUID = 1L;
	/**
	 * Constructor
	 */
	public StrBetwFdp() {
		super();
	}
	/**
	 * Constructor
	 * 
	 * @param min    lower bound
	 * @param max    upper bound
	 */
	public StrBetwFdp(String min, String max) {
		super();
		m_min = min;
		m_max = max;
	}
	/**
	 * @return lower bound
	 */
	public String getMin() {
		return m_min;
	}
	/**
	 * @param string  lower bound
	 */
	public void setMin(String string) {
		m_min = string;
	}
	
	/**
	* @return upper bound
	*/
	public String getMax() {
		return m_max;
	}

	/**
	 * @param string  upper bound
	 */
	public void setMax(String string) {
		m_max = string;
	}

	public Class giveDefaultImplementation() {
		return StrBetwFilter.class;
	}

	/**
	 * lower bound
	 */
	private String m_min ;

	/**
	* upper bound
	*/
	private String m_max ;

  
  /**
   * Equal when both min and max are equal; this object's min and max must be set.
   */
  public boolean equals (Object o)
  {
    if (o instanceof StrBetwFdp)
    {
      StrBetwFdp fdp =  (StrBetwFdp) o ;
      return (m_min.equals(fdp.getMin())&&m_max.equals(fdp.getMax())) ;
    }
    else
      return false ;
  }

}
