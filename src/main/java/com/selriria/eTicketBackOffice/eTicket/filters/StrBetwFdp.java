package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Objects;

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
   * Equal when both min and max are equal, null ones included.
   */
  public boolean equals (Object o)
  {
    if (o instanceof StrBetwFdp)
    {
      StrBetwFdp fdp =  (StrBetwFdp) o ;
      return (Objects.equals(m_min, fdp.getMin())&&Objects.equals(m_max, fdp.getMax())) ;
    }
    else
      return false ;
  }

  public int hashCode() {
    return Objects.hash(m_min, m_max);
  }

}
