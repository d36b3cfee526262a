/*
 * Holds one ticket as a mutable bean whose private fields each have a getter that returns the
 * field and a setter that replaces it, with no checks or conversions, so the persistence layer can
 * read and fill it property by property. Numbers are boxed Long and Integer and, like every String
 * and Date, may be null. Names and types match ETicket one by one, except for the keyed generic
 * values, which are a raw Set here instead of an array. toString shows only the reference, so its
 * text stays short whatever the other fields hold.
 */
package com.selriria.eTicketBackOffice.eTicket;

import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A ticket as Hibernate persists it (StoredETicket.hbm.xml), field for field
 * the same as ETicket, with a set of StoredGenericField.
 */
public class StoredETicket {

	/**
	 * Boxed so it can hold null; unboxing it into a long without a null test throws
	 * NullPointerException, and it is the one value that toString prints.
	 */
	private Long etReference;
	/**
	 * End-user values are free strings; a plate number is stored without trimming or case change,
	 * so "AB-123" and "ab-123" stay different values.
	 */
	private String endUserPlateNumber;
	private String endUserType;
	/**
	 * Same type as etReference, but nothing here checks that it points at a stored ticket or
	 * differs from this ticket's reference.
	 */
	private Long etLinkedEt;
	/**
	 * Accepts any string; this class enforces no set of allowed statuses.
	 */
	private String etStatus;
	/**
	 * Start-place localisation; the four localisationEnd fields below cover City, Area, SubArea
	 * and PND for a second place, and localisationPlaceNumber alone has no End twin.
	 */
	private String localisationCity;
	private String localisationSubArea;
	private String localisationPlaceNumber;
	private String localisationPND;
	private String localisationArea;
	/**
	 * Payment strings pass through untouched; currency, means and reference get no format or code
	 * check here.
	 */
	private String paymentDetail;
	private String paymentMeans;
	private String paymentReference;
	private String paymentCurrency;
	/**
	 * Each Date setter keeps the caller's mutable Date instance, so altering that Date afterwards
	 * alters this object too; this class does not order productDateStart, productDateEnd and
	 * productMaxDate.
	 */
	private Date productDateEnd;
	private Date productDateStart;
	/**
	 * Integer amounts and durations carry no unit and are checked for neither sign nor range, so
	 * anything from -2147483648 to 2147483647, or null, is held as given.
	 */
	private Integer productFreeDuration;
	private Integer productPayedAmount;
	private Integer productPayedDuration;
	private Integer productReloadAmount;
	/**
	 * The three reload-card strings are independent; any of them may be null while the others are
	 * set.
	 */
	private String productReloadedCardRef;
	private String productReloadedCardType;
	private String productReloadedKey;
	private String productType;
	/**
	 * Sale values are independent of the product ones; setting one leaves the rest unchanged.
	 */
	private Date saleDate;
	private String saleVendor;
	/**
	 * Second-place localisation, settable without the start-place fields and null until set.
	 */
	private String localisationEndPND;
	private String localisationEndCity;
	private String localisationEndArea;
	private String localisationEndSubArea;
	private Date productMaxDate;
	/**
	 * Creation and last-update date and login are written only through their setters; nothing here
	 * stamps them or keeps the update later than the creation.
	 */
	private Date etCreationDate;
	/**
	 * Kept exactly as set; this class neither hashes nor masks it.
	 */
	private String paymentPanHached;
	private String paymentGuarantee;
	/**
	 * Ten numbered slots per type; the declaration order 1, 10, 2 to 9 has no run-time effect
	 * because each slot has its own accessors.
	 */
	private String string1;
	private String string10;
	private String string2;
	private String string3;
	private String string4;
	private String string5;
	private String string6;
	private String string7;
	private String string8;
	private String string9;
	/**
	 * Same null and unboxing rules as the named Integer fields.
	 */
	private Integer integer1;
	private Integer integer10;
	private Integer integer2;
	private Integer integer3;
	private Integer integer4;
	private Integer integer5;
	private Integer integer6;
	private Integer integer7;
	private Integer integer8;
	private Integer integer9;
	/**
	 * Same mutability as the named Date fields: the setter stores the caller's instance.
	 */
	private Date date1;
	private Date date10;
	private Date date2;
	private Date date3;
	private Date date4;
	private Date date5;
	private Date date6;
	private Date date7;
	private Date date8;
	private Date date9;
	private String etCreationLogin;
	private Date etLastUpdateDate;
	private String etLastUpdateLogin;
	/**
	 * Raw Set, so its element type is not checked at compile time; StoredGenericField bases equals
	 * and hashCode on its key alone, so a hash-based Set keeps one field per key, and adding one
	 * whose key is null throws NullPointerException from keyValue.hashCode().
	 */
	private Set genericFields;

	public Long getEtReference() {
		return etReference;
	}

	/**
	 * Changes only the field; the new value becomes what toString prints.
	 */
	public void setEtReference(Long etReference) {
		this.etReference = etReference;
	}

	public String getEndUserPlateNumber() {
		return endUserPlateNumber;
	}

	public void setEndUserPlateNumber(String endUserPlateNumber) {
		this.endUserPlateNumber = endUserPlateNumber;
	}

	public String getEndUserType() {
		return endUserType;
	}

	public void setEndUserType(String endUserType) {
		this.endUserType = endUserType;
	}

	public Long getEtLinkedEt() {
		return etLinkedEt;
	}

	/**
	 * Accepts null to clear the link; a value equal to this ticket's own reference is not
	 * rejected.
	 */
	public void setEtLinkedEt(Long etLinkedEt) {
		this.etLinkedEt = etLinkedEt;
	}

	public String getEtStatus() {
		return etStatus;
	}

	public void setEtStatus(String etStatus) {
		this.etStatus = etStatus;
	}

	public String getLocalisationCity() {
		return localisationCity;
	}

	public void setLocalisationCity(String localisationCity) {
		this.localisationCity = localisationCity;
	}

	public String getLocalisationSubArea() {
		return localisationSubArea;
	}

	public void setLocalisationSubArea(String localisationSubArea) {
		this.localisationSubArea = localisationSubArea;
	}

	public String getLocalisationPlaceNumber() {
		return localisationPlaceNumber;
	}

	public void setLocalisationPlaceNumber(String localisationPlaceNumber) {
		this.localisationPlaceNumber = localisationPlaceNumber;
	}

	public String getLocalisationPND() {
		return localisationPND;
	}

	public void setLocalisationPND(String localisationPND) {
		this.localisationPND = localisationPND;
	}

	public String getLocalisationArea() {
		return localisationArea;
	}

	public void setLocalisationArea(String localisationArea) {
		this.localisationArea = localisationArea;
	}

	public String getPaymentDetail() {
		return paymentDetail;
	}

	public void setPaymentDetail(String paymentDetail) {
		this.paymentDetail = paymentDetail;
	}

	public String getPaymentMeans() {
		return paymentMeans;
	}

	public void setPaymentMeans(String paymentMeans) {
		this.paymentMeans = paymentMeans;
	}

	public String getPaymentReference() {
		return paymentReference;
	}

	public void setPaymentReference(String paymentReference) {
		this.paymentReference = paymentReference;
	}

	public String getPaymentCurrency() {
		return paymentCurrency;
	}

	public void setPaymentCurrency(String paymentCurrency) {
		this.paymentCurrency = paymentCurrency;
	}

	/**
	 * Returns the stored Date instance itself, not a copy.
	 */
	public Date getProductDateEnd() {
		return productDateEnd;
	}

	public void setProductDateEnd(Date productDateEnd) {
		this.productDateEnd = productDateEnd;
	}

	public Date getProductDateStart() {
		return productDateStart;
	}

	public void setProductDateStart(Date productDateStart) {
		this.productDateStart = productDateStart;
	}

	public Integer getProductFreeDuration() {
		return productFreeDuration;
	}

	public void setProductFreeDuration(Integer productFreeDuration) {
		this.productFreeDuration = productFreeDuration;
	}

	public Integer getProductPayedAmount() {
		return productPayedAmount;
	}

	public void setProductPayedAmount(Integer productPayedAmount) {
		this.productPayedAmount = productPayedAmount;
	}

	public Integer getProductPayedDuration() {
		return productPayedDuration;
	}

	public void setProductPayedDuration(Integer productPayedDuration) {
		this.productPayedDuration = productPayedDuration;
	}

	public Integer getProductReloadAmount() {
		return productReloadAmount;
	}

	public void setProductReloadAmount(Integer productReloadAmount) {
		this.productReloadAmount = productReloadAmount;
	}

	public String getProductReloadedCardRef() {
		return productReloadedCardRef;
	}

	public void setProductReloadedCardRef(String productReloadedCardRef) {
		this.productReloadedCardRef = productReloadedCardRef;
	}

	public String getProductReloadedCardType() {
		return productReloadedCardType;
	}

	public void setProductReloadedCardType(String productReloadedCardType) {
		this.productReloadedCardType = productReloadedCardType;
	}

	public String getProductReloadedKey() {
		return productReloadedKey;
	}

	public void setProductReloadedKey(String productReloadedKey) {
		this.productReloadedKey = productReloadedKey;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public Date getSaleDate() {
		return saleDate;
	}

	public void setSaleDate(Date saleDate) {
		this.saleDate = saleDate;
	}

	public String getSaleVendor() {
		return saleVendor;
	}

	public void setSaleVendor(String saleVendor) {
		this.saleVendor = saleVendor;
	}

	public String getLocalisationEndPND() {
		return localisationEndPND;
	}

	public void setLocalisationEndPND(String localisationEndPND) {
		this.localisationEndPND = localisationEndPND;
	}

	public String getLocalisationEndCity() {
		return localisationEndCity;
	}

	public void setLocalisationEndCity(String localisationEndCity) {
		this.localisationEndCity = localisationEndCity;
	}

	public String getLocalisationEndArea() {
		return localisationEndArea;
	}

	public void setLocalisationEndArea(String localisationEndArea) {
		this.localisationEndArea = localisationEndArea;
	}

	public String getLocalisationEndSubArea() {
		return localisationEndSubArea;
	}

	public void setLocalisationEndSubArea(String localisationEndSubArea) {
		this.localisationEndSubArea = localisationEndSubArea;
	}

	public Date getProductMaxDate() {
		return productMaxDate;
	}

	public void setProductMaxDate(Date productMaxDate) {
		this.productMaxDate = productMaxDate;
	}

	public Date getEtCreationDate() {
		return etCreationDate;
	}

	public void setEtCreationDate(Date etCreationDate) {
		this.etCreationDate = etCreationDate;
	}

	public String getPaymentPanHached() {
		return paymentPanHached;
	}

	public void setPaymentPanHached(String paymentPanHached) {
		this.paymentPanHached = paymentPanHached;
	}

	public String getPaymentGuarantee() {
		return paymentGuarantee;
	}

	public void setPaymentGuarantee(String paymentGuarantee) {
		this.paymentGuarantee = paymentGuarantee;
	}

	public String getString1() {
		return string1;
	}

	public void setString1(String string1) {
		this.string1 = string1;
	}

	public String getString10() {
		return string10;
	}

	public void setString10(String string10) {
		this.string10 = string10;
	}

	public String getString2() {
		return string2;
	}

	public void setString2(String string2) {
		this.string2 = string2;
	}

	public String getString3() {
		return string3;
	}

	public void setString3(String string3) {
		this.string3 = string3;
	}

	public String getString4() {
		return string4;
	}

	public void setString4(String string4) {
		this.string4 = string4;
	}

	public String getString5() {
		return string5;
	}

	public void setString5(String string5) {
		this.string5 = string5;
	}

	public String getString6() {
		return string6;
	}

	public void setString6(String string6) {
		this.string6 = string6;
	}

	public String getString7() {
		return string7;
	}

	public void setString7(String string7) {
		this.string7 = string7;
	}

	public String getString8() {
		return string8;
	}

	public void setString8(String string8) {
		this.string8 = string8;
	}

	public String getString9() {
		return string9;
	}

	public void setString9(String string9) {
		this.string9 = string9;
	}

	public Integer getInteger1() {
		return integer1;
	}

	public void setInteger1(Integer integer1) {
		this.integer1 = integer1;
	}

	public Integer getInteger10() {
		return integer10;
	}

	public void setInteger10(Integer integer10) {
		this.integer10 = integer10;
	}

	public Integer getInteger2() {
		return integer2;
	}

	public void setInteger2(Integer integer2) {
		this.integer2 = integer2;
	}

	public Integer getInteger3() {
		return integer3;
	}

	public void setInteger3(Integer integer3) {
		this.integer3 = integer3;
	}

	public Integer getInteger4() {
		return integer4;
	}

	public void setInteger4(Integer integer4) {
		this.integer4 = integer4;
	}

	public Integer getInteger5() {
		return integer5;
	}

	public void setInteger5(Integer integer5) {
		this.integer5 = integer5;
	}

	public Integer getInteger6() {
		return integer6;
	}

	public void setInteger6(Integer integer6) {
		this.integer6 = integer6;
	}

	public Integer getInteger7() {
		return integer7;
	}

	public void setInteger7(Integer integer7) {
		this.integer7 = integer7;
	}

	public Integer getInteger8() {
		return integer8;
	}

	public void setInteger8(Integer integer8) {
		this.integer8 = integer8;
	}

	public Integer getInteger9() {
		return integer9;
	}

	public void setInteger9(Integer integer9) {
		this.integer9 = integer9;
	}

	public Date getDate1() {
		return date1;
	}

	public void setDate1(Date date1) {
		this.date1 = date1;
	}

	public Date getDate10() {
		return date10;
	}

	public void setDate10(Date date10) {
		this.date10 = date10;
	}

	public Date getDate2() {
		return date2;
	}

	public void setDate2(Date date2) {
		this.date2 = date2;
	}

	public Date getDate3() {
		return date3;
	}

	public void setDate3(Date date3) {
		this.date3 = date3;
	}

	public Date getDate4() {
		return date4;
	}

	public void setDate4(Date date4) {
		this.date4 = date4;
	}

	public Date getDate5() {
		return date5;
	}

	public void setDate5(Date date5) {
		this.date5 = date5;
	}

	public Date getDate6() {
		return date6;
	}

	public void setDate6(Date date6) {
		this.date6 = date6;
	}

	public Date getDate7() {
		return date7;
	}

	public void setDate7(Date date7) {
		this.date7 = date7;
	}

	public Date getDate8() {
		return date8;
	}

	public void setDate8(Date date8) {
		this.date8 = date8;
	}

	public Date getDate9() {
		return date9;
	}

	public void setDate9(Date date9) {
		this.date9 = date9;
	}

	public String getEtCreationLogin() {
		return etCreationLogin;
	}

	public void setEtCreationLogin(String etCreationLogin) {
		this.etCreationLogin = etCreationLogin;
	}

	/**
	 * Null until set, since the field has no initial value.
	 */
	public Date getEtLastUpdateDate() {
		return etLastUpdateDate;
	}

	public void setEtLastUpdateDate(Date etLastUpdateDate) {
		this.etLastUpdateDate = etLastUpdateDate;
	}

	public String getEtLastUpdateLogin() {
		return etLastUpdateLogin;
	}

	public void setEtLastUpdateLogin(String etLastUpdateLogin) {
		this.etLastUpdateLogin = etLastUpdateLogin;
	}

	/**
	 * Returns the Set itself, so adding or removing elements through it changes this ticket's
	 * generic fields.
	 */
	public Set getGenericFields() {
		return genericFields;
	}

	/**
	 * Keeps the caller's Set instance; replacing it with a new Set drops the old contents from
	 * this object rather than merging them.
	 */
	public void setGenericFields(Set genericFields) {
		this.genericFields = genericFields;
	}

	/** @see Object#toString() */
	public String toString() {
		// Prints only the reference through ToStringBuilder's default style, e.g. the class name,
		// an identity hash and [etReference=42], or etReference=<null> before one is set; the
		// generic-field Set is never walked, so printing does not touch its elements.
		return new ToStringBuilder(this).append("etReference", etReference).toString();
	}
}
