package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Objects;

/**
 * integer equal value filter data model
 *
 */
public class IntegerEqualFdp implements IFdp {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Null is a valid value: the filter then matches tickets whose field is null.
     */
    private Integer m_equal;
    
    /**
     * blank constructor
     */
    public IntegerEqualFdp() {
        
    }
    
    /**
     * constructor with the equal attribute
     * @param equal - the integer value
     */
    public IntegerEqualFdp(Integer equal) {
        
        m_equal = equal;
    }
    
    /* (non-Javadoc)
     * @see com.selriria.eTicketBackOffice.eTicket.filters.IFdp#giveDefaultImplementation()
     */
    @Override
    public Class giveDefaultImplementation() {
        // The comparison logic lives in IntegerEqualFilter.
        return IntegerEqualFilter.class;
    }

    /**
     * return the equal attribute
     * @return the equal attribute
     */
    public Integer getEqual() {
        return m_equal;
    }
    
    /**
     * set the equal attribute
     * @param equal - the integer value to set
     */
    public void setEqual(Integer equal) {
        m_equal = equal;
    }
    
    @Override
    public boolean equals(Object o) {
        
        if (o instanceof IntegerEqualFdp) {
            
            IntegerEqualFdp fdp = (IntegerEqualFdp) o;
            
            // A null value equals only a null value.
            return (Objects.equals(m_equal, fdp.getEqual()));
        }
        
        return false;
    }

    public int hashCode() {
        return Objects.hash(m_equal);
    }
}
