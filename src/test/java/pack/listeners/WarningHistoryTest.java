/*
 * Tests the warning and history screens. Items are created under their border, so each has an
 * unread warning. The tests cover listing, marking warnings read singly and all at once, and
 * rollback when a chosen warning does not exist. They also cover history ordering, search and
 * deletion.
 */
package pack.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import pack.HistoryMessage;
import pack.Session;
import pack.WarnMessage;

public class WarningHistoryTest {

	private final Session s = Session.logged();

	// unread warning of an item created under its border
	private WarnMessage warning(String itemId) {
		s.listeners.updateListOfWarnMessage();
		// The trailing space in "ID: " + id + " " keeps item 12 from matching the warning of item
		// 123. get() fails the test when no warning is found.
		return s.values.getListOfWarnMessage().stream().filter(w -> w.getMessage().contains("ID: " + itemId + " ")).findFirst().get();
	}

	private List<String> operations(String searched) {
		// Searches the history and returns only the operation labels, in list order.
		s.values.setSearchedHistoryString(searched);
		s.listeners.updateListOfHistory();
		return s.values.getListOfHistoryMessage().stream().map(HistoryMessage::getOperation).collect(Collectors.toList());
	}

	@Test
	public void listsUnreadWarnings() {
		String id = s.newItem(Session.unique("Malo"), 1, 5, 10, Session.noFile());
		s.listeners.toWarning();
		assertEquals("warning", s.account.getPage());
		assertEquals("Položka s ID: " + id + " prolomila minimální hranici množství", warning(id).getMessage());
		assertFalse(warning(id).isState());
	}

	@Test
	public void marksWarningsRead() throws Exception {
		WarnMessage first = warning(s.newItem(Session.unique("Prvni"), 1, 5, 10, Session.noFile()));
		s.values.setSelectedList(Arrays.asList(first));
		// Marking one warning read drops it from the list and logs a history row whose message is
		// "ID: " + id + ", ".
		s.listeners.updateCheckedWarnMessage();
		assertTrue(s.values.getListOfWarnMessage().stream().noneMatch(w -> w.getId().equals(first.getId())));
		assertEquals("1", Session.query("SELECT COUNT(*) FROM history WHERE message=?", "ID: " + first.getId() + ", "));
		warning(s.newItem(Session.unique("Druhy"), 1, 5, 10, Session.noFile()));
		assertTrue(s.values.isWarnMessage());
		// Selecting every listed warning empties the list and turns the warning flag off.
		s.values.setSelectedList(s.values.getListOfWarnMessage());
		s.listeners.updateCheckedWarnMessage();
		assertTrue(s.values.getListOfWarnMessage().isEmpty());
		assertFalse(s.values.isWarnMessage());
		assertEquals("Smazáno", s.messages.get(s.messages.size() - 1));
	}

	@Test
	public void rollsBackWhenChosenWarningIsGone() throws Exception {
		WarnMessage existing = warning(s.newItem(Session.unique("Zpet"), 1, 5, 10, Session.noFile()));
		WarnMessage gone = new WarnMessage();
		// No warning has this id. With it in the selection the whole update is rolled back, so the
		// existing warning keeps state 0.
		gone.setId("999999");
		s.values.setSelectedList(Arrays.asList(existing, gone));
		s.listeners.updateCheckedWarnMessage();
		assertEquals("SQL operace nezdařena rollback", s.messages.get(s.messages.size() - 1));
		assertEquals("0", Session.query("SELECT state FROM warning WHERE id=?", existing.getId()));
	}

	@Test
	public void listsHistoryNewestFirst() {
		String name = Session.unique("Historie");
		s.newItem(name, 5, 1, 10, Session.noFile());
		s.listeners.toHistory();
		assertEquals("history", s.account.getPage());
		List<HistoryMessage> list = s.values.getListOfHistoryMessage();
		assertTrue(list.stream().anyMatch(h -> name.equals(h.getItemName())));
		for (int i = 1; i < list.size(); i++) {
			// Each date must not be later than the one before it.
			assertFalse(list.get(i).getDate().after(list.get(i - 1).getDate()));
		}
	}

	@Test
	public void searchesHistoryByIdNameOrOperation() {
		String name = Session.unique("Hledana");
		String id = s.newItem(name, 5, 1, 10, Session.noFile());
		s.values.setInputValueItem("2");
		s.listeners.plusValueItem(id, name);
		List<String> both = Arrays.asList("Prijato", "Vytvorena položka");
		assertTrue(operations(id).containsAll(both));
		// The unique name matches only this item's two rows: the creation and the receipt.
		assertEquals(2, operations(name).size());
		assertTrue(operations(name).containsAll(both));
		List<String> received = operations("Prijato");
		// Searching an operation label returns only rows carrying that label.
		assertTrue(received.size() > 0 && received.stream().allMatch(o -> o.equals("Prijato")));
	}

	@Test
	public void deletesHistoryKeepingItsOwnRow() {
		s.newItem(Session.unique("Stara"), 5, 1, 10, Session.noFile());
		s.listeners.deleteHistoryMessages();
		// Deleting the history leaves just the row that records the deletion itself.
		assertEquals(Arrays.asList("Smazána historie"), operations(""));
		assertEquals("Historie smazána", s.messages.get(s.messages.size() - 1));
	}
}
