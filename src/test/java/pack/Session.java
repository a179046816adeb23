/*
 * Builds a fresh set of beans per instance and links them through the same setters JSF calls for
 * managed properties. It then routes each message added to FacesContext into the messages list.
 * Tests can therefore drive the listeners and check both database rows and the feedback a user
 * would see. The static helpers read and change the database directly over JDBC with Database's
 * connection settings, bypassing the beans.
 */
package pack;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.primefaces.model.UploadedFile;

import pack.listeners.Listeners;
import pack.util.Database;
import pack.util.Message;
import pack.util.Values;

// test helper: the session beans wired as JSF injects them, a mocked FacesContext that keeps the messages
public class Session {

	public final Account account = new Account();
	public final User user = new User();
	public final Item item = new Item();
	public final LoadedUser loadedUser = new LoadedUser();
	public final Message message = new Message();
	public final Values values = new Values();
	public final Database database = new Database();
	public final Listeners listeners = new Listeners();
	public final List<String> messages = new ArrayList<String>();

	public Session() {
		database.setUser(user);
		database.setAccount(account);
		database.setMessage(message);
		database.setItem(item);
		database.setLoadedUser(loadedUser);
		listeners.setValues(values);
		listeners.setDatabase(database);
		listeners.setMessage(message);
		listeners.setItem(item);
		listeners.setUser(user);
		listeners.setAccount(account);
		listeners.setLoadedUser(loadedUser);
		FacesContext faces = mock(FacesContext.class);
		// addMessage takes a client id and the message; only the summary of the second argument is
		// kept, in call order, which is what the tests compare against.
		doAnswer(a -> messages.add(((FacesMessage) a.getArgument(1)).getSummary())).when(faces).addMessage(any(), any());
		// FacesContext keeps the current instance per thread, so each new Session replaces the
		// previous mock. Later messages then land in the newest Session's list, so a test must
		// check one Session's messages before creating another.
		Current.set(faces);
	}

	public Login login(String id, String password) {
		// A new login bean per call, as each request would get, so id and password never carry
		// over.
		Login login = new Login();
		login.setDatabase(database);
		login.setMessage(message);
		login.setId(id);
		login.setPassword(password);
		login.login();
		return login;
	}

	// the first user of the schema
	public static Session logged() {
		Session s = new Session();
		s.login("1", "admin");
		return s;
	}

	// new item through the item form, returns its id
	public String newItem(String name, int quantity, int border, int capacity, UploadedFile photo) {
		// newItem must run first; the id it leaves in the form is read before saveItem and
		// returned.
		listeners.newItem();
		item.setName(name);
		// Numbers go in as text, as a form field would deliver them: 5 becomes "5".
		item.setQuantity(String.valueOf(quantity));
		item.setBorder(String.valueOf(border));
		item.setCapacity(String.valueOf(capacity));
		item.setFileToUpload(photo);
		String id = item.getId();
		listeners.saveItem();
		return id;
	}

	// new user through the user form, returns its id
	public String newUser(String lastname, String pass, UploadedFile photo) {
		listeners.newUser();
		// Fixed values; the users search tests rely on the first name "Jan" and the workplace
		// "hala".
		loadedUser.setFirstname("Jan");
		loadedUser.setLastname(lastname);
		loadedUser.setPass(pass);
		loadedUser.setSex("muž");
		loadedUser.setEmail("jan@sklad.cz");
		loadedUser.setPhoneNumber("123456789");
		loadedUser.setProfession("skladník");
		loadedUser.setWorkplace("hala");
		loadedUser.setFileToUpload(photo);
		String id = loadedUser.getId();
		listeners.saveLoadedUser();
		return id;
	}

	// a name no other test uses
	public static String unique(String prefix) {
		// Appends the last six digits of System.nanoTime: a reading ending in 987654321 gives
		// prefix + "654321", and leading zeros vanish, so ...000042 gives prefix + "42".
		return prefix + (System.nanoTime() % 1000000);
	}

	// what the simple upload hands on; an empty octet-stream when no file was chosen
	public static UploadedFile file(byte[] bytes, String type) {
		UploadedFile f = mock(UploadedFile.class);
		when(f.getSize()).thenReturn((long) bytes.length);
		when(f.getContentType()).thenReturn(type);
		try {
			// thenAnswer builds a new stream on each call, so the bytes can be read again after an
			// earlier read used them up.
			when(f.getInputstream()).thenAnswer(a -> new ByteArrayInputStream(bytes));
		} catch (IOException e) {
			// Stubbing a mock does not run the real method; the catch only satisfies the checked
			// exception that getInputstream declares.
			throw new IllegalStateException(e);
		}
		return f;
	}

	public static UploadedFile noFile() {
		return file(new byte[0], "application/octet-stream");
	}

	// first column of the first row, null when there is none
	public static String query(String sql, Object... params) throws SQLException {
		try (Connection c = DriverManager.getConnection(Database.url, Database.USERNAME, Database.PASSWORD);
				PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters are numbered from 1, so params[0] binds to the first "?".
				ps.setObject(i + 1, params[i]);
			}
			ResultSet res = ps.executeQuery();
			// Values come back as text, so a COUNT reads as "1".
			return res.next() ? res.getString(1) : null;
		}
	}

	public static void execute(String sql) throws SQLException {
		try (Connection c = DriverManager.getConnection(Database.url, Database.USERNAME, Database.PASSWORD);
				Statement st = c.createStatement()) {
			// Runs a statement without parameters, such as the table rename in LoginTest.
			st.execute(sql);
		}
	}

	/**
	 * setCurrentInstance is protected in FacesContext, so only a subclass can call it; this
	 * abstract class is never instantiated and exists only for that call.
	 */
	private abstract static class Current extends FacesContext {
		static void set(FacesContext faces) {
			setCurrentInstance(faces);
		}
	}
}
