package com.selriria.eTicketBackOffice.eTicket.filters;

import java.util.Objects;

/**
 * "Action" node of the filter data model: a leaf filter on an eticket field or a generic field
 * it contains all kinds of value filter fdp, the first one set is used
 */
public class FilterAction implements IFdp {

    /**
     * A fixed serialVersionUID keeps serialized data models readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * When set, leaf filters restrict this entity attribute directly and ignore the generic key.
     */
    private String m_eticketKey;
    /**
     * Used only when the eticket key is null. The leaf filter then runs a subquery on the generic
     * fields whose keyValue equals this key.
     */
    private String m_genericKey;

    // filter action leaf fdp
    private DateBetwFdp dateBetwFdp;
    private DateEqualFdp dateEqualFdp;
    private DateInfFdp dateInfFdp;
    private DateSupFdp dateSupFdp;
    private IntegerBetwFdp integerBetwFdp;
    private IntegerEqualFdp integerEqualFdp;
    private IntegerInfFdp integerInfFdp;
    private IntegerSupFdp integerSupFdp;
    private StrBetwFdp strBetwFdp;
    private StrEqualFdp strEqualFdp;
    private StrInfFdp strInfFdp;
    private StrSupFdp strSupFdp;
    private UniqueIdEqualFdp uniqueIdEqualFdp;
    
    /**
     * return the class of the implementation
     */
    public Class giveDefaultImplementation() {
        // FilterActionImpl is a composed filter, so an action can sit directly in a FilterOp node.
        return FilterActionImpl.class; 
    }
    
    /**
     * return the field key for the filter (only if not in the generic fields)
     */
    public String getEticketKey() {
        // Null when the filter targets a generic field.
        return m_eticketKey;
    }
    
    /**
     * set the field key (trimmed)
     */
    public void setEticketKey(String eticketKey) {
        // Surrounding spaces are removed so the key names the entity attribute exactly. Null stays
        // null.
        if(eticketKey!= null){
            m_eticketKey = eticketKey.trim();
        }else{
            m_eticketKey = eticketKey;
        }
    }
    
    /**
     * return the field key for the filter (only if in the generic fields)
     */
    public String getGenericKey() {
        return m_genericKey;
    }

    /**
     * set the field key 
     */
    public void setGenericKey(String genericKey) {
        // Stored as given, without trimming, and compared unchanged against fields.keyValue in the
        // subqueries.
        m_genericKey = genericKey;
    }
    
    /**
     * returns the generic date between fdp
     * @return  the generic date between fdp
     */
    public DateBetwFdp getDateBetwFdp() {
        return dateBetwFdp;
    }
    
    /**
     * setter for the attribute value
     * @param dateBetwFdp - the dateBetwFdp to set
     */
    public void setDateBetwFdp(DateBetwFdp dateBetwFdp) {
        this.dateBetwFdp = dateBetwFdp;
    }
    
    /**
     * returns the generic date equal fdp
     * @return  the generic date equal fdp
     */
    public DateEqualFdp getDateEqualFdp() {
        return dateEqualFdp;
    }
    
    /**
     * setter for the attribute value
     * @param dateEqualFdp - the dateEqualFdp to set
     */
    public void setDateEqualFdp(DateEqualFdp dateEqualFdp) {
        this.dateEqualFdp = dateEqualFdp;
    }

    /**
     * returns the generic date inferior fdp
     * @return  the generic date inferior fdp
     */
    public DateInfFdp getDateInfFdp() {
        return dateInfFdp;
    }
    
    /**
     * setter for the attribute value
     * @param dateInfFdp - the dateInfFdp to set
     */
    public void setDateInfFdp(DateInfFdp dateInfFdp) {
        this.dateInfFdp = dateInfFdp;
    }

    /**
     * returns the generic date superior fdp
     * @return  the generic date superior fdp
     */
    public DateSupFdp getDateSupFdp() {
        return dateSupFdp;
    }
    
    /**
     * setter for the attribute value
     * @param dateSupFdp - the dateSupFdp to set
     */
    public void setDateSupFdp(DateSupFdp dateSupFdp) {
        this.dateSupFdp = dateSupFdp;
    }

    /**
     * returns the generic integer between fdp
     * @return  the generic integer between fdp
     */
    public IntegerBetwFdp getIntegerBetwFdp() {
        return integerBetwFdp;
    }
    
    /**
     * setter for the attribute value
     * @param integerBetwFdp - the integerBetwFdp to set
     */
    public void setIntegerBetwFdp(IntegerBetwFdp integerBetwFdp) {
        this.integerBetwFdp = integerBetwFdp;
    }

    /**
     * returns the generic integer equal fdp
     * @return  the generic integer equal fdp
     */
    public IntegerEqualFdp getIntegerEqualFdp() {
        return integerEqualFdp;
    }
    
    /**
     * setter for the attribute value
     * @param integerEqualFdp - the integerEqualFdp to set
     */
    public void setIntegerEqualFdp(IntegerEqualFdp integerEqualFdp) {
        this.integerEqualFdp = integerEqualFdp;
    }

    /**
     * returns the generic integer inferior fdp
     * @return  the generic integer inferior fdp
     */
    public IntegerInfFdp getIntegerInfFdp() {
        return integerInfFdp;
    }
    
    /**
     * setter for the attribute value
     * @param integerInfFdp - the integerInfFdp to set
     */
    public void setIntegerInfFdp(IntegerInfFdp integerInfFdp) {
        this.integerInfFdp = integerInfFdp;
    }

    /**
     * returns the generic integer superior fdp
     * @return  the generic integer superior fdp
     */
    public IntegerSupFdp getIntegerSupFdp() {
        return integerSupFdp;
    }
    
    /**
     * setter for the attribute value
     * @param integerSupFdp - the integerSupFdp to set
     */
    public void setIntegerSupFdp(IntegerSupFdp integerSupFdp) {
        this.integerSupFdp = integerSupFdp;
    }

    /**
     * returns the generic string between fdp
     * @return  the generic string between fdp
     */
    public StrBetwFdp getStrBetwFdp() {
        return strBetwFdp;
    }
    
    /**
     * setter for the attribute value
     * @param strBetwFdp - the strBetwFdp to set
     */
    public void setStrBetwFdp(StrBetwFdp strBetwFdp) {
        this.strBetwFdp = strBetwFdp;
    }

    /**
     * returns the generic string equal fdp
     * @return  the generic string equal fdp
     */
    public StrEqualFdp getStrEqualFdp() {
        return strEqualFdp;
    }
    
    /**
     * setter for the attribute value
     * @param strEqualFdp - the strEqualFdp to set
     */
    public void setStrEqualFdp(StrEqualFdp strEqualFdp) {
        this.strEqualFdp = strEqualFdp;
    }

    /**
     * returns the generic string before fdp
     * @return  the generic string before fdp
     */
    public StrInfFdp getStrInfFdp() {
        return strInfFdp;
    }
    
    /**
     * setter for the attribute value
     * @param strInfFdp - the strInfFdp to set
     */
    public void setStrInfFdp(StrInfFdp strInfFdp) {
        this.strInfFdp = strInfFdp;
    }

    /**
     * returns the generic string after fdp
     * @return  the generic string after fdp
     */
    public StrSupFdp getStrSupFdp() {
        return strSupFdp;
    }
    
    /**
     * setter for the attribute value
     * @param strSupFdp - the strSupFdp to set
     */
    public void setStrSupFdp(StrSupFdp strSupFdp) {
        this.strSupFdp = strSupFdp;
    }
    
    /**
     * returns the unique id equal fdp
     * @return  the unique id equal fdp
     */
    public UniqueIdEqualFdp getUniqueIdEqualFdp() {
        return uniqueIdEqualFdp;
    }
    
    /**
     * setter for the attribute value
     * @param uniqueIdEqualFdp - the uniqueIdEqualFdp to set
     */
    public void setUniqueIdEqualFdp(UniqueIdEqualFdp uniqueIdEqualFdp) {
        this.uniqueIdEqualFdp = uniqueIdEqualFdp;
    }
    
    @Override
    public String toString() {
        
        StringBuffer str = new StringBuffer();
        
        // StringBuffer appends "null" for a null String, so an action with only generic key "k"
        // prints "nullk".
        str.append(m_eticketKey);
        str.append(m_genericKey);
        
        return str.toString();
    }
    
    @Override
    public boolean equals(Object o) {
        
        if (o instanceof FilterAction) {
            
            FilterAction filterAction = (FilterAction) o;
            
            // Equality depends only on the key filtered: the eticket key, or the generic key when
            // there is no eticket key. The value fdps are not compared.
            return Objects.equals(m_eticketKey, filterAction.getEticketKey())
                    && (m_eticketKey != null || Objects.equals(m_genericKey, filterAction.getGenericKey()));
        }
        
        return false;
    }
    
    @Override
    public int hashCode() {
        return Objects.hashCode(m_eticketKey != null ? m_eticketKey : m_genericKey);
    }
    
    /**
     * searchs the fdp contained in filter action filter
     * @return  the first fdp set in the filter action, or null if none is set
     */
    
    public IFdp giveFdp(){

        // When several fdps are set, this order decides which one is used: date between, equal,
        // inf, sup, then integer in the same order, then string, then unique id. The others are
        // ignored.
        if (dateBetwFdp != null)
            return dateBetwFdp;
        
        if(dateEqualFdp != null)
            return dateEqualFdp;
        
        if(dateInfFdp != null)
            return dateInfFdp;
        
        if(dateSupFdp != null)
            return dateSupFdp;
        
        if (integerBetwFdp != null)
            return integerBetwFdp;
        
        if(integerEqualFdp != null)
            return integerEqualFdp;
        
        if(integerInfFdp != null)
            return integerInfFdp;
        
        if(integerSupFdp != null)
            return integerSupFdp;
        
        if (strBetwFdp != null)
            return strBetwFdp;
        
        if(strEqualFdp != null)
            return strEqualFdp;
        
        if(strInfFdp != null)
            return strInfFdp;
        
        if(strSupFdp != null)
            return strSupFdp;
        
        if (uniqueIdEqualFdp != null)
            return uniqueIdEqualFdp;
        
        // FilterActionImpl uses this result without a null check, so an action needs at least one
        // value fdp.
        return null;
    }
    
}
