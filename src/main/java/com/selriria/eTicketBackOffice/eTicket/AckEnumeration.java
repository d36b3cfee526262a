/*
 * Typesafe set of six acknowledgement codes, each one a single shared instance found by its string
 * value. Equality is identity, so fromValue and readResolve make every lookup and every
 * deserialized copy point at the same constant. hashCode follows the string value.
 */
package com.selriria.eTicketBackOffice.eTicket;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class AckEnumeration implements Serializable {
    private final String value;
    private static final long serialVersionUID = 1L;

    public final static String _Ok = "Ok";
    public final static String _MissingParameter = "MissingParameter";
    public final static String _IncorrectParameter = "IncorrectParameter";
    public final static String _UnauthorizedAction = "UnauthorizedAction";
    public final static String _BackOfficeNotPresent = "BackOfficeNotPresent";
    public final static String _OtherError = "OtherError";

    /**
     * An instance built here, instead of taken from the constants, is equal only to itself, even
     * when it has the same value as a constant.
     */
    public AckEnumeration(String value) {
        this.value = value;
    }

    public final static AckEnumeration Ok = new AckEnumeration(_Ok);

    public final static AckEnumeration MissingParameter = new AckEnumeration(_MissingParameter);
    
    public final static AckEnumeration IncorrectParameter = new AckEnumeration(_IncorrectParameter);
               
    public final static AckEnumeration UnauthorizedAction = new AckEnumeration(_UnauthorizedAction);

    public final static AckEnumeration BackOfficeNotPresent = new AckEnumeration(_BackOfficeNotPresent);

    public final static AckEnumeration OtherError = new AckEnumeration(_OtherError);

    public String getValue() {
        return this.value;
    }

    /**
     * The constant of this value. An unknown value, or null, throws IllegalArgumentException.
     */
    public static AckEnumeration fromValue(String value) throws IllegalArgumentException {
        // Linear search over the six constants. For example, fromValue("OtherError") returns
        // OtherError, while "ok" fails because the match is case-sensitive.
        AckEnumeration[] constants = { Ok, MissingParameter, IncorrectParameter, UnauthorizedAction,
                BackOfficeNotPresent, OtherError };
        for (int i = 0; i < constants.length; i++) {
            if (constants[i].value.equals(value)) {
                return constants[i];
            }
        }
        throw new IllegalArgumentException();
    }

    public static AckEnumeration fromString(String value) throws IllegalArgumentException {
        return fromValue(value);
    }

    /**
     * A deserialized value is replaced by its constant, so that equals still holds.
     */
    private Object readResolve() throws ObjectStreamException {
        return fromValue(value);
    }

    public boolean equals(Object obj) {
        return (obj == this);
    }

    /**
     * Consistent with identity equals, because equal objects are the same instance and so share
     * one value.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return this.value;
    }
};
