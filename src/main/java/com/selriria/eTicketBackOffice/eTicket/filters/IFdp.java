package com.selriria.eTicketBackOffice.eTicket.filters;

import java.io.Serializable;

/**
 * interface for the data model 
 */
public interface IFdp extends Serializable {
    
    /**
     * return the class of the implementation
     */
    public Class giveDefaultImplementation();
    
}
