/*
 * Exercises the user screens from the first user's session: users are created through the form,
 * then listed, searched, edited and deleted. The tests check the user, account and userPhoto rows
 * and the messages. A fresh Session must be able to log in as a created user and see saved
 * settings.
 */
package pack.listeners;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import pack.Session;
import pack.User;

public class UsersTest {

	/**
	 * Four arbitrary bytes; the stored photo is checked against LENGTH 4.
	 */
	private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G' };

	private final Session s = Session.logged();

	/**
	 * Sets the user search text, refreshes the list and returns the ids in list order.
	 */
	private String[] ids(String searched) {
		s.values.setSearchedUsersString(searched);
		s.listeners.updateListOfUsers();
		return s.values.getListOfUsers().stream().map(User::getId).toArray(String[]::new);
	}

	@Test
	public void listsUsers() {
		String id = s.newUser(Session.unique("Seznam"), "heslo", Session.noFile());
		s.listeners.toUsers();
		assertEquals("users", s.account.getPage());
		assertTrue(s.values.getListOfUsers().stream().anyMatch(u -> u.getId().equals(id)));
	}

	@Test
	public void searchesUsersByIdOneWordOrFirstAndLastName() {
		String lastname = Session.unique("Hledany");
		String id = s.newUser(lastname, "heslo", Session.noFile());
		assertArrayEquals(new String[] { id }, ids(id));
		assertArrayEquals(new String[] { id }, ids(lastname));
		// newUser always sets the first name "Jan" and the workplace "hala", so a
		// first-and-last-name search and a one-word workplace search both find this user. An empty
		// search still lists user "1".
		assertTrue(Arrays.asList(ids("Jan " + lastname)).contains(id));
		assertTrue(Arrays.asList(ids("hala")).contains(id));
		assertTrue(Arrays.asList(ids("")).contains("1"));
	}

	@Test
	public void createsUserWhoCanLogIn() throws Exception {
		String id = s.newUser(Session.unique("Novy"), "tajne1", Session.file(PNG, "image/png"));
		assertEquals(Arrays.asList("Uživatel přidán"), s.messages);
		// A new user gets an account row with the style "aristo", the same one LoginTest sees for
		// user "1".
		assertEquals("aristo", Session.query("SELECT cssStyle FROM account WHERE idu=?", id));
		assertEquals("4", Session.query("SELECT LENGTH(photo) FROM userPhoto WHERE id=?", s.loadedUser.getPhotoId()));
		// s.messages is checked before this line because a new Session makes its own mock the
		// current context.
		Session other = new Session();
		other.login(id, "tajne1");
		assertTrue(other.account.isLogged());
		assertEquals(id, other.user.getId());
	}

	@Test
	public void newUserTakesTheIdTheDatabaseGaveIt() throws Exception {
		s.listeners.newUser();
		// s opens its form first, and another session creates and removes a user in between. After
		// the save, the form and the account row must both carry the id the insert received.
		Session other = Session.logged();
		other.newUser(Session.unique("Jiny"), "heslo", Session.noFile());
		other.listeners.removeUser();
		String lastname = Session.unique("Soubezny");
		s.loadedUser.setLastname(lastname);
		s.loadedUser.setPass("heslo");
		s.loadedUser.setFileToUpload(Session.noFile());
		s.listeners.saveLoadedUser();
		String id = Session.query("SELECT idu FROM user WHERE lastname=?", lastname);
		assertEquals(id, s.loadedUser.getId());
		assertEquals(id, Session.query("SELECT idu FROM account WHERE idu=?", id));
	}

	@Test
	public void editsUserAndKeepsPassword() throws Exception {
		String id = s.newUser(Session.unique("Upraveny"), "heslo9", Session.noFile());
		s.listeners.toUsers();
		s.listeners.loadUser(id);
		assertEquals("loadedUser", s.account.getPage());
		s.loadedUser.setPhoneNumber("+420987654321");
		s.loadedUser.setFileToUpload(Session.file(PNG, "image/png"));
		s.listeners.saveLoadedUser();
		assertEquals("+420987654321", Session.query("SELECT phoneNumber FROM user WHERE idu=?", id));
		// Saving the edited form leaves the stored password as it was.
		assertEquals("heslo9", Session.query("SELECT password FROM user WHERE idu=?", id));
		assertNotNull(Session.query("SELECT photoId FROM user WHERE idu=?", id));
		// Index 1, because index 0 is the creation message from newUser.
		assertEquals("Uživatel uložen", s.messages.get(1));
	}

	@Test
	public void deletesUserWithAccountAndPhoto() throws Exception {
		String id = s.newUser(Session.unique("Smazany"), "heslo", Session.file(PNG, "image/png"));
		String photoId = s.loadedUser.getPhotoId();
		s.listeners.loadUser(id);
		// Deleting removes the user, its account and its photo, returns to the users page and
		// clears the form.
		s.listeners.removeUser();
		assertNull(Session.query("SELECT idu FROM user WHERE idu=?", id));
		assertNull(Session.query("SELECT idu FROM account WHERE idu=?", id));
		assertNull(Session.query("SELECT id FROM userPhoto WHERE id=?", photoId));
		assertEquals("users", s.account.getPage());
		assertNull(s.loadedUser.getId());
	}

	@Test
	public void savesOwnSettingsAndStyle() throws Exception {
		String id = s.newUser(Session.unique("Vlastni"), "heslo", Session.noFile());
		Session own = new Session();
		// Logs in as the new user in its own Session, so saveUser edits that user's own settings.
		own.login(id, "heslo");
		own.listeners.toSetting();
		assertEquals("setting", own.account.getPage());
		own.user.setPhoneNumber("555666777");
		own.account.setCssStyle("omega");
		own.listeners.saveUser();
		assertEquals(Arrays.asList("Uživatel uložen"), own.messages);
		Session next = new Session();
		// A fresh login reads the style and phone back from the database, showing both were
		// stored.
		next.login(id, "heslo");
		assertEquals("omega", next.account.getCssStyle());
		assertEquals("555666777", next.user.getPhoneNumber());
	}
}
