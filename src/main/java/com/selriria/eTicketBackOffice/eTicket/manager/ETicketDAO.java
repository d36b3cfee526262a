/*
 * Persists, merges and queries e-ticket entities through Hibernate, checking each created or
 * updated ticket against a caller-supplied criterion, which the log messages call user rights or
 * default filters. createETicket, updateETicketWithId and updateSpecific open their own session
 * with getSession and close it in finally. getETickets and getPRMTicketMaxId use the session the
 * caller passes and leave it open. An update by id loads the stored ticket and copies onto it the
 * non-null fields of the incoming ticket through mixETicket, and mixSetGenericField merges the
 * generic field sets. It then re-runs the criterion before committing.
 */
package com.selriria.eTicketBackOffice.eTicket.manager;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.StoredETicket;
import com.selriria.eTicketBackOffice.eTicket.StoredGenericField;
import com.selriria.eTicketBackOffice.eTicket.filters.FilterOp;
import com.selriria.eTicketBackOffice.eTicket.filters.FilterOpImpl;
import com.selriria.eTicketBackOffice.session.manager.UserMethodRightsException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ETicketDAO extends HibernateSessionProvider {
	private static Logger log = LogManager.getLogger("backOffice");

	/**
	 * Saves the new ticket and returns it as read back from the database. When whereClause is
	 * given, the ticket must be visible through it. Otherwise the row is deleted again and
	 * IncorrectParameterException is thrown. Hibernate failures are rethrown as
	 * OtherErrorException.
	 */
	public static final StoredETicket createETicket(
			StoredETicket myETicket,
			Criterion whereClause) throws OtherErrorException, IncorrectParameterException {

		if (log.isDebugEnabled()) {
			log.debug("calling createETicket for persistence object " + myETicket);
		}

		// This method owns the session, and the finally block below always closes it, so a
		// returned ticket is detached.
		Session hSession = getSession();
		Transaction tx = hSession.beginTransaction();
		try {
			hSession.save(myETicket);
			// get the object identifier
			Long id = (Long) hSession.getIdentifier(myETicket);
			
			// The insert is committed before the visibility check, so the filter query sees a real
			// row. This is why a rejected ticket has to be removed by a separate delete
			// transaction rather than a rollback.
			tx.commit();

			if (log.isDebugEnabled()) {
				log.debug("object " + myETicket + " created successfully");
			}

			// With no criterion, no visibility check is done and the ticket is simply reloaded by
			// its generated id.
			if (whereClause != null) {
				Criteria crit = hSession.createCriteria(StoredETicket.class);
				// The generated identifier is matched against etReference, and the caller's
				// criterion is ANDed onto it.
				crit.add(Restrictions.eq("etReference", id));
				crit.add(whereClause);
			
				// retrieves the list from the database
				List result = crit.list();
				Iterator itResult = result.iterator();
				if (result.size() == 0) {
					log.error("error in creation of eTicket because of user rights (default filters)");
					// the created ticket is not visible to the user: remove it
					tx = hSession.beginTransaction();
					// The row is fetched again inside the new transaction so that the delete acts
					// on an instance this session manages.
					StoredETicket ticketToDelete = hSession.get(StoredETicket.class, id);
					hSession.delete(ticketToDelete);
					tx.commit();
					throw new IncorrectParameterException(
							"error in creation of eTicket because of user rights (default filters)");
				} else {
					return (StoredETicket) itResult.next();
				}
			} else {
				return hSession.get(StoredETicket.class, id);
			}

		} catch (HibernateException e) {
			log.error("error in Eticket creation ", e);

			// tx may be the first transaction, already committed, or the delete transaction, so it
			// is rolled back only while still active.
			if (tx != null && tx.isActive())
				tx.rollback();
			throw new OtherErrorException(
					"error in Eticket creation " + e.getMessage());
		} finally {
			hSession.close();
		}
	}

	/**
	 * Loads the ticket whose etReference equals etId and is also visible through whereClause. It
	 * overlays the non-null fields of updatedETicket, writes the result, and checks that the
	 * ticket still matches whereClause before committing. A missing or invisible ticket and a
	 * ticket that leaves the filter both raise IncorrectParameterException.
	 */
	public static final StoredETicket updateETicketWithId(
			long etId,
			StoredETicket updatedETicket,
			Criterion whereClause) throws IncorrectParameterException, OtherErrorException {

		// Retrieves HibernateSession
		Session hSession = getSession();
		Transaction tx = hSession.beginTransaction();

		try {
			// checks if the given ETicket corresponds to one ETicket in DB
			Criteria crit = hSession.createCriteria(StoredETicket.class);
			crit.add(Restrictions.eq("etReference", etId));
			if (whereClause != null)
				crit.add(whereClause);
			
			// retrieves the list from the database
			List result = crit.list();
			Iterator itResult = result.iterator();
			StoredETicket myETicket = null;
			// An empty result does not tell a nonexistent id apart from a ticket hidden by the
			// filter, and both get the same message.
			if (result.size() == 0) {
				log.error("No Eticket for the given id: " + etId + " or user rights");
				throw new IncorrectParameterException(
						"No Eticket for the given id: " + etId + " or user rights");
			} else {
				myETicket = (StoredETicket) itResult.next();

				// mixETicket changes the loaded persistent instance in place, so the update below
				// writes the merged state.
				myETicket = mixETicket(myETicket, updatedETicket);

				// process to ETicket update
				hSession.update(myETicket);

				if (log.isDebugEnabled()) {
					log.debug("object " + myETicket + " updated successfully");
				}
				// The second query runs in the same open transaction, before the commit. If an
				// edit moves the ticket out of the filter, it is undone by the rollback just
				// below. For example, a status change that the filter excludes yields an empty
				// result here.
				if (whereClause != null) {
					crit = hSession.createCriteria(StoredETicket.class);
					crit.add(Restrictions.eq("etReference", etId));
					crit.add(whereClause);

					// retrieves the list from the database
					result = crit.list();
					itResult = result.iterator();
					if (result.size() == 0) {
						log.error("error in update of eTicket because of user rights (default filters)");
						tx.rollback();
						throw new IncorrectParameterException(
								"error in update of eTicket because of user rights (default filters)");
					} else {
						tx.commit();
						StoredETicket storedETicket = (StoredETicket) itResult.next();
						// The genericFields collection is loaded while the session is still open,
						// so the caller can read it after the finally block closes the session.
						Hibernate.initialize(storedETicket.getGenericFields());
						return storedETicket;
					}
				} else {
					StoredETicket ticket = hSession.get(StoredETicket.class, etId);
					tx.commit();
					return ticket;
				}
			}

		} catch (HibernateException e) {
			log.error("error in Eticket update ", e);
			if (tx != null && tx.isActive())
				tx.rollback();
			throw new OtherErrorException(
					"error in Eticket update " + e.getMessage());
		} finally {
			hSession.close();
		}

	}

	/**
	 * Runs a search built from aFilterOp and whereClause in the caller's session, capped by two
	 * limits. nbMaxETicketsRights must be non-null, because intValue is called on it in every
	 * case. If fewer tickets are requested than the rights allow, the query returns only that many
	 * of the newest tickets and no rights check is made. Otherwise it fetches one row beyond the
	 * rights limit, so that going over the limit can be detected.
	 */
	public static Collection getETickets(
			FilterOp aFilterOp,
			Criterion whereClause,
			Integer nbMaxETicketsRights,
			Integer nbMaxETicketsRequested,
			Session hSession) throws OtherErrorException, UserMethodRightsException {

		boolean flagCheckUserRights = true;

		// process of search
		FilterOpImpl filterOpImpl = new FilterOpImpl();
		// FilterOpImpl turns the API filter into a Hibernate criterion, which is read back through
		// getWhereClause below.
		filterOpImpl.init(aFilterOp);

		List result = null;
		try {
			Criteria crit = hSession.createCriteria(StoredETicket.class);
			// Duplicate root tickets, such as those produced by joins on generic fields, are
			// collapsed into one entity each.
			crit
					.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

			// updates the number max of tickets requested to API : only the
			// most recent one are taken into account if not the limit
			if ((nbMaxETicketsRequested != null)
					&& (nbMaxETicketsRequested.intValue() < nbMaxETicketsRights
							.intValue())) {
				crit.setMaxResults(nbMaxETicketsRequested);
				flagCheckUserRights = false;
				crit.addOrder(Order.desc("etCreationDate"));
			} else {
				crit.setMaxResults(nbMaxETicketsRights.intValue() + 1);
			}

			crit.add(filterOpImpl.getWhereClause());
			crit.add(whereClause);

			Transaction tx = hSession.beginTransaction();
			// retrieves the list from the database
			result = crit.list();
			tx.commit();

		} catch (Exception e) {
			log.error("Exception in getETickets", e);
			throw new OtherErrorException("Exception in getETickets "
					+ e.getMessage());
		}

		// The result is non-null here, because every failing path above throws. When the requested
		// count cut the query short, the size check is skipped.
		if (flagCheckUserRights && (result.size() > nbMaxETicketsRights.intValue())) {
			log
					.error("Number of ETickets to retrieve (or to update in updateAll) is outside the limit because of user rights");
			throw new UserMethodRightsException(
					"Number of ETickets to retrieve (or to update in updateAll) is outside the limit because of user rights");
		} else {
			return result;
		}

	}

	// Returns the highest product reload amount among the matching tickets, 0 if none.
	public static int getPRMTicketMaxId(FilterOp aFilterOp, Criterion whereClause, Session hSession)
			throws OtherErrorException {

		// process of search
		int lastId = -1;
		// This flag is set when no usable amount was found, and it forces the result to 0.
		boolean doInitPRMId = false;
		FilterOpImpl filterOpImpl = new FilterOpImpl();
		filterOpImpl.init(aFilterOp);

		List result = null;
		try {
			Criteria crit = hSession.createCriteria(StoredETicket.class);
			crit.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

			// A single row sorted descending yields the maximum without loading the other tickets.
			// Tickets without an amount are left out, as some databases sort NULL first in
			// descending order.
			crit.setMaxResults(1);
			crit.add(Restrictions.isNotNull("productReloadAmount"));
			crit.addOrder(Order.desc("productReloadAmount"));
			// The amount filter and the order are combined with the caller's filter and criterion,
			// so the maximum is taken only over tickets visible through both.
			crit.add(filterOpImpl.getWhereClause());
			crit.add(whereClause);

			Transaction tx = hSession.beginTransaction();
			// retrieves the list from the database
			result = crit.list();
			tx.commit();

		} catch (Exception e) {
			log.error("Exception in getPRMTicketMaxId", e);
			throw new OtherErrorException("Exception in getPRMTicketMaxId "
					+ e.getMessage());
		}

		if (result == null || result.size() <= 0) {
			doInitPRMId = true;
		} else {
			// At most one row comes back. With matching amounts 5, 12 and one null, it is the
			// ticket holding 12, and 12 is returned.
			StoredETicket ticket = (StoredETicket) result.get(0);
			Integer realId = ticket.getProductReloadAmount();
			// The query leaves out tickets without an amount; a null amount would still be treated
			// like having no result.
			if (realId != null)
				lastId = realId;
			else {
				doInitPRMId = true;
			}
		}
		// No matching ticket with an amount returns 0. The initial -1 is never returned.
		if (doInitPRMId) {
			log.info("getPRMTicketMaxId : no PRM tickets have been found in ETS database");
			lastId = 0;
		}
		return lastId;
	}

	/**
	 * Writes the given ticket as it stands, with no load and no merge. Unlike updateETicketWithId,
	 * its fields replace the stored ones, nulls included. It then checks the ticket against
	 * whereClause before committing and returns the ticket read back from the database.
	 */
	public static StoredETicket updateSpecific(
			StoredETicket updatedETicket,
			Criterion whereClause)
			throws IncorrectParameterException, OtherErrorException{

		// Retrieves HibernateSession
		Session hSession = getSession();
		Transaction tx = hSession.beginTransaction();

		try {

			// update attaches the passed instance to this session, so it must carry the identifier
			// of an existing row.
			hSession.update(updatedETicket);
			// The identifier used for the filter check and the reload is read from the passed
			// object's etReference.
			Long id = updatedETicket.getEtReference();
			
			if (log.isDebugEnabled()) {
				log.debug("object " + updatedETicket + " updated successfully");
			}
			if (whereClause != null) {
				Criteria crit = hSession.createCriteria(StoredETicket.class);
				crit.add(Restrictions.eq("etReference", id));
				crit.add(whereClause);

				// retrieves the list from the database
				Collection result = crit.list();
				Iterator itResult = result.iterator();
				// An empty result means the written ticket falls outside the filter. The rollback
				// undoes the update before the exception is thrown.
				if (result.size() == 0) {
					log.error("error in update of eTicket because of user rights (default filters)");
					tx.rollback();
					throw new IncorrectParameterException(
							"error in update of eTicket because of user rights (default filters)");
				} else {
					updatedETicket = (StoredETicket) itResult.next();
					// The generic fields are loaded before the commit and before the finally block
					// closes the session, so the caller can use them after return.
					Hibernate.initialize(updatedETicket.getGenericFields());
					tx.commit();
					return updatedETicket;
				}
			} else {
				// With no criterion, the ticket is reloaded by id and returned without any
				// visibility check.
				StoredETicket ticket = hSession.get(StoredETicket.class, id);
				tx.commit();
				return ticket;
			}

		} catch (HibernateException e) {
			log.error("error in Eticket update ", e);
			if (tx != null)
				tx.rollback();
			throw new OtherErrorException(
					"error in Eticket update " + e.getMessage());
		} finally {
			hSession.close();
		}

	}

	/**
	 * Copies each non-null property of updatedETicket onto myETicket and returns myETicket. A null
	 * in the update means "keep the stored value", so a field can never be cleared to null through
	 * this merge. For example, an update that has only etStatus set changes nothing but the
	 * status. A null updatedETicket returns myETicket unchanged.
	 */
	public static StoredETicket mixETicket(
			StoredETicket myETicket,
			StoredETicket updatedETicket) {
		if (updatedETicket != null) {

			if (updatedETicket.getEndUserPlateNumber() != null)
				myETicket.setEndUserPlateNumber(updatedETicket
						.getEndUserPlateNumber());

			if (updatedETicket.getEndUserType() != null)
				myETicket.setEndUserType(updatedETicket.getEndUserType());

			if (updatedETicket.getEtLinkedEt() != null)
				myETicket.setEtLinkedEt(updatedETicket.getEtLinkedEt());

			if (updatedETicket.getEtStatus() != null)
				myETicket.setEtStatus(updatedETicket.getEtStatus());

			if (updatedETicket.getLocalisationCity() != null)
				myETicket
						.setLocalisationCity(updatedETicket.getLocalisationCity());

			if (updatedETicket.getLocalisationSubArea() != null)
				myETicket.setLocalisationSubArea(updatedETicket
						.getLocalisationSubArea());

			if (updatedETicket.getLocalisationPlaceNumber() != null)
				myETicket.setLocalisationPlaceNumber(updatedETicket
						.getLocalisationPlaceNumber());

			if (updatedETicket.getLocalisationPND() != null)
				myETicket.setLocalisationPND(updatedETicket.getLocalisationPND());

			if (updatedETicket.getLocalisationArea() != null)
				myETicket.setLocalisationArea(updatedETicket.getLocalisationArea());

			if (updatedETicket.getPaymentDetail() != null)
				myETicket.setPaymentDetail(updatedETicket.getPaymentDetail());

			if (updatedETicket.getPaymentMeans() != null)
				myETicket.setPaymentMeans(updatedETicket.getPaymentMeans());

			if (updatedETicket.getPaymentReference() != null)
				myETicket.setPaymentReference(updatedETicket
						.getPaymentReference());

			if (updatedETicket.getPaymentCurrency() != null)
				myETicket.setPaymentCurrency(updatedETicket.getPaymentCurrency());

			if (updatedETicket.getProductDateEnd() != null)
				myETicket.setProductDateEnd(updatedETicket.getProductDateEnd());

			if (updatedETicket.getProductDateStart() != null)
				myETicket.setProductDateStart(updatedETicket
						.getProductDateStart());

			if (updatedETicket.getProductFreeDuration() != null)
				myETicket.setProductFreeDuration(updatedETicket
						.getProductFreeDuration());

			if (updatedETicket.getProductPayedAmount() != null)
				myETicket.setProductPayedAmount(updatedETicket
						.getProductPayedAmount());

			if (updatedETicket.getProductPayedDuration() != null)
				myETicket.setProductPayedDuration(updatedETicket
						.getProductPayedDuration());

			if (updatedETicket.getProductReloadAmount() != null)
				myETicket.setProductReloadAmount(updatedETicket
						.getProductReloadAmount());

			if (updatedETicket.getProductReloadedCardRef() != null)
				myETicket.setProductReloadedCardRef(updatedETicket
						.getProductReloadedCardRef());

			if (updatedETicket.getProductReloadedCardType() != null)
				myETicket.setProductReloadedCardType(updatedETicket
						.getProductReloadedCardType());

			if (updatedETicket.getProductReloadedKey() != null)
				myETicket.setProductReloadedKey(updatedETicket
						.getProductReloadedKey());

			if (updatedETicket.getProductType() != null)
				myETicket.setProductType(updatedETicket.getProductType());

			if (updatedETicket.getSaleDate() != null)
				myETicket.setSaleDate(updatedETicket.getSaleDate());

			if (updatedETicket.getSaleVendor() != null)
				myETicket.setSaleVendor(updatedETicket.getSaleVendor());

			if (updatedETicket.getDate1() != null)
				myETicket.setDate1(updatedETicket.getDate1());

			if (updatedETicket.getDate10() != null)
				myETicket.setDate10(updatedETicket.getDate10());

			if (updatedETicket.getDate2() != null)
				myETicket.setDate2(updatedETicket.getDate2());

			if (updatedETicket.getDate3() != null)
				myETicket.setDate3(updatedETicket.getDate3());

			if (updatedETicket.getDate4() != null)
				myETicket.setDate4(updatedETicket.getDate4());

			if (updatedETicket.getDate5() != null)
				myETicket.setDate5(updatedETicket.getDate5());

			if (updatedETicket.getDate6() != null)
				myETicket.setDate6(updatedETicket.getDate6());

			if (updatedETicket.getDate7() != null)
				myETicket.setDate7(updatedETicket.getDate7());

			if (updatedETicket.getDate8() != null)
				myETicket.setDate8(updatedETicket.getDate8());

			if (updatedETicket.getDate9() != null)
				myETicket.setDate9(updatedETicket.getDate9());

			if (updatedETicket.getEtCreationDate() != null)
				myETicket.setEtCreationDate(updatedETicket
						.getEtCreationDate());

			if (updatedETicket.getEtCreationLogin() != null)
				myETicket
						.setEtCreationLogin(updatedETicket.getEtCreationLogin());

			if (updatedETicket.getEtLastUpdateDate() != null)
				myETicket.setEtLastUpdateDate(updatedETicket
						.getEtLastUpdateDate());

			if (updatedETicket.getEtLastUpdateLogin() != null)
				myETicket.setEtLastUpdateLogin(updatedETicket
						.getEtLastUpdateLogin());

			if (updatedETicket.getInteger1() != null)
				myETicket.setInteger1(updatedETicket.getInteger1());

			if (updatedETicket.getInteger10() != null)
				myETicket.setInteger10(updatedETicket.getInteger10());

			if (updatedETicket.getInteger2() != null)
				myETicket.setInteger2(updatedETicket.getInteger2());

			if (updatedETicket.getInteger3() != null)
				myETicket.setInteger3(updatedETicket.getInteger3());

			if (updatedETicket.getInteger4() != null)
				myETicket.setInteger4(updatedETicket.getInteger4());

			if (updatedETicket.getInteger5() != null)
				myETicket.setInteger5(updatedETicket.getInteger5());

			if (updatedETicket.getInteger6() != null)
				myETicket.setInteger6(updatedETicket.getInteger6());

			if (updatedETicket.getInteger7() != null)
				myETicket.setInteger7(updatedETicket.getInteger7());

			if (updatedETicket.getInteger8() != null)
				myETicket.setInteger8(updatedETicket.getInteger8());

			if (updatedETicket.getInteger9() != null)
				myETicket.setInteger9(updatedETicket.getInteger9());

			if (updatedETicket.getLocalisationEndArea() != null)
				myETicket.setLocalisationEndArea(updatedETicket
						.getLocalisationEndArea());

			if (updatedETicket.getLocalisationEndCity() != null)
				myETicket.setLocalisationEndCity(updatedETicket
						.getLocalisationEndCity());

			if (updatedETicket.getLocalisationEndPND() != null)
				myETicket.setLocalisationEndPND(updatedETicket
						.getLocalisationEndPND());

			if (updatedETicket.getLocalisationEndSubArea() != null)
				myETicket.setLocalisationEndSubArea(updatedETicket
						.getLocalisationEndSubArea());

			if (updatedETicket.getPaymentGuarantee() != null)
				myETicket.setPaymentGuarantee(updatedETicket
						.getPaymentGuarantee());

			if (updatedETicket.getPaymentPanHached() != null)
				myETicket.setPaymentPanHached(updatedETicket
						.getPaymentPanHached());

			if (updatedETicket.getProductMaxDate() != null)
				myETicket.setProductMaxDate(updatedETicket
						.getProductMaxDate());

			if (updatedETicket.getString1() != null)
				myETicket.setString1(updatedETicket.getString1());

			if (updatedETicket.getString10() != null)
				myETicket.setString10(updatedETicket.getString10());

			if (updatedETicket.getString2() != null)
				myETicket.setString2(updatedETicket.getString2());

			if (updatedETicket.getString3() != null)
				myETicket.setString3(updatedETicket.getString3());

			if (updatedETicket.getString4() != null)
				myETicket.setString4(updatedETicket.getString4());

			if (updatedETicket.getString5() != null)
				myETicket.setString5(updatedETicket.getString5());

			if (updatedETicket.getString6() != null)
				myETicket.setString6(updatedETicket.getString6());

			if (updatedETicket.getString7() != null)
				myETicket.setString7(updatedETicket.getString7());

			if (updatedETicket.getString8() != null)
				myETicket.setString8(updatedETicket.getString8());

			if (updatedETicket.getString9() != null)
				myETicket.setString9(updatedETicket.getString9());

			// The generic fields are merged as a set rather than replaced, and only when the
			// update carries a set at all.
			if (updatedETicket.getGenericFields() != null) {

				Set genericFields = null;

				// When the stored ticket has no set yet, the new set holds clones of the incoming
				// fields. The stored ticket therefore never shares field objects with the update.
				if (myETicket.getGenericFields() == null) {
					genericFields = new HashSet();
					Iterator itUpdatedFields = updatedETicket.getGenericFields()
							.iterator();
					while (itUpdatedFields.hasNext()) {
						genericFields.add(((StoredGenericField) itUpdatedFields.next())
								.clone());
					}
				} else {
					genericFields = mixSetGenericField(myETicket
							.getGenericFields(), updatedETicket
							.getGenericFields());
				}
				// In the merge case, this sets back the same set object that mixSetGenericField
				// changed.
				myETicket.setGenericFields(genericFields);
			}

		}

		return myETicket;

	}

	/**
	 * Merges newSet into oldSet in place and returns oldSet. Membership is decided by
	 * StoredGenericField.equals. A field missing from oldSet is added as a clone. For a field
	 * already present, the date, integer and string values of the stored entry are overwritten,
	 * nulls included. Fields found only in oldSet are kept.
	 */
	private static Set mixSetGenericField(Set oldSet, Set newSet) {
		Iterator itNewFields = newSet.iterator();
		while (itNewFields.hasNext()) {
			StoredGenericField newField = (StoredGenericField) itNewFields.next();
			if (!oldSet.contains(newField)) {
				oldSet.add(newField.clone());
			} else {
				// A Set has no lookup by equality, so the existing set is scanned to find the
				// stored element equal to the new one and copy the values onto it.
				Iterator itOldFields = oldSet.iterator();
				while (itOldFields.hasNext()) {
					StoredGenericField oldField = (StoredGenericField) itOldFields.next();
					if (oldField.equals(newField)) {
						oldField.setDateValue(newField.getDateValue());
						oldField.setIntegerValue(newField.getIntegerValue());
						oldField.setStringValue(newField.getStringValue());
						oldSet.add(oldField);
					}
				}
			}

		}
		// The returned set is the caller's original oldSet, now changed, not a copy.
		return oldSet;
	}

}
