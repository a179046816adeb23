/*
 * Checks logging in through Session: the seeded user "1" gets in and lands on the application page
 * with its style. A wrong password leaves the session without a user and with one refusal message.
 * A failing database is reported as messages, not thrown.
 */
package pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class LoginTest {

	@Test
	public void firstUserLogsIn() {
		Session s = Session.logged();
		assertTrue(s.account.isLogged());
		assertEquals("application", s.account.getPage());
		assertEquals("aristo", s.account.getCssStyle());
		assertEquals("1", s.user.getId());
		assertEquals("Správce", s.user.getLastname());
		assertTrue(s.messages.isEmpty());
	}

	@Test
	public void wrongPasswordIsRefused() {
		Session s = new Session();
		s.login("1", "wrong");
		assertFalse(s.account.isLogged());
		assertEquals(null, s.user.getId());
		assertEquals(Arrays.asList("Chybné ID nebo heslo"), s.messages);
	}

	@Test
	public void databaseErrorIsReportedAndNotThrown() throws Exception {
		// Renaming the account table makes the login query fail; the finally block renames it back
		// so later tests can still log in.
		Session.execute("RENAME TABLE account TO account_off");
		try {
			Session s = new Session();
			s.login("1", "admin");
			assertFalse(s.account.isLogged());
			assertEquals(Arrays.asList("Chyba databáze", "Chybné ID nebo heslo"), s.messages);
		} finally {
			Session.execute("RENAME TABLE account_off TO account");
		}
	}
}
