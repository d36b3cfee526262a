package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Objects;

/**
 * integer inferior value filter data model
 *
 */
public class IntegerInfFdp implements IFdp {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * May be null. Nothing is checked in this class.
     */
    private Integer m_inf;
    
    /**
     * blank constructor
     */
    public IntegerInfFdp() {
        
    }
    
    /**
     * constructor with the inf attribute
     * @param inf - the integer value
     */
    public IntegerInfFdp(Integer inf) {
        
        m_inf = inf;
    }
    
    /* (non-Javadoc)
     * @see com.selriria.eTicketBackOffice.eTicket.filters.IFdp#giveDefaultImplementation()
     */
    @Override
    public Class giveDefaultImplementation() {
        // The comparison logic lives in IntegerInfFilter.
        return IntegerInfFilter.class;
    }

    /**
     * return the inferior attribute
     * @return the inferior attribute
     */
    public Integer getInf() {
        return m_inf;
    }
    
    /**
     * set the inferior attribute
     * @param inf - the integer value to set
     */
    public void setInf(Integer inf) {
        m_inf = inf;
    }
    
    @Override
    public boolean equals(Object o) {
        
        if (o instanceof IntegerInfFdp) {
            
            IntegerInfFdp fdp = (IntegerInfFdp) o;
            
            // A null value equals only a null value.
            return (Objects.equals(m_inf, fdp.getInf()));
        }
        
        return false;
    }

    public int hashCode() {
        return Objects.hash(m_inf);
    }

   
}
