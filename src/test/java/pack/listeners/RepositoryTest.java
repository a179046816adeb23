/*
 * Exercises the item screens: each test gets a fresh logged-in Session, because JUnit builds one
 * instance per test method. It drives the listeners and Database as the pages would, then checks
 * rows in item, itemPhoto, warning and history, plus the queued messages. Rows from earlier runs
 * stay behind, so names come from Session.unique to keep searches exact.
 */
package pack.listeners;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import pack.Item;
import pack.Session;

public class RepositoryTest {

	/**
	 * Seven arbitrary bytes; stored photos are checked against LENGTH 7.
	 */
	private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };

	private final Session s = Session.logged();

	/**
	 * Sets the search text, refreshes the list and returns the ids in list order.
	 */
	private String[] ids(String searched) {
		s.values.setSearchedRepositoryString(searched);
		s.listeners.updateListOfItems();
		return s.values.getListOfItems().stream().map(Item::getId).toArray(String[]::new);
	}

	@Test
	public void listsAndSearchesItems() {
		String name = Session.unique("Hledany");
		String id = s.newItem(name, 5, 1, 10, Session.noFile());
		s.listeners.toRepository();
		assertEquals("repository", s.account.getPage());
		assertTrue(s.values.getListOfItems().stream().anyMatch(i -> i.getId().equals(id)));
		// Searching by id, or by the unique name, must find exactly this item; an empty search
		// lists it among all the others.
		assertArrayEquals(new String[] { id }, ids(id));
		assertArrayEquals(new String[] { id }, ids(name));
		assertTrue(Arrays.asList(ids("")).contains(id));
	}

	@Test
	public void receivesAndIssuesStock() throws Exception {
		String id = s.newItem(Session.unique("Pohyb"), 50, 10, 100, Session.noFile());
		s.values.setInputValueItem("10");
		// Receiving 10 onto 50 gives 60 and logs a history row with the amount.
		s.listeners.plusValueItem(id, "Pohyb");
		assertEquals("60", Session.query("SELECT quantity FROM item WHERE id=?", id));
		assertEquals("Prijaté množství: 10", Session.query("SELECT message FROM history WHERE itemId=? AND operation='Prijato'", id));
		// The amount field is emptied after the change.
		assertEquals("", s.values.getInputValueItem());
		s.values.setInputValueItem("55");
		// Issuing 55 from 60 leaves 5, under the border 10, so one unread warning appears and the
		// warning flag turns on.
		s.listeners.minusValueItem(id, "Pohyb");
		assertEquals("5", Session.query("SELECT quantity FROM item WHERE id=?", id));
		assertEquals("1", Session.query("SELECT COUNT(*) FROM warning WHERE idi=? AND state=0", id));
		assertTrue(s.values.isWarnMessage());
		// Messages in order: creation, receipt, issue.
		assertEquals(Arrays.asList("Položka přidána", "Přidáno", "Odebráno"), s.messages);
	}

	@Test
	public void createsItemsWithAndWithoutPhoto() throws Exception {
		String withPhoto = s.newItem(Session.unique("Foto"), 5, 1, 10, Session.file(PNG, "image/png"));
		String photoId = s.item.getIdOfPhoto();
		assertNotNull(photoId);
		assertEquals(photoId, Session.query("SELECT photoId FROM item WHERE id=?", withPhoto));
		// The photo bytes are stored unchanged: 7 bytes.
		assertEquals("7", Session.query("SELECT LENGTH(photo) FROM itemPhoto WHERE id=?", photoId));
		// After a save the form no longer counts as a new item.
		assertFalse(s.values.isNewItem());
		String without = s.newItem(Session.unique("BezFota"), 5, 1, 10, Session.noFile());
		// Without a file no photo row is linked, so photoId stays NULL.
		assertNull(Session.query("SELECT photoId FROM item WHERE id=?", without));
		assertEquals("Vytvorena položka", Session.query("SELECT operation FROM history WHERE itemId=?", without));
		assertEquals(Arrays.asList("Položka přidána", "Položka přidána"), s.messages);
	}

	@Test
	public void newItemTakesTheIdTheDatabaseGaveIt() throws Exception {
		s.listeners.newItem();
		// While s holds an open new form, another session creates and removes an item, so the id s
		// got from newItem need not be what its insert receives.
		Session other = Session.logged();
		other.newItem(Session.unique("Jina"), 5, 1, 10, Session.noFile());
		other.listeners.removeItem();
		String name = Session.unique("Soubezna");
		s.item.setName(name);
		s.item.setQuantity("1");
		s.item.setBorder("5");
		s.item.setCapacity("10");
		s.item.setFileToUpload(Session.noFile());
		s.listeners.saveItem();
		String id = Session.query("SELECT id FROM item WHERE name=?", name);
		// After saving, the form must carry the database's id. The warning raised by quantity 1
		// under border 5 must be filed under that same id.
		assertEquals(id, s.item.getId());
		assertEquals("1", Session.query("SELECT COUNT(*) FROM warning WHERE idi=?", id));
	}

	@Test
	public void editsItemAndItsPhoto() throws Exception {
		String id = s.newItem(Session.unique("Puvodni"), 5, 1, 10, Session.noFile());
		s.listeners.toRepository();
		// Loading opens the item page filled with the stored values.
		s.listeners.loadItem(id);
		assertEquals("item", s.account.getPage());
		assertEquals("5", s.item.getQuantity());
		s.item.setName("Upravena");
		s.item.setFileToUpload(Session.file(PNG, "image/png"));
		s.listeners.saveItem();
		String photoId = Session.query("SELECT photoId FROM item WHERE id=?", id);
		assertNotNull(photoId);
		assertEquals("Upravena", Session.query("SELECT name FROM item WHERE id=?", id));
		s.item.setFileToUpload(Session.file(new byte[] { 7, 8 }, "image/gif"));
		// A second photo replaces the bytes in the same photo row: photoId is unchanged and the
		// length drops to 2.
		s.listeners.saveItem();
		assertEquals(photoId, Session.query("SELECT photoId FROM item WHERE id=?", id));
		assertEquals("2", Session.query("SELECT LENGTH(photo) FROM itemPhoto WHERE id=?", photoId));
		// Each of the two saves logs one edit row.
		assertEquals("2", Session.query("SELECT COUNT(*) FROM history WHERE itemId=? AND operation='Zmena položky'", id));
	}

	@Test
	public void deletesItemWithWarningsAndPhoto() throws Exception {
		// Quantity 1 under border 5 raises a warning at creation, so the delete must clear it too.
		String id = s.newItem(Session.unique("Smazat"), 1, 5, 10, Session.file(PNG, "image/png"));
		String photoId = s.item.getIdOfPhoto();
		assertEquals("1", Session.query("SELECT COUNT(*) FROM warning WHERE idi=?", id));
		s.listeners.loadItem(id);
		// Deleting removes the item, its warnings and its photo. It returns to the repository page
		// with an empty form and a refreshed list, while the history row for the deletion stays
		// under the old id.
		s.listeners.removeItem();
		assertNull(Session.query("SELECT id FROM item WHERE id=?", id));
		assertEquals("0", Session.query("SELECT COUNT(*) FROM warning WHERE idi=?", id));
		assertNull(Session.query("SELECT id FROM itemPhoto WHERE id=?", photoId));
		assertEquals("repository", s.account.getPage());
		assertNull(s.item.getId());
		assertTrue(s.values.getListOfItems().stream().noneMatch(i -> i.getId().equals(id)));
		assertEquals("1", Session.query("SELECT COUNT(*) FROM history WHERE itemId=? AND operation='Smazána položka'", id));
	}

	@Test
	public void saveItemRefusesQuantityOrBorderOverCapacity() throws Exception {
		String name = Session.unique("Prilis");
		// Quantity 11 over capacity 10 is refused, so nothing is stored and no creation message
		// appears.
		s.newItem(name, 11, 1, 10, Session.noFile());
		s.item.setQuantity("10");
		s.item.setBorder("11");
		// Quantity 10 equals capacity and passes, but border 11 exceeds it. The messages are
		// exactly the two refusals, and the name is still absent.
		s.listeners.saveItem();
		assertNull(Session.query("SELECT id FROM item WHERE name=?", name));
		assertEquals(Arrays.asList("Chyba množství je větší než kapacita", "Chyba min hranice je větší než kapacita"), s.messages);
	}

	@Test
	public void refusesReceivingPastCapacityAndIssuingPastStock() throws Exception {
		String id = s.newItem(Session.unique("Meze"), 5, 1, 10, Session.noFile());
		// Starting at 5 with capacity 10, receiving 6 would make 11 and issuing 6 would make -1;
		// both return false and the quantity stays 5.
		assertFalse(s.database.addValueToItem("6", id));
		assertFalse(s.database.removeValueToItem("6", id));
		assertEquals("5", Session.query("SELECT quantity FROM item WHERE id=?", id));
		assertEquals(Arrays.asList("Položka přidána", "Překročení kapacity položky", "Nedostatečné množství na skladě"), s.messages);
	}

	@Test
	public void createsOneWarningWhileAnUnreadOneExists() throws Exception {
		String id = s.newItem(Session.unique("Hranice"), 20, 10, 30, Session.noFile());
		assertEquals("0", Session.query("SELECT COUNT(*) FROM warning WHERE idi=?", id));
		// 20 minus 12 is 8, under border 10, which raises a warning; one more leaves 7, and while
		// that warning is unread no second one is added.
		assertTrue(s.database.removeValueToItem("12", id));
		assertTrue(s.database.removeValueToItem("1", id));
		assertEquals("1", Session.query("SELECT COUNT(*) FROM warning WHERE idi=? AND state=0", id));
		assertEquals("Položka s ID: " + id + " prolomila minimální hranici množství",
				Session.query("SELECT message FROM warning WHERE idi=?", id));
	}
}
