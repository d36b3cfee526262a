/*
 * Exercises the back office's ticket calls through the inherited dispatcher: createETickets,
 * updateETickets, getETickets, getPRMTicketMaxId and updateAll. Each test registers a user with
 * addUser, opens a session with begin, and passes that session ID in every parameter object.
 * Private builders assemble tickets with typed generic fields, and filter trees in which a
 * FilterOp holds either one FilterAction or an And, Or or Not node. storeThree seeds three known
 * tickets that several tests query against. Results are compared as sorted reference sets, so the
 * order in which the server returns tickets never matters.
 */
package com.selriria.eTicketBackOffice.eTicket;

import static org.junit.Assert.*;

import com.selriria.eTicketBackOffice.BackOfficeTestCase;
import com.selriria.eTicketBackOffice.eTicket.filters.AndFdp;
import com.selriria.eTicketBackOffice.eTicket.filters.DateBetwFdp;
import com.selriria.eTicketBackOffice.eTicket.filters.FilterAction;
import com.selriria.eTicketBackOffice.eTicket.filters.FilterOp;
import com.selriria.eTicketBackOffice.eTicket.filters.IntegerSupFdp;
import com.selriria.eTicketBackOffice.eTicket.filters.NotFdp;
import com.selriria.eTicketBackOffice.eTicket.filters.OrFdp;
import com.selriria.eTicketBackOffice.eTicket.filters.StrEqualFdp;
import com.selriria.eTicketBackOffice.eTicket.filters.UniqueIdEqualFdp;
import com.selriria.eTicketBackOffice.eTicket.manager.ETicketDAO;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodCreateOrUpdateETicketsParameter;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodGetETicketsParameter;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodUpdateAllParameter;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class ETicketCallsTest extends BackOfficeTestCase {

	/**
	 * Taken once when the class loads, so the due date stored on the first seeded ticket and the
	 * one-hour window built around it in getETicketsFollowsTheFilterTree refer to the same
	 * instant.
	 */
	private static final Calendar DUE = Calendar.getInstance();

	// ---- tickets

	private static GenericField generic(String key, GenericTypeEnumeration type, Object value) {
		GenericField field = new GenericField();
		field.setKeyValue(key);
		field.setType(type);
		field.setValue(value);
		return field;
	}

	/**
	 * Every ticket built here pays in EUR, which lets
	 * createETicketsRefusesATicketOutsideTheUserFilters use a currency filter to match every
	 * visible ticket; called with no generic fields, the varargs array is empty rather than null.
	 */
	private static ETicket ticket(String status, Integer reloadAmount, GenericField... fields) {
		ETicket eticket = new ETicket();
		eticket.setEtStatus(status);
		eticket.setProductReloadAmount(reloadAmount);
		eticket.setPaymentCurrency("EUR");
		eticket.setGenericFields(fields);
		return eticket;
	}

	/**
	 * Most callers pass null returned fields; createETicketsAcksEachTicketAndReturnsTheAskedFields
	 * shows that only the named fields are filled in the acknowledged tickets.
	 */
	private Ack[] create(String sessionID, String[] returnedFields, ETicket... etickets) throws RemoteException {
		MethodCreateOrUpdateETicketsParameter param = new MethodCreateOrUpdateETicketsParameter();
		param.setSessionID(sessionID);
		param.setEtickets(etickets);
		param.setReturnedFields(returnedFields);
		return dispatcher.createETickets(param);
	}

	private Ack[] update(String sessionID, ETicket... etickets) throws RemoteException {
		MethodCreateOrUpdateETicketsParameter param = new MethodCreateOrUpdateETicketsParameter();
		param.setSessionID(sessionID);
		param.setEtickets(etickets);
		return dispatcher.updateETickets(param);
	}

	/** t1 open/5 zone A weight 10 due, t2 open/9 zone B weight 20, t3 closed/7 zone A: their references */
	private Long[] storeThree(String sessionID) throws RemoteException {
		Ack[] acks = create(sessionID, null,
				ticket("open", 5, generic("zone", GenericTypeEnumeration.GenericString, "A"),
						generic("weight", GenericTypeEnumeration.GenericInteger, 10),
						generic("due", GenericTypeEnumeration.GenericDate, DUE)),
				ticket("open", 9, generic("zone", GenericTypeEnumeration.GenericString, "B"),
						generic("weight", GenericTypeEnumeration.GenericInteger, 20)),
				ticket("closed", 7, generic("zone", GenericTypeEnumeration.GenericString, "A")));
		// Acks are read in input order, so index 0, 1 and 2 of the result are the references of
		// the first, second and third ticket; a creation that is not Ok fails here, before any
		// reference is read.
		Long[] references = new Long[acks.length];
		for (int i = 0; i < acks.length; i++) {
			assertSame(AckEnumeration.Ok, acks[i].getAck());
			references[i] = acks[i].getEticket().getEtReference();
		}
		return references;
	}

	// ---- filters

	private static FilterAction onField(String eticketKey) {
		FilterAction action = new FilterAction();
		action.setEticketKey(eticketKey);
		return action;
	}

	private static FilterAction onGeneric(String genericKey) {
		FilterAction action = new FilterAction();
		action.setGenericKey(genericKey);
		return action;
	}

	private static FilterOp strEqual(FilterAction action, String value) {
		action.setStrEqualFdp(new StrEqualFdp(value));
		return op(action);
	}

	private static FilterOp byReference(Long reference) {
		FilterAction action = onField("etReference");
		action.setUniqueIdEqualFdp(new UniqueIdEqualFdp(reference));
		return op(action);
	}

	private static FilterOp op(FilterAction action) {
		FilterOp op = new FilterOp();
		op.setFilterAction(action);
		return op;
	}

	/**
	 * The And node is wrapped in a FilterOp of its own, so and() and or() results can nest inside
	 * each other; not() takes a single FilterAction instead, so it negates only one comparison.
	 */
	private static FilterOp and(FilterOp... ops) {
		AndFdp and = new AndFdp();
		and.setFilterOps(ops);
		FilterOp op = new FilterOp();
		op.setAndFdp(and);
		return op;
	}

	private static FilterOp or(FilterOp... ops) {
		OrFdp or = new OrFdp();
		or.setFilterOps(ops);
		FilterOp op = new FilterOp();
		op.setOrFdp(or);
		return op;
	}

	private static FilterOp not(FilterAction action) {
		NotFdp not = new NotFdp();
		not.setFilterAction(action);
		FilterOp op = new FilterOp();
		op.setNotFdp(not);
		return op;
	}

	private static MethodGetETicketsParameter query(String sessionID, FilterOp filterOp) {
		MethodGetETicketsParameter param = new MethodGetETicketsParameter();
		param.setSessionID(sessionID);
		param.setFilterOp(filterOp);
		return param;
	}

	private ETicket[] get(String sessionID, FilterOp filterOp) throws RemoteException {
		return dispatcher.getETickets(query(sessionID, filterOp));
	}

	private static Set<Long> references(ETicket[] etickets) {
		// A TreeSet keeps the references sorted and drops duplicates, so two result arrays compare
		// equal whatever order the server used.
		Set<Long> references = new TreeSet<Long>();
		for (ETicket eticket : etickets)
			references.add(eticket.getEtReference());
		return references;
	}

	private static Set<Long> references(Long... references) {
		return new TreeSet<Long>(Arrays.asList(references));
	}

	private static GenericField genericOf(ETicket eticket, String key) {
		// Returns null when the key is absent; the tests dereference the result directly, so a
		// missing field shows up as a NullPointerException rather than an assertion message.
		for (GenericField field : eticket.getGenericFields())
			if (field.getKeyValue().equals(key))
				return field;
		return null;
	}

	// ---- calls

	@Test
	public void createETicketsAcksEachTicketAndReturnsTheAskedFields() throws Exception {
		addUser("alice");
		String sessionID = begin("alice");
		// A ticket that already carries a reference is refused with IncorrectParameter, and the
		// trailing null ticket with OtherError; each ack sits at the index of its ticket in the
		// call.
		ETicket withReference = ticket("open", 1);
		withReference.setEtReference(99L);
		ETicket given = ticket("open", 1, generic("zone", GenericTypeEnumeration.GenericString, "A"));
		// The forged creation login is replaced by the session's login, as the assertion on
		// created.getEtCreationLogin checks.
		given.setEtCreationLogin("forged");

		Ack[] acks = create(sessionID, new String[] { "etCreationLogin", "etCreationDate", "zone" },
				given, withReference, null);

		assertSame(AckEnumeration.Ok, acks[0].getAck());
		ETicket created = acks[0].getEticket();
		assertNotNull(created.getEtReference());
		assertEquals("alice", created.getEtCreationLogin());
		assertNotNull(created.getEtCreationDate());
		// Status is stored as open, as the read-back below shows, but it is left out of the ack
		// because only the creation login, creation date and zone were asked for.
		assertNull("not asked for", created.getEtStatus());
		assertEquals("A", genericOf(created, "zone").getValue());
		assertSame(AckEnumeration.IncorrectParameter, acks[1].getAck());
		assertSame(AckEnumeration.OtherError, acks[2].getAck());

		ETicket stored = get(sessionID, byReference(created.getEtReference()))[0];
		assertEquals("open", stored.getEtStatus());
		assertEquals("A", genericOf(stored, "zone").getValue());
	}

	@Test
	public void createETicketsRefusesATicketOutsideTheUserFilters() throws Exception {
		addUser("alice");
		// Values are separated by semicolons, so alice may only hold tickets whose status is open
		// or pending; the closed ticket falls outside.
		addFilter("alice", "etStatus", "open;pending");
		String sessionID = begin("alice");

		Ack[] acks = create(sessionID, null, ticket("pending", 1), ticket("closed", 2));

		assertSame(AckEnumeration.Ok, acks[0].getAck());
		assertSame(AckEnumeration.IncorrectParameter, acks[1].getAck());
		assertEquals("the refused ticket is not kept", 1, get(sessionID, strEqual(onField("paymentCurrency"), "EUR")).length);
	}

	@Test
	public void createETicketsRefusesTwoGenericFieldsOfOneName() throws Exception {
		addUser("alice");
		Ack[] acks = create(begin("alice"), null, ticket("open", 1,
				generic("zone", GenericTypeEnumeration.GenericString, "A"),
				generic("zone", GenericTypeEnumeration.GenericString, "B")));
		assertSame(AckEnumeration.IncorrectParameter, acks[0].getAck());
	}

	@Test
	public void updateETicketsMergesGivenFieldsAndStampsTheUpdate() throws Exception {
		addUser("alice");
		String sessionID = begin("alice");
		// The first seeded ticket starts with zone A, weight 10 and due; the change replaces zone
		// and adds colour, so the merge gives zone C, weight, due and colour, which are the 4
		// fields checked below.
		Long reference = storeThree(sessionID)[0];
		ETicket change = new ETicket();
		change.setEtReference(reference);
		change.setSaleVendor("shop");
		change.setGenericFields(new GenericField[] { generic("zone", GenericTypeEnumeration.GenericString, "C"),
				generic("colour", GenericTypeEnumeration.GenericString, "red") });
		ETicket unknown = new ETicket();
		unknown.setEtReference(12345L);

		// A ticket without a reference gets MissingParameter and one with a reference that matches
		// no stored ticket gets IncorrectParameter.
		Ack[] acks = update(sessionID, change, new ETicket(), unknown);

		assertSame(AckEnumeration.Ok, acks[0].getAck());
		assertSame(AckEnumeration.MissingParameter, acks[1].getAck());
		assertSame(AckEnumeration.IncorrectParameter, acks[2].getAck());
		ETicket stored = get(sessionID, byReference(reference))[0];
		assertEquals("shop", stored.getSaleVendor());
		assertEquals("kept", "open", stored.getEtStatus());
		assertEquals("alice", stored.getEtLastUpdateLogin());
		assertNotNull(stored.getEtLastUpdateDate());
		assertEquals("C", genericOf(stored, "zone").getValue());
		assertEquals("red", genericOf(stored, "colour").getValue());
		assertEquals("kept", 10, genericOf(stored, "weight").getValue());
		assertEquals(4, stored.getGenericFields().length);
	}

	@Test
	public void updateETicketsRefusesAnUpdateThatLeavesTheUserFilters() throws Exception {
		addUser("alice");
		addFilter("alice", "etStatus", "open");
		String sessionID = begin("alice");
		Long reference = create(sessionID, null, ticket("open", 1))[0].getEticket().getEtReference();
		ETicket change = new ETicket();
		change.setEtReference(reference);
		// Closing the ticket would move it outside alice's filter of status open, so the whole
		// update is refused and the status stays open.
		change.setEtStatus("closed");

		assertSame(AckEnumeration.IncorrectParameter, update(sessionID, change)[0].getAck());
		assertEquals("open", get(sessionID, byReference(reference))[0].getEtStatus());
	}

	@Test
	public void anUpdateUnderAUserFilterOnAnUnknownFieldIsAnOtherError() throws Exception {
		addUser("bob");
		addUser("alice");
		// The filter names a field no ticket has; bob has no filter, so his session can create the
		// ticket that alice then tries to change.
		addFilter("alice", "noSuchField", "x");
		Long reference = create(begin("bob"), null, ticket("open", 1))[0].getEticket().getEtReference();
		String sessionID = begin("alice");
		ETicket change = new ETicket();
		change.setEtReference(reference);
		change.setSaleVendor("shop");

		assertSame(AckEnumeration.OtherError, update(sessionID, change)[0].getAck());
		// The DAO is called directly with null as its last argument and the change goes through,
		// showing that the OtherError above comes from alice's filter and not from the ticket.
		assertEquals("no filter: the ticket is updated", "shop",
				ETicketDAO.updateETicketWithId(reference, ETicketUtil.toStoredETicket(change), null).getSaleVendor());
	}

	@Test
	public void filterActionsCompareByTheKeyTheyFilter() {
		// FilterAction equality follows the key being filtered: the same generic key is equal,
		// while a different generic key or a ticket field of another name is not.
		assertEquals(onGeneric("zone"), onGeneric("zone"));
		assertFalse(onGeneric("zone").equals(onGeneric("weight")));
		assertFalse(onGeneric("zone").equals(onField("etStatus")));
	}

	@Test
	public void getETicketsFollowsTheFilterTree() throws Exception {
		addUser("alice");
		String sessionID = begin("alice");
		Long[] t = storeThree(sessionID);
		FilterAction heavy = onGeneric("weight");
		heavy.setIntegerSupFdp(new IntegerSupFdp(15));
		Calendar before = (Calendar) DUE.clone();
		// Both bounds lie one hour from DUE, one through Calendar.add and the other by adding
		// 3600000 ms.
		before.add(Calendar.HOUR, -1);
		FilterAction due = onGeneric("due");
		due.setDateBetwFdp(new DateBetwFdp(before.getTime(), new Date(DUE.getTimeInMillis() + 3600000)));

		// Open and zone A match only the first ticket: the second is in zone B and the third is
		// closed.
		assertEquals(references(t[0]), references(get(sessionID,
				and(strEqual(onField("etStatus"), "open"), strEqual(onGeneric("zone"), "A")))));
		// Weight above 15 matches the second ticket (20, not 10), closed matches the third, so the
		// union is the second and third.
		assertEquals(references(t[1], t[2]), references(get(sessionID,
				or(op(heavy), strEqual(onField("etStatus"), "closed")))));
		FilterAction open = onField("etStatus");
		open.setStrEqualFdp(new StrEqualFdp("open"));
		assertEquals(references(t[2]), references(get(sessionID, not(open))));
		// Only the first ticket has a due field, so a ticket lacking the generic field does not
		// match the date window.
		assertEquals(references(t[0]), references(get(sessionID, op(due))));
		assertEquals(references(t[1]), references(get(sessionID, byReference(t[1]))));
		// An empty FilterOp, with neither an action nor a node, matches nothing.
		assertEquals(0, get(sessionID, new FilterOp()).length);
	}

	@Test
	public void getETicketsReturnsTheAskedFieldsOfTheNewestAskedNumber() throws Exception {
		addUser("alice");
		String sessionID = begin("alice");
		storeThree(sessionID);
		// The pause gives the fourth ticket a later creation time than the three seeded ones, so
		// with a limit of one among the three open tickets it is the one returned.
		Thread.sleep(10);
		Long newest = create(sessionID, null, ticket("open", 4,
				generic("weight", GenericTypeEnumeration.GenericInteger, 30)))[0].getEticket().getEtReference();
		MethodGetETicketsParameter param = query(sessionID, strEqual(onField("etStatus"), "open"));
		param.setNbMaxETickets(1);
		// Only the reload amount and the weight come back: status is null and weight 30 is the
		// single generic field returned.
		param.setReturnedFields(new String[] { "productReloadAmount", "weight" });

		ETicket[] found = dispatcher.getETickets(param);

		assertEquals(1, found.length);
		assertEquals(newest, found[0].getEtReference());
		assertEquals(Integer.valueOf(4), found[0].getProductReloadAmount());
		assertNull(found[0].getEtStatus());
		assertEquals(1, found[0].getGenericFields().length);
		assertEquals(30, found[0].getGenericFields()[0].getValue());
	}

	@Test(expected = RemoteException.class)
	public void getETicketsRefusesMoreMatchesThanTheUserRights() throws Exception {
		// The fifth argument caps the tickets one call may handle at 2; the two creations stay
		// within it, but the query below matches three open tickets and must throw.
		addUser("alice", 3600000L, 100, 0L, 2, ALL_REQUESTS);
		String sessionID = begin("alice");
		create(sessionID, null, ticket("open", 1), ticket("open", 2));
		create(sessionID, null, ticket("open", 3));
		get(sessionID, strEqual(onField("etStatus"), "open"));
	}

	@Test
	public void getPRMTicketMaxIdGivesTheHighestReloadAmountOrZero() throws Exception {
		addUser("alice");
		String sessionID = begin("alice");
		storeThree(sessionID);
		// Zone A now matches reload amounts 5, 7 and null, so the maximum is 7; a query that
		// matches nothing yields 0.
		create(sessionID, null, ticket("open", null, generic("zone", GenericTypeEnumeration.GenericString, "A")));
		assertEquals(7, dispatcher.getPRMTicketMaxId(query(sessionID, strEqual(onGeneric("zone"), "A"))));
		assertEquals(0, dispatcher.getPRMTicketMaxId(query(sessionID, strEqual(onField("etStatus"), "lost"))));
	}

	@Test
	public void updateAllAppliesTheMaskToEveryMatch() throws Exception {
		addUser("alice");
		String sessionID = begin("alice");
		Long[] t = storeThree(sessionID);
		ETicket mask = new ETicket();
		mask.setEtStatus("archived");
		mask.setGenericFields(new GenericField[] { generic("colour", GenericTypeEnumeration.GenericString, "grey") });
		MethodUpdateAllParameter param = new MethodUpdateAllParameter();
		param.setSessionID(sessionID);
		param.setEticketMask(mask);
		// Zone A matches the first and third seeded tickets, hence two acks, both Ok.
		param.setFilterOp(strEqual(onGeneric("zone"), "A"));

		Ack[] acks = dispatcher.updateAll(param);

		assertEquals(2, acks.length);
		for (Ack ack : acks)
			assertSame(AckEnumeration.Ok, ack.getAck());
		ETicket[] archived = get(sessionID, strEqual(onField("etStatus"), "archived"));
		assertEquals(references(t[0], t[2]), references(archived));
		// Either archived ticket may come first; both received the grey colour and the session's
		// login as last updater.
		assertEquals("grey", genericOf(archived[0], "colour").getValue());
		assertEquals("alice", archived[0].getEtLastUpdateLogin());
	}

	@Test
	public void thePluginLoginIsServedByItsPlugin() throws Exception {
		addUser("pluginUser");
		addUser("alice");
		String pluginSession = begin("pluginUser");

		// This login is handled differently from others: the created ticket comes back with
		// currency_Plugin instead of EUR, and the session then sees two open tickets although only
		// one was sent.
		Ack[] acks = create(pluginSession, null, ticket("open", 1));
		assertEquals("currency_Plugin", acks[0].getEticket().getPaymentCurrency());
		assertEquals("one blank ticket added", 2, get(pluginSession, strEqual(onField("etStatus"), "open")).length);

		Ack[] standard = create(begin("alice"), null, ticket("open", 1));
		assertEquals("EUR", standard[0].getEticket().getPaymentCurrency());
	}
}
