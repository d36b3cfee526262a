package com.selriria.eTicketBackOffice.eTicket;

import java.util.Date;

/**
 * A generic field of a StoredETicket: a key and one value among date, integer
 * and string. Two fields are equal when they have the same key, so a ticket
 * holds at most one field of a given key.
 */
public class StoredGenericField {

	private Long id;

	private String keyValue;

	private Date dateValue;

	private Integer integerValue;

	private String stringValue;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public Date getDateValue() {
		return dateValue;
	}

	public void setDateValue(Date dateValue) {
		this.dateValue = dateValue;
	}

	public Integer getIntegerValue() {
		return integerValue;
	}

	public void setIntegerValue(Integer integerValue) {
		this.integerValue = integerValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	/**
	 * A new field with the same key and values, not yet stored (no id).
	 */
	public StoredGenericField clone() {
		StoredGenericField field = new StoredGenericField();
		field.setKeyValue(keyValue);
		field.setDateValue(dateValue);
		field.setIntegerValue(integerValue);
		field.setStringValue(stringValue);
		return field;
	}

	public boolean equals(Object o) {
		if (o instanceof StoredGenericField) {
			StoredGenericField genericField = (StoredGenericField) o;
			return keyValue.equals(genericField.getKeyValue());
		} else
			return false;
	}

	public int hashCode() {
		return keyValue.hashCode();
	}
}
