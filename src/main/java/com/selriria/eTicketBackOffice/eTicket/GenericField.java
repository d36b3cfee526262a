/*
 * Holds one keyed, typed value attached to an eticket, where the type is one of the
 * GenericTypeEnumeration constants. In sets and maps, identity comes from the key alone.
 */
package com.selriria.eTicketBackOffice.eTicket;

import org.apache.commons.lang.builder.ToStringBuilder;

public class GenericField {

    private String keyValue;

    /**
     * Declared as Object, and nothing here checks it against type.
     */
    private Object value;

    private GenericTypeEnumeration type;

    public GenericField() {
    }

    public String getKeyValue() {
        return this.keyValue;
    }

    public void setKeyValue(String key) {
        this.keyValue = key;
    }

    public GenericTypeEnumeration getType() {
        return this.type;
    }

    public void setType(GenericTypeEnumeration type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Two generic fields are equal when they have the same key.
     */
    public boolean equals(Object o) {
        if (o instanceof GenericField) {
            GenericField genericField = (GenericField) o;
            // keyValue must be set before equals or hashCode is called, because both call methods
            // on it. Value and type are not compared.
            return keyValue.equals(genericField.keyValue);
        } else {
            return false;
        }
    }
    
    public int hashCode() {
        return keyValue.hashCode();
    }

    /** @see Object#toString() */
    public String toString() {
        return new ToStringBuilder(this).append("keyValue", keyValue).toString();
    }
}
