package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Objects;

/**
 * operator node of the request filter data model
 */
public class FilterOp implements IFdp {

    private static final long serialVersionUID = 1L;
    
    // filter action operator fdp
    private AndFdp andFdp;
    private OrFdp orFdp;
    private NotFdp notFdp;
    private FilterAction filterAction;
    
    /**
     * return the and fdp
     */
    public AndFdp getAndFdp() {
        return andFdp;
    }
    
    /**
     * setter for the attribute value
     * @param andFdp - the andFdp to set
     */
    public void setAndFdp(AndFdp andFdp) {
        this.andFdp = andFdp;
    }

    /**
     * return the filter action fdp
     */
    public FilterAction getFilterAction() {
        return filterAction;
    }
    
    /**
     * setter for the attribute value
     * @param filterAction - the filterAction to set
     */
    public void setFilterAction(FilterAction filterAction) {
        this.filterAction = filterAction;
    }

    /**
     * return the or fdp
     */
    public OrFdp getOrFdp() {
        return orFdp;
    }
    
    /**
     * setter for the attribute value
     * @param orFdp - the orFdp to set
     */
    public void setOrFdp(OrFdp orFdp) {
        this.orFdp = orFdp;
    }
    
    
    @Override
    public String toString() {
        
        return "FilterOp";
    }
    
    /**
     * Two FilterOp instances are equal when they hold equal members.
     */
    @Override
    public boolean equals(Object o) {
        
        if (o instanceof FilterOp) {
            
            FilterOp filterOp = (FilterOp) o;
            
            return Objects.equals(andFdp, filterOp.getAndFdp()) && Objects.equals(orFdp, filterOp.getOrFdp())
                    && Objects.equals(notFdp, filterOp.getNotFdp()) && Objects.equals(filterAction, filterOp.getFilterAction());
        }
        
        return false;
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(andFdp, orFdp, notFdp, filterAction);
    }
    
    /**
     * searchs the fdp contained in node of the filter criteria
     * @return  the first fdp set in the node, or null if none is set
     */
    public IFdp giveFdp(){
        
        // Priority order: and, or, not, then a single filter action. Only the first member set is
        // used.
        if (andFdp != null)
            return andFdp;
        
        if(orFdp != null)
            return orFdp;
        
        if(notFdp != null)
            return notFdp;
        
        if(filterAction != null)
            return filterAction;
        
        // An empty node gives null. Check filterIsEmpty first, because FilterOpImpl uses the
        // result without a null check.
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.selriria.eTicketBackOffice.eTicket.filters.IFdp#giveDefaultImplementation()
     */
    @Override
    public Class giveDefaultImplementation() {
        // FilterOpImpl delegates to whichever member giveFdp selects.
        return FilterOpImpl.class;
    }
    
    /**
     * check filter criterion is empty or not
     * return true if all fdp are null
     */
    public boolean filterIsEmpty(){
        
        // Checks the same four members as giveFdp, so true here means giveFdp returns null.
        if ((andFdp == null && orFdp == null && filterAction == null && notFdp == null))
            return true;
        else
            return false;
    }

    /**
     * returns the not fdp operator
     * @return  the not fdp operator
     */
    public NotFdp getNotFdp() {
        return notFdp;
    }
    
    /**
     * setter for the attribute value
     * @param notFdp - the notFdp to set
     */
    public void setNotFdp(NotFdp notFdp) {
        this.notFdp = notFdp;
    }
    
}
