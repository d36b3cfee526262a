/*
 * Converts e-tickets between the exchanged ETicket form and the persisted StoredETicket form,
 * including their list of generic key/value fields, and stamps the fields the server manages on
 * creation and update. toETicket either copies every field or, given a list of field names, looks
 * each name up in the static name-to-number map and copies only that field through a switch; names
 * absent from the map are searched among the stored generic fields by key. toStoredETicket copies
 * everything back and turns the generic array into a HashSet, refusing input whose entries
 * collapse in that set. toGenericField and toStoredGenericField translate one generic field
 * between a single typed value and three separate nullable columns, and both whole-ticket
 * conversions go through them.
 */
package com.selriria.eTicketBackOffice.eTicket;

import com.selriria.eTicketBackOffice.eTicket.manager.IncorrectParameterException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Hibernate;

/**
 * All members are static, and the only shared state is the field map filled once when the class
 * loads and only read afterwards.
 */
public class ETicketUtil {

	/**
	 * Receives an error when a requested field name matches neither a fixed field nor a stored
	 * generic field, and a warning when a null generic field is converted.
	 */
	private static Logger log = LogManager.getLogger("backOffice");

	/**
	 * Maps each fixed field name accepted in toETicket's returnedFields to the case number that
	 * copies it. Any name not found here is treated as a generic field key.
	 */
	private static HashMap m_ETicketFields;

	static {
		// The numbers are only labels matched by the switch in toETicket and carry no order:
		// string10 is 36, right after string1 at 35. A new fixed field needs both an entry here
		// and a matching case. Without the case, the name is found but silently copies nothing.
		// Without the entry, the name falls through to the generic lookup and is logged as
		// missing.
		m_ETicketFields = new HashMap();

		// etReference has an entry, so asking for it is accepted. Its case 1 does nothing because
		// the reference is copied before any selection.
		m_ETicketFields.put("etReference", new Integer(1));
		m_ETicketFields.put("endUserPlateNumber", new Integer(2));
		m_ETicketFields.put("endUserType", new Integer(3));
		m_ETicketFields.put("etLinkedEt", new Integer(4));
		m_ETicketFields.put("etStatus", new Integer(5));
		m_ETicketFields.put("localisationCity", new Integer(6));
		m_ETicketFields.put("localisationSubArea", new Integer(7));
		m_ETicketFields.put("localisationPlaceNumber", new Integer(8));
		m_ETicketFields.put("localisationPND", new Integer(9));
		m_ETicketFields.put("localisationArea", new Integer(10));
		m_ETicketFields.put("paymentDetail", new Integer(11));
		m_ETicketFields.put("paymentMeans", new Integer(12));
		m_ETicketFields.put("paymentReference", new Integer(13));
		m_ETicketFields.put("paymentCurrency", new Integer(14));
		m_ETicketFields.put("productDateEnd", new Integer(15));
		m_ETicketFields.put("productDateStart", new Integer(16));
		m_ETicketFields.put("productFreeDuration", new Integer(17));
		m_ETicketFields.put("productPayedAmount", new Integer(18));
		m_ETicketFields.put("productPayedDuration", new Integer(19));
		m_ETicketFields.put("productReloadAmount", new Integer(20));
		m_ETicketFields.put("productReloadedCardRef", new Integer(21));
		m_ETicketFields.put("productReloadedCardType", new Integer(22));
		m_ETicketFields.put("productReloadedKey", new Integer(23));
		m_ETicketFields.put("productType", new Integer(24));
		m_ETicketFields.put("saleDate", new Integer(25));
		m_ETicketFields.put("saleVendor", new Integer(26));
		m_ETicketFields.put("localisationEndPND", new Integer(27));
		m_ETicketFields.put("localisationEndCity", new Integer(28));
		m_ETicketFields.put("localisationEndArea", new Integer(29));
		m_ETicketFields.put("localisationEndSubArea", new Integer(30));
		m_ETicketFields.put("productMaxDate", new Integer(31));
		m_ETicketFields.put("etCreationDate", new Integer(32));
		m_ETicketFields.put("paymentPanHached", new Integer(33));
		m_ETicketFields.put("paymentGuarantee", new Integer(34));
		m_ETicketFields.put("string1", new Integer(35));
		m_ETicketFields.put("string10", new Integer(36));
		m_ETicketFields.put("string2", new Integer(37));
		m_ETicketFields.put("string3", new Integer(38));
		m_ETicketFields.put("string4", new Integer(39));
		m_ETicketFields.put("string5", new Integer(40));
		m_ETicketFields.put("string6", new Integer(41));
		m_ETicketFields.put("string7", new Integer(42));
		m_ETicketFields.put("string8", new Integer(43));
		m_ETicketFields.put("string9", new Integer(44));
		m_ETicketFields.put("integer1", new Integer(45));
		m_ETicketFields.put("integer10", new Integer(46));
		m_ETicketFields.put("integer2", new Integer(47));
		m_ETicketFields.put("integer3", new Integer(48));
		m_ETicketFields.put("integer4", new Integer(49));
		m_ETicketFields.put("integer5", new Integer(50));
		m_ETicketFields.put("integer6", new Integer(51));
		m_ETicketFields.put("integer7", new Integer(52));
		m_ETicketFields.put("integer8", new Integer(53));
		m_ETicketFields.put("integer9", new Integer(54));
		m_ETicketFields.put("date1", new Integer(55));
		m_ETicketFields.put("date10", new Integer(56));
		m_ETicketFields.put("date2", new Integer(57));
		m_ETicketFields.put("date3", new Integer(58));
		m_ETicketFields.put("date4", new Integer(59));
		m_ETicketFields.put("date5", new Integer(60));
		m_ETicketFields.put("date6", new Integer(61));
		m_ETicketFields.put("date7", new Integer(62));
		m_ETicketFields.put("date8", new Integer(63));
		m_ETicketFields.put("date9", new Integer(64));
		m_ETicketFields.put("etCreationLogin", new Integer(65));
		m_ETicketFields.put("etLastUpdateDate", new Integer(66));
		m_ETicketFields.put("etLastUpdateLogin", new Integer(67));

	}

	/**
	 * Converti un StoredETicket en ETicket En fonction de la liste de champs
	 * demande, on initialise les champs du ETicket
	 */
	public static ETicket toETicket(StoredETicket storedETicket,
			String[] returnedFields) {
		// A null stored ticket gives a null result whatever returnedFields holds.
		if (storedETicket == null) {
			return null;
		}

		ETicket eticket = new ETicket();
		// The reference is copied first and unconditionally, so every result carries it, even when
		// returnedFields is empty or names nothing known.
		eticket.setEtReference(storedETicket.getEtReference());

		// Liste des champs generiques a retourner
		ArrayList listGenericFields;

		// Liste des champs generiques stockes
		HashMap mapGenericFields = new HashMap();

		// initialisation des champs
		if (returnedFields == null) {
			// Tous les champs sont demandes
			eticket.setEndUserPlateNumber(storedETicket.getEndUserPlateNumber());
			// With returnedFields null, every fixed field is copied one by one. This list has to
			// be kept in step with the map and with the switch below, because a field left out
			// here is never returned in full mode.
			eticket.setEndUserType(storedETicket.getEndUserType());
			eticket.setEtLinkedEt(storedETicket.getEtLinkedEt());
			eticket.setEtStatus(storedETicket.getEtStatus());
			eticket.setLocalisationCity(storedETicket.getLocalisationCity());
			eticket.setLocalisationSubArea(storedETicket
					.getLocalisationSubArea());
			eticket.setLocalisationPlaceNumber(storedETicket
					.getLocalisationPlaceNumber());
			eticket.setLocalisationPND(storedETicket.getLocalisationPND());
			eticket.setLocalisationArea(storedETicket.getLocalisationArea());
			eticket.setPaymentDetail(storedETicket.getPaymentDetail());
			eticket.setPaymentMeans(storedETicket.getPaymentMeans());
			eticket.setPaymentReference(storedETicket.getPaymentReference());
			eticket.setPaymentCurrency(storedETicket.getPaymentCurrency());
			eticket.setProductDateEnd(storedETicket.getProductDateEnd());
			eticket.setProductDateStart(storedETicket.getProductDateStart());
			eticket.setProductFreeDuration(storedETicket
					.getProductFreeDuration());
			eticket.setProductPayedAmount(storedETicket
					.getProductPayedAmount());
			eticket.setProductPayedDuration(storedETicket
					.getProductPayedDuration());
			eticket
					.setProductReloadAmount(storedETicket
							.getProductReloadAmount());
			eticket.setProductReloadedCardRef(storedETicket
					.getProductReloadedCardRef());
			eticket.setProductReloadedCardType(storedETicket
					.getProductReloadedCardType());
			eticket.setProductReloadedKey(storedETicket
					.getProductReloadedKey());
			eticket.setProductType(storedETicket.getProductType());
			eticket.setSaleDate(storedETicket.getSaleDate());
			eticket.setSaleVendor(storedETicket.getSaleVendor());
			eticket.setDate1(storedETicket.getDate1());
			eticket.setDate10(storedETicket.getDate10());
			eticket.setDate2(storedETicket.getDate2());
			eticket.setDate3(storedETicket.getDate3());
			eticket.setDate4(storedETicket.getDate4());
			eticket.setDate5(storedETicket.getDate5());
			eticket.setDate6(storedETicket.getDate6());
			eticket.setDate7(storedETicket.getDate7());
			eticket.setDate8(storedETicket.getDate8());
			eticket.setDate9(storedETicket.getDate9());
			eticket.setEtCreationDate(storedETicket.getEtCreationDate());
			eticket.setEtCreationLogin(storedETicket.getEtCreationLogin());
			eticket.setEtLastUpdateDate(storedETicket.getEtLastUpdateDate());
			eticket.setEtLastUpdateLogin(storedETicket.getEtLastUpdateLogin());
			eticket.setInteger1(storedETicket.getInteger1());
			eticket.setInteger10(storedETicket.getInteger10());
			eticket.setInteger2(storedETicket.getInteger2());
			eticket.setInteger3(storedETicket.getInteger3());
			eticket.setInteger4(storedETicket.getInteger4());
			eticket.setInteger5(storedETicket.getInteger5());
			eticket.setInteger6(storedETicket.getInteger6());
			eticket.setInteger7(storedETicket.getInteger7());
			eticket.setInteger8(storedETicket.getInteger8());
			eticket.setInteger9(storedETicket.getInteger9());
			eticket.setLocalisationEndArea(storedETicket
					.getLocalisationEndArea());
			eticket
					.setLocalisationEndCity(storedETicket
							.getLocalisationEndCity());
			eticket
					.setLocalisationEndPND(storedETicket.getLocalisationEndPND());
			eticket.setLocalisationEndSubArea(storedETicket
					.getLocalisationEndSubArea());
			eticket
					.setPaymentGuarantee(storedETicket.getPaymentGuarantee());
			eticket
					.setPaymentPanHached(storedETicket.getPaymentPanHached());
			eticket
					.setProductMaxDate(storedETicket.getProductMaxDate());
			eticket.setString1(storedETicket.getString1());
			eticket.setString10(storedETicket.getString10());
			eticket.setString2(storedETicket.getString2());
			eticket.setString3(storedETicket.getString3());
			eticket.setString4(storedETicket.getString4());
			eticket.setString5(storedETicket.getString5());
			eticket.setString6(storedETicket.getString6());
			eticket.setString7(storedETicket.getString7());
			eticket.setString8(storedETicket.getString8());
			eticket.setString9(storedETicket.getString9());

			// Forces the lazy generic collection to load before it is read. Loading a lazy
			// Hibernate collection needs the session that loaded the entity to still be open, so
			// this method has to run inside it.
			if (!Hibernate.isInitialized(storedETicket.getGenericFields())) {
				Hibernate.initialize(storedETicket.getGenericFields());
			}

			// A null collection gives a null generic array on the ETicket, not an empty one.
			if (storedETicket.getGenericFields() != null) {
				Collection storedGenericFields = storedETicket
						.getGenericFields();
				// The array is sized from the collection and filled in the collection's iteration
				// order. Each element must be a StoredGenericField, or the cast below throws
				// ClassCastException.
				GenericField[] genericFields = new GenericField[storedGenericFields
						.size()];
				Iterator ite = storedGenericFields.iterator();

				int i = 0;
				while (ite.hasNext()) {
					genericFields[i] = toGenericField((StoredGenericField) ite
							.next());
					i++;
				}
				eticket.setGenericFields(genericFields);
			} else {
				eticket.setGenericFields(null);
			}
		} else {
			// Liste des champs demandes de type GenericField
			listGenericFields = new ArrayList();

			// On parcourt la liste des champs retournes
			for (int i = 0; i < returnedFields.length; i++) {
				// On recupere la clef du champ demande
				Integer key = (Integer) m_ETicketFields.get(returnedFields[i]);

				// Si le champ demande n'existe pas c'est qu'il s'agit
				// un champ generique stocke
				if (key == null) {
					// On charge les champs generiques le ETicket
					Hibernate.initialize(storedETicket.getGenericFields());

					// In selective mode, every requested name missing from the field map loads the
					// generic collection and rebuilds the key map from the whole collection. The
					// map only ever grows, so with three unknown names the collection is scanned
					// three times and each lookup sees all stored keys.
					if (storedETicket.getGenericFields() != null) {
						// Liste des champs generiques stockes
						Collection storedGenericFields = storedETicket
								.getGenericFields();
						Iterator ite = storedGenericFields.iterator();
						while (ite.hasNext()) {
							// The map is keyed by keyValue, so when two stored fields share a key
							// the one iterated later replaces the earlier. A name found nowhere is
							// only logged: the caller gets no exception and the result simply
							// lacks that field.
							StoredGenericField genField = (StoredGenericField) ite
									.next();
							// On ajoute le champ generique stocke dans la map
							// des champs generiques stockes
							mapGenericFields.put(genField.getKeyValue(),
									genField);
						}
					}

					// On recupere le champ generique stocke correspondant au
					// champ generique demande
					StoredGenericField genField = (StoredGenericField) mapGenericFields
							.get(returnedFields[i]);

					// Si le champ n'existe pas
					if (genField == null) {
						// On ne l'ajoute pas dans listGenericFields
						// Mais on log une erreur
						log.error("le champ : " + returnedFields[i]
								+ " demande n'existe pas");
					} else {
						// On l'ajoute a la list des genericField a retourner
						listGenericFields.add(toGenericField(genField));
					}
				} else {
					// champ general
					switch (key.intValue()) {
					// Example: with returnedFields {"etStatus", "k"}, "etStatus" maps to 5 and
					// case 5 copies the status. "k" is not in the map, so it is looked up among
					// the stored generic fields and, if present, becomes the only GenericField
					// returned. Every other fixed field stays at the new ETicket's initial value.
					case 1: {
						break;
					}

					case 2: {
						eticket.setEndUserPlateNumber(storedETicket
								.getEndUserPlateNumber());
						break;
					}

					case 3: {
						eticket.setEndUserType(storedETicket.getEndUserType());
						break;
					}

					case 4: {
						eticket.setEtLinkedEt(storedETicket.getEtLinkedEt());
						break;
					}

					// Requesting the same fixed name twice runs its case twice, which only copies
					// the same value again.
					case 5: {
						eticket.setEtStatus(storedETicket.getEtStatus());
						break;
					}

					case 6: {
						eticket
								.setLocalisationCity(storedETicket
										.getLocalisationCity());
						break;
					}

					case 7: {
						eticket.setLocalisationSubArea(storedETicket
								.getLocalisationSubArea());
						break;
					}

					case 8: {
						eticket
								.setLocalisationPlaceNumber(storedETicket
										.getLocalisationPlaceNumber());
						break;
					}

					case 9: {
						eticket
								.setLocalisationPND(storedETicket
										.getLocalisationPND());
						break;
					}

					case 10: {
						eticket
								.setLocalisationArea(storedETicket
										.getLocalisationArea());
						break;
					}

					case 11: {
						// Each case copies exactly one getter into its matching setter. The getter
						// and setter pair must match the name registered for the case number in
						// the map, because nothing else checks that they correspond.
						eticket
								.setPaymentDetail(storedETicket
										.getPaymentDetail());
						break;
					}

					case 12: {
						eticket
								.setPaymentMeans(storedETicket.getPaymentMeans());
						break;
					}

					case 13: {
						eticket.setPaymentReference(storedETicket
								.getPaymentReference());
						break;
					}

					case 14: {
						eticket.setPaymentCurrency(storedETicket
								.getPaymentCurrency());
						break;
					}

					case 15: {
						eticket.setProductDateEnd(storedETicket
								.getProductDateEnd());
						break;
					}

					case 16: {
						eticket.setProductDateStart(storedETicket
								.getProductDateStart());
						break;
					}

					case 17: {
						eticket.setProductFreeDuration(storedETicket
								.getProductFreeDuration());
						break;
					}

					case 18: {
						eticket.setProductPayedAmount(storedETicket
								.getProductPayedAmount());
						break;
					}

					case 19: {
						eticket.setProductPayedDuration(storedETicket
								.getProductPayedDuration());
						break;
					}

					case 20: {
						eticket.setProductReloadAmount(storedETicket
								.getProductReloadAmount());
						break;
					}

					case 21: {
						eticket.setProductReloadedCardRef(storedETicket
								.getProductReloadedCardRef());
						break;
					}

					case 22: {
						eticket.setProductReloadedCardType(storedETicket
								.getProductReloadedCardType());
						break;
					}

					case 23: {
						eticket.setProductReloadedKey(storedETicket
								.getProductReloadedKey());
						break;
					}

					case 24: {
						eticket
								.setProductType(storedETicket.getProductType());
						break;
					}

					case 25: {
						eticket.setSaleDate(storedETicket.getSaleDate());
						break;
					}

					case 26: {
						eticket.setSaleVendor(storedETicket.getSaleVendor());
						break;
					}

					case 27: {
						eticket.setLocalisationEndPND(storedETicket
								.getLocalisationEndPND());
						break;
					}

					case 28: {
						eticket.setLocalisationEndCity(storedETicket
								.getLocalisationEndCity());
						break;
					}

					case 29: {
						eticket.setLocalisationEndArea(storedETicket
								.getLocalisationEndArea());
						break;
					}

					case 30: {
						eticket.setLocalisationEndSubArea(storedETicket
								.getLocalisationEndSubArea());
						break;
					}

					case 31: {
						eticket.setProductMaxDate(storedETicket
								.getProductMaxDate());
						break;
					}

					case 32: {
						eticket
								.setEtCreationDate(storedETicket
										.getEtCreationDate());
						break;
					}

					case 33: {
						// Copied only when requested by name here, but always copied in full mode
						// and in toStoredETicket, like every other fixed field.
						eticket.setPaymentPanHached(storedETicket
								.getPaymentPanHached());
						break;
					}

					case 34: {
						eticket.setPaymentGuarantee(storedETicket
								.getPaymentGuarantee());
						break;
					}

					case 35: {
						eticket.setString1(storedETicket.getString1());
						break;
					}

					case 36: {
						eticket.setString10(storedETicket.getString10());
						break;
					}

					case 37: {
						eticket.setString2(storedETicket.getString2());
						break;
					}

					case 38: {
						eticket.setString3(storedETicket.getString3());
						break;
					}

					case 39: {
						eticket.setString4(storedETicket.getString4());
						break;
					}

					case 40: {
						eticket.setString5(storedETicket.getString5());
						break;
					}

					case 41: {
						eticket.setString6(storedETicket.getString6());
						break;
					}

					case 42: {
						eticket.setString7(storedETicket.getString7());
						break;
					}

					case 43: {
						eticket.setString8(storedETicket.getString8());
						break;
					}

					case 44: {
						eticket.setString9(storedETicket.getString9());
						break;
					}

					// integer1 to integer10 sit at 45 to 54 in the same out-of-order pattern as
					// the string and date groups: integer10 comes second, at 46.
					case 45: {
						eticket.setInteger1(storedETicket.getInteger1());
						break;
					}

					case 46: {
						eticket.setInteger10(storedETicket.getInteger10());
						break;
					}

					case 47: {
						eticket.setInteger2(storedETicket.getInteger2());
						break;
					}

					case 48: {
						eticket.setInteger3(storedETicket.getInteger3());
						break;
					}

					case 49: {
						eticket.setInteger4(storedETicket.getInteger4());
						break;
					}

					case 50: {
						eticket.setInteger5(storedETicket.getInteger5());
						break;
					}

					case 51: {
						eticket.setInteger6(storedETicket.getInteger6());
						break;
					}

					case 52: {
						eticket.setInteger7(storedETicket.getInteger7());
						break;
					}

					case 53: {
						eticket.setInteger8(storedETicket.getInteger8());
						break;
					}

					case 54: {
						eticket.setInteger9(storedETicket.getInteger9());
						break;
					}

					case 55: {
						eticket.setDate1(storedETicket.getDate1());
						break;
					}

					case 56: {
						eticket.setDate10(storedETicket.getDate10());
						break;
					}

					case 57: {
						eticket.setDate2(storedETicket.getDate2());
						break;
					}

					case 58: {
						eticket.setDate3(storedETicket.getDate3());
						break;
					}

					case 59: {
						eticket.setDate4(storedETicket.getDate4());
						break;
					}

					case 60: {
						eticket.setDate5(storedETicket.getDate5());
						break;
					}

					case 61: {
						eticket.setDate6(storedETicket.getDate6());
						break;
					}

					case 62: {
						eticket.setDate7(storedETicket.getDate7());
						break;
					}

					case 63: {
						eticket.setDate8(storedETicket.getDate8());
						break;
					}

					case 64: {
						eticket.setDate9(storedETicket.getDate9());
						break;
					}

					case 65: {
						eticket.setEtCreationLogin(storedETicket
								.getEtCreationLogin());
						break;
					}

					case 66: {
						eticket.setEtLastUpdateDate(storedETicket
								.getEtLastUpdateDate());
						break;
					}

					// 67 is the highest number in use. The switch has no default, so a number with
					// no case is skipped without any log entry.
					case 67: {
						eticket.setEtLastUpdateLogin(storedETicket
								.getEtLastUpdateLogin());
						break;
					}

					}
				}
			}

			// On a construit la liste des genericField demandes
			if (listGenericFields.size() == 0) {
				// Aucun champ generique n'est demande
				eticket.setGenericFields(null);
			} else {
				// An empty list is returned as a null array. Otherwise toArray creates a correctly
				// sized GenericField array in the order the names were requested, and a generic
				// name requested twice appears twice.
				GenericField[] tabGenFields = new GenericField[0];
				tabGenFields = (GenericField[]) listGenericFields
						.toArray(tabGenFields);
				eticket.setGenericFields(tabGenFields);
			}
		}

		// On retourne le ETicket
		return eticket;
	}

	/**
	 * Converti un ETicket en StoredETicket
	 */
	public static StoredETicket toStoredETicket(ETicket eticket)
			throws IncorrectParameterException {
		// A null ticket gives null, and no duplicate check is done.
		if (eticket == null) {
			return null;
		}

		StoredETicket storeEticket = new StoredETicket();
		// Every fixed field is copied as supplied, including creation and last-update date and
		// login. The setFieldsManagedByServer methods overwrite those afterwards if the caller
		// uses them.
		storeEticket.setEtReference(eticket.getEtReference());
		storeEticket.setEndUserPlateNumber(eticket.getEndUserPlateNumber());
		storeEticket.setEndUserType(eticket.getEndUserType());
		storeEticket.setEtLinkedEt(eticket.getEtLinkedEt());
		storeEticket.setEtStatus(eticket.getEtStatus());
		storeEticket.setLocalisationCity(eticket.getLocalisationCity());
		storeEticket.setLocalisationSubArea(eticket.getLocalisationSubArea());
		storeEticket.setLocalisationPlaceNumber(eticket
				.getLocalisationPlaceNumber());
		storeEticket.setLocalisationPND(eticket.getLocalisationPND());
		storeEticket.setLocalisationArea(eticket.getLocalisationArea());
		storeEticket.setPaymentDetail(eticket.getPaymentDetail());
		storeEticket.setPaymentMeans(eticket.getPaymentMeans());
		storeEticket.setPaymentReference(eticket.getPaymentReference());
		storeEticket.setPaymentCurrency(eticket.getPaymentCurrency());
		storeEticket.setProductDateEnd(eticket.getProductDateEnd());
		storeEticket.setProductDateStart(eticket.getProductDateStart());
		storeEticket.setProductFreeDuration(eticket.getProductFreeDuration());
		storeEticket.setProductPayedAmount(eticket.getProductPayedAmount());
		storeEticket.setProductPayedDuration(eticket.getProductPayedDuration());
		storeEticket.setProductReloadAmount(eticket.getProductReloadAmount());
		storeEticket.setProductReloadedCardRef(eticket
				.getProductReloadedCardRef());
		storeEticket.setProductReloadedCardType(eticket
				.getProductReloadedCardType());
		storeEticket.setProductReloadedKey(eticket.getProductReloadedKey());
		storeEticket.setProductType(eticket.getProductType());
		storeEticket.setSaleDate(eticket.getSaleDate());
		storeEticket.setSaleVendor(eticket.getSaleVendor());
		storeEticket.setDate1(eticket.getDate1());
		storeEticket.setDate10(eticket.getDate10());
		storeEticket.setDate2(eticket.getDate2());
		storeEticket.setDate3(eticket.getDate3());
		storeEticket.setDate4(eticket.getDate4());
		storeEticket.setDate5(eticket.getDate5());
		storeEticket.setDate6(eticket.getDate6());
		storeEticket.setDate7(eticket.getDate7());
		storeEticket.setDate8(eticket.getDate8());
		storeEticket.setDate9(eticket.getDate9());
		storeEticket.setEtCreationDate(eticket.getEtCreationDate());
		storeEticket.setEtCreationLogin(eticket.getEtCreationLogin());
		storeEticket.setEtLastUpdateDate(eticket.getEtLastUpdateDate());
		storeEticket.setEtLastUpdateLogin(eticket.getEtLastUpdateLogin());
		storeEticket.setInteger1(eticket.getInteger1());
		storeEticket.setInteger10(eticket.getInteger10());
		storeEticket.setInteger2(eticket.getInteger2());
		storeEticket.setInteger3(eticket.getInteger3());
		storeEticket.setInteger4(eticket.getInteger4());
		storeEticket.setInteger5(eticket.getInteger5());
		storeEticket.setInteger6(eticket.getInteger6());
		storeEticket.setInteger7(eticket.getInteger7());
		storeEticket.setInteger8(eticket.getInteger8());
		storeEticket.setInteger9(eticket.getInteger9());
		storeEticket.setLocalisationEndArea(eticket.getLocalisationEndArea());
		storeEticket.setLocalisationEndCity(eticket.getLocalisationEndCity());
		storeEticket.setLocalisationEndPND(eticket.getLocalisationEndPND());
		storeEticket.setLocalisationEndSubArea(eticket
				.getLocalisationEndSubArea());
		storeEticket.setPaymentGuarantee(eticket.getPaymentGuarantee());
		storeEticket.setPaymentPanHached(eticket.getPaymentPanHached());
		storeEticket.setProductMaxDate(eticket.getProductMaxDate());
		storeEticket.setString1(eticket.getString1());
		storeEticket.setString10(eticket.getString10());
		storeEticket.setString2(eticket.getString2());
		storeEticket.setString3(eticket.getString3());
		storeEticket.setString4(eticket.getString4());
		storeEticket.setString5(eticket.getString5());
		storeEticket.setString6(eticket.getString6());
		storeEticket.setString7(eticket.getString7());
		storeEticket.setString8(eticket.getString8());
		storeEticket.setString9(eticket.getString9());

		// Generic fields cannot be copied directly: each entry is converted on its own and
		// gathered into a set.
		GenericField[] genericFields = eticket.getGenericFields();
		if (genericFields != null) {
			HashSet storedGenericFields = new HashSet();

			for (int i = 0; i < genericFields.length; i++) {
				// A null entry becomes null, with a logged warning, and the HashSet keeps at most
				// one null. Two null entries therefore also fail the size check below.
				storedGenericFields
						.add(toStoredGenericField(genericFields[i]));
			}

			// A smaller set means at least two converted entries compared equal under
			// StoredGenericField's equality. For example, three entries with two equal give a set
			// of 2, not 3, and the exception is thrown. When that happens, nothing is set on the
			// StoredETicket being built.
			if (storedGenericFields.size() != genericFields.length) {
				// on a des champs generiques identiques (de meme nom)
				throw new IncorrectParameterException(
						"some generic fields have the same name");
			} else {
				// on set les champs generiques corretement
				storeEticket.setGenericFields(storedGenericFields);
			}
		} else {
			// A null generic array is stored as a null set, not an empty one.
			storeEticket.setGenericFields(null);
		}

		return storeEticket;
	}

	/**
	 * Convert a StoredGenericField into a genericField.
	 */
	public static GenericField toGenericField(StoredGenericField storedGenericField) {
		// The argument must not be null, because it is read with no check and a null throws
		// NullPointerException here.
		GenericField genericField = new GenericField();
		genericField.setKeyValue(storedGenericField.getKeyValue());

		// The three checks run in turn and do not exclude one another, so the last non-null column
		// wins: string over integer over date. Example: integer 5 and string "a" both set give
		// type GenericString with value "a". When all three are null, type and value are never
		// set.
		if (storedGenericField.getDateValue() != null) {
			genericField.setType(GenericTypeEnumeration.GenericDate);
			genericField.setValue(storedGenericField.getDateValue());
		}

		if (storedGenericField.getIntegerValue() != null) {
			genericField.setType(GenericTypeEnumeration.GenericInteger);
			genericField.setValue(storedGenericField.getIntegerValue());
		}

		if (storedGenericField.getStringValue() != null) {
			genericField.setType(GenericTypeEnumeration.GenericString);
			genericField.setValue(storedGenericField.getStringValue());
		}

		return genericField;
	}

	/**
	 * Convert a genericField into a StoredGenericField.
	 */
	public static StoredGenericField toStoredGenericField(GenericField genericField) {
		// A null field is logged and returned as null, which toStoredETicket then adds to its set.
		if (genericField != null) {
			StoredGenericField storedGenericField = new StoredGenericField();
			storedGenericField.setKeyValue(genericField.getKeyValue());
			// The type must be non-null, or the equals calls throw. The value must be a Calendar
			// for GenericDate, an Integer for GenericInteger and a String for GenericString, or
			// the matching cast throws ClassCastException. Any other type gives a stored field
			// carrying only its key.
			GenericTypeEnumeration type = genericField.getType();

			if (type.equals(GenericTypeEnumeration.GenericDate)) {
				// Calendar.getTime keeps only the instant as a Date, so the calendar's time zone
				// is not stored.
				storedGenericField
						.setDateValue(((Calendar) genericField.getValue())
								.getTime());
			}

			if (type.equals(GenericTypeEnumeration.GenericInteger)) {
				storedGenericField.setIntegerValue((Integer) genericField
						.getValue());
			}

			if (type.equals(GenericTypeEnumeration.GenericString)) {
				storedGenericField.setStringValue((String) genericField
						.getValue());
			}

			return storedGenericField;
		}

		log.warn("Champ generique null");
		return null;
	}

	/**
	 * Set the fields that are calculated at the creation by the server.
	 */
	public static StoredETicket setFieldsManagedByServerAtCreation(
			StoredETicket storedEticket, String login) {
		// Stamps the current server time and the given login on the same instance and returns it,
		// so the call can be chained. A null ticket throws NullPointerException.
		storedEticket.setEtCreationDate(new Date());
		storedEticket.setEtCreationLogin(login);
		return storedEticket;
	}

	/**
	 * Set the fields that are calculated at the update by the server.
	 */
	public static StoredETicket setFieldsManagedByServerAtUpdate(
			StoredETicket storedEticket, String login) {
		// Touches only the last-update date and login, leaving the creation fields as they were,
		// and returns the same instance.
		storedEticket.setEtLastUpdateDate(new Date());
		storedEticket.setEtLastUpdateLogin(login);
		return storedEticket;
	}
}
