package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Objects;

/**
 * "integer between" value filter data model
 */
public class IntegerBetwFdp implements IFdp {

    private static final long serialVersionUID = 1L;
    
    /**
     * Either bound may be null in the model. IntegerBetwFilter rejects a missing bound when it
     * builds the clause. Nothing checks that min is below max.
     */
    private Integer m_min;
    private Integer m_max;
    
    /**
     * blank constructor
     */
    public IntegerBetwFdp() {
        
    }
    
    /**
     * constructor with the min and max attribute
     * @param min - the min attribute
     * @param max - the max attribute
     */
    public IntegerBetwFdp(Integer min, Integer max) {
        
        m_min = min;
        m_max = max;
    }

    /* (non-Javadoc)
     * @see com.selriria.eTicketBackOffice.eTicket.filters.IFdp#giveDefaultImplementation()
     */
    @Override
    public Class giveDefaultImplementation() {
        // The comparison logic lives in IntegerBetwFilter.
        return IntegerBetwFilter.class;
    }
    
    /**
     * returns the min attribute, minimum value of the integer between
     * @return the min attribute, minimum value of the integer between
     */
    public Integer getMin() {
        return m_min;
    }
    
    /**
     * set the min attribute, minimum value of the integer between
     * @param min - the min value to set
     */
    public void setMin(Integer min) {
        m_min = min;
    }
    

    /**
     * returns the max attribute, maximum value of the integer between
     * @return the max attribute, maximum value of the integer between
     */
    public Integer getMax() {
        return m_max;
    }
    
    
    /**
     * set the max attribute, maximum value of the integer between
     * @param max - the max value to set
     */
    public void setMax(Integer max) {
        m_max = max;
    }

    @Override
    public boolean equals(Object o) {
        
        if (o instanceof IntegerBetwFdp) {
            
            IntegerBetwFdp fdp = (IntegerBetwFdp) o;
            
            // A null bound equals only a null bound.
            return (Objects.equals(m_min, fdp.getMin()) && Objects.equals(m_max, fdp.getMax()));
        }
        
        return false;
    }

    public int hashCode() {
        return Objects.hash(m_min, m_max);
    }
}
