/*
 * Typesafe set of three generic field types: String, Date and Integer. Each constant registers
 * itself by value in a static table as it is built, so fromValue can map a string back to the
 * shared instance. Equality is identity.
 */
package com.selriria.eTicketBackOffice.eTicket;

import java.io.Serializable;
import java.util.HashMap;

public class GenericTypeEnumeration implements Serializable {
    private final String value;
    private static final long serialVersionUID = 1L;

    /**
     * Declared before the constants so that it exists when their constructors register them. If it
     * were moved below them, the first put would meet a null table.
     */
    private static HashMap table = new HashMap();

    public final static String _GenericString = "String";

    public final static String _GenericDate = "Date";

    public final static String _GenericInteger = "Integer";

    protected GenericTypeEnumeration(java.lang.String value) {
        this.value = value;
        // A second instance with an existing value replaces the earlier entry, so fromValue then
        // returns the newer one.
        table.put(value, this);
    }

    public final static GenericTypeEnumeration GenericString = new GenericTypeEnumeration(_GenericString);

    public final static GenericTypeEnumeration GenericDate = new GenericTypeEnumeration(_GenericDate);

    public final static GenericTypeEnumeration GenericInteger = new GenericTypeEnumeration(_GenericInteger);

    public static GenericTypeEnumeration fromValue(java.lang.String value) throws IllegalArgumentException {
        // A null or unknown value is not in the table, so get returns null and an
        // IllegalArgumentException follows.
        GenericTypeEnumeration enumeration = (GenericTypeEnumeration) table.get(value);

        if (enumeration == null) {
            throw new IllegalArgumentException();
        }
        return enumeration;
    }

    public static GenericTypeEnumeration fromString(java.lang.String value)
        throws java.lang.IllegalArgumentException
    {
        return fromValue(value);
    }

    public boolean equals(java.lang.Object obj) {
        return (obj == this);
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String getValue() {
        return this.value;
    }
    
    public String toString() {
        return value;
    }

};
