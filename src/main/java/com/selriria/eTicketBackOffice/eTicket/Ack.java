/*
 * Pairs an acknowledgement code with the eticket it concerns, and prints both for logging.
 */
package com.selriria.eTicketBackOffice.eTicket;

public class Ack {

    private AckEnumeration ack;
    private ETicket eticket;
    
    public ETicket getEticket() {
        return this.eticket;
    }
    
    public void setEticket(ETicket eticket) {
        this.eticket = eticket;
    }
    
    public AckEnumeration getAck() {
        return this.ack;
    }
    
    public void setAck(AckEnumeration ack) {
        this.ack = ack;
    }

    /** @see Object#toString() */
    public String toString() {
        // Starts from Object's class-and-hash text and appends only the parts that are set. A set
        // eticket must have a non-null reference, because toString is called on that reference.
        StringBuffer str = new StringBuffer(super.toString());
        if (ack != null) {
            str.append(" ack="+ack.getValue());
        }
        if (eticket != null) {
            str.append(" reference eticket="+eticket.getEtReference().toString());
        }     
        return str.toString();
    } 
}
