/*
 * Runs every MySQL read and write the application needs: logging in, loading and searching users
 * and items, changing item quantities, inserting, updating and deleting users and items together
 * with their photos, and reading and writing warning and history records. Each public method opens
 * its own connection from the static url and credentials, runs one or more prepared statements,
 * and closes them in a finally block, so no connection outlives a call. Results go either into the
 * injected session beans (user, account, item, loadedUser) or into a new list returned to the
 * caller. A JDBC or driver failure goes through error(), and the method then returns its default
 * of false, null or the rows collected so far. Multi-statement writes switch off auto-commit and
 * roll back when a statement touches an unexpected number of rows; removeValueToItem, addNewItem
 * and updateItem then call checkBorder, which may store a warning and log it through
 * addMessageToHistory.
 */
package pack.util;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;

import pack.Account;
import pack.HistoryMessage;
import pack.Item;
import pack.LoadedUser;
import pack.Login;
import pack.User;
import pack.WarnMessage;

/**
 * The only instance state is the injected beans below, and every query keeps its connection,
 * statements and results in locals. Calls can therefore come in any order, as long as the beans a
 * method writes to or reads from have been injected.
 */
@ManagedBean(eager = true)
@SessionScoped
public class Database {

	/**
	 * Read once from Config when the class loads. A changed setting takes effect only when the
	 * class is loaded again.
	 */
	public static final String USERNAME = Config.getDB_USERNAME();
	public static final String PASSWORD = Config.getDB_PASSWORD();
	public static final String HOST = Config.getDB_HOST();
	public static final String PORT = Config.getDB_PORT();
	public static final String DATABASE_NAME = Config.getDB_NAME();
	public static final String url = "jdbc:mysql://" + HOST + ":" + PORT + "/" + DATABASE_NAME;

	/**
	 * The signed-in user. login and loadLoggedUser fill it, and checkBorder takes its id and name
	 * for history entries.
	 */
	@ManagedProperty("#{user}")
	private User user;

	/**
	 * Set by login (page, style, logged flag) and by loadLoggedUser (style only).
	 */
	@ManagedProperty("#{account}")
	private Account account;

	/**
	 * Receives every message shown to the person using the page, including the generic one from
	 * error().
	 */
	@ManagedProperty("#{message}")
	private Message message;

	/**
	 * Filled by loadItem; the list methods build their own Item objects instead.
	 */
	@ManagedProperty("#{item}")
	private Item item;

	/**
	 * Holds a user opened for viewing or editing, so loading another record never overwrites the
	 * signed-in user.
	 */
	@ManagedProperty("#{loadedUser}")
	private LoadedUser loadedUser;

	// prihlasi uzivatele
	public boolean login(Login login) {
		// The inner join means a user row with no matching account row never matches, so such a
		// user cannot sign in. Id and password are compared as plain column values.
		String sql = "SELECT * FROM account INNER JOIN user ON account.idu=user.idu WHERE user.idu=? AND user.password=?";
		boolean state = false;
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		try {
			// Loads the MySQL driver class so DriverManager can find it. Every method repeats this
			// step, and after the first load it has no further effect.
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			ps = c.prepareStatement(sql);
			ps.setString(1, login.getId());
			ps.setString(2, login.getPassword());

			res = ps.executeQuery();
			// With no matching row the beans stay untouched and the method returns false. If
			// several rows matched, the last row's values would remain.
			while (res.next()) {
				user.setId(res.getString("idu"));
				user.setPass(res.getString("password"));
				user.setFirstname(res.getString("firstname"));
				user.setLastname(res.getString("lastname"));
				user.setSex(res.getString("sex"));
				user.setEmail(res.getString("email"));
				user.setPhoneNumber(res.getString("phoneNumber"));
				user.setAdress(res.getString("adress"));
				user.setProfession(res.getString("profession"));
				user.setWorkplace(res.getString("workplace"));
				user.setPhotoId(res.getString("photoId"));
				// Marks the application page as the one to show after a successful sign-in.
				account.setPage("application");
				account.setCssStyle(res.getString("cssStyle"));
				account.setLogged(true);

				// logged was set to true one line above, so state ends up true exactly when at
				// least one row matched.
				state = account.isLogged();
			}

		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			// Resources are closed in the reverse order of opening. An exception while closing is
			// caught and dropped, so it never replaces the result already computed.
			try {
				if (res != null) res.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}

		return state;
	}

	// najde uzivatele v databazi pro zobrazeni ve formulari
	public boolean loadUser(String id) {
		// Same column mapping as login, but with no account join and no password check. The result
		// goes into loadedUser, and true means a row was found.
		String sql = "SELECT * FROM user WHERE idu=?";
		boolean state = false;
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			ps = c.prepareStatement(sql);
			ps.setString(1, id);

			res = ps.executeQuery();
			while (res.next()) {
				loadedUser.setId(res.getString("idu"));
				loadedUser.setPass(res.getString("password"));
				loadedUser.setFirstname(res.getString("firstname"));
				loadedUser.setLastname(res.getString("lastname"));
				loadedUser.setSex(res.getString("sex"));
				loadedUser.setEmail(res.getString("email"));
				loadedUser.setPhoneNumber(res.getString("phoneNumber"));
				loadedUser.setAdress(res.getString("adress"));
				loadedUser.setProfession(res.getString("profession"));
				loadedUser.setWorkplace(res.getString("workplace"));
				loadedUser.setPhotoId(res.getString("photoId"));

				state = true;
			}

		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res != null) res.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// najde prihlaseneho uzivatele v databazi pro zobrazeni ve formulari
	public boolean loadLoggedUser(String id) {
		// Refreshes the session user and the account style from the database. Unlike login, it
		// leaves the page and the logged flag alone and does not check the password.
		String sql = "SELECT * FROM account INNER JOIN user ON account.idu=user.idu WHERE user.idu=?";
		boolean state = false;
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			ps = c.prepareStatement(sql);
			ps.setString(1, id);

			res = ps.executeQuery();
			while (res.next()) {
				user.setId(res.getString("idu"));
				user.setPass(res.getString("password"));
				user.setFirstname(res.getString("firstname"));
				user.setLastname(res.getString("lastname"));
				user.setSex(res.getString("sex"));
				user.setEmail(res.getString("email"));
				user.setPhoneNumber(res.getString("phoneNumber"));
				user.setAdress(res.getString("adress"));
				user.setProfession(res.getString("profession"));
				user.setWorkplace(res.getString("workplace"));
				user.setPhotoId(res.getString("photoId"));
				account.setCssStyle(res.getString("cssStyle"));

				state = true;
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res != null) res.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// vrati list veci v databazi
	public List<Item> listOfItems(String searchedRepositoryString) {
		// Three forms: every item, an exact id match, or an exact name match.
		String sql = "SELECT * FROM item";
		String sql2 = "SELECT * FROM item WHERE id=?";
		String sql3 = "SELECT * FROM item WHERE name=?";
		boolean isName = false;

		List<Item> items = new ArrayList<Item>();
		Connection c = null;
		Statement stmt = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		// Null is treated as the empty string, which later selects every item.
		if (searchedRepositoryString == null) {
			searchedRepositoryString = "";
		}

		// Any single non-digit character makes the search a name search. For example, "42"
		// searches by id, while "4a" and "bolt" search by name. An empty string stays an id
		// search, but is then answered by the unfiltered query.
		for (char ch : searchedRepositoryString.toCharArray()) {
			if (!Character.isDigit(ch)) {
				isName = true;
			}
		}

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);

			// A plain statement serves the unfiltered query. The prepared statement is created and
			// bound even when the string is empty, but in that case it is never run.
			stmt = c.createStatement();

			if (isName) {
				ps = c.prepareStatement(sql3);
			} else {
				ps = c.prepareStatement(sql2);
			}
			ps.setString(1, searchedRepositoryString);

			// With nothing to search for, the plain statement returns the whole table.
			if (searchedRepositoryString.length() < 1) {
				res = stmt.executeQuery(sql);
			} else {
				res = ps.executeQuery();
			}

			while (res.next()) {
				// A fresh Item is made for each row; this local shadows the injected item field,
				// so the list never aliases the bean that loadItem fills.
				Item item = new Item();
				item.setId(res.getString("id"));
				item.setName(res.getString("name"));
				item.setQuantity(res.getString("quantity"));
				item.setBorder(res.getString("border"));
				item.setCapacity(res.getString("capacity"));
				item.setIdOfPhoto(res.getString("photoId"));

				items.add(item);
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res != null) res.close();
				if (ps != null) ps.close();
				if (stmt != null) stmt.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return items;
	}

	// vrati list uzivatelu v databazi
	public List<User> listOfUsers(String searchedUsersString) {
		String sql = "SELECT * FROM user";
		String sql2 = "SELECT * FROM user WHERE idu=?";
		// A name search matches any of four columns exactly, so one word can find a person by
		// name, job or workplace.
		String sql3 = "SELECT * FROM user WHERE firstname=? OR lastname=? OR profession=? OR workplace=?";
		boolean isName = false;

		List<User> users = new ArrayList<User>();
		Connection c = null;
		Statement stmt = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		if (searchedUsersString == null) {
			searchedUsersString = "";
		}

		// Same digit test as listOfItems. A space counts as a non-digit, so "12 34" becomes a name
		// search.
		for (char ch : searchedUsersString.toCharArray()) {
			if (!Character.isDigit(ch)) {
				isName = true;
			}
		}

		// Splits on single spaces. "Jan Novak" sends "Jan" to firstname and "Novak" to lastname,
		// profession and workplace; any words after the second are ignored. A double space gives
		// an empty second word, so "Jan  Novak" compares those three columns with "".
		String[] words = searchedUsersString.split(" ");

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);

			stmt = c.createStatement();

			if (isName) {
				ps = c.prepareStatement(sql3);
				if (words.length > 1) {
					ps.setString(1, words[0]);
					ps.setString(2, words[1]);
					ps.setString(3, words[1]);
					ps.setString(4, words[1]);
				} else {
					ps.setString(1, words[0]);
					ps.setString(2, words[0]);
					ps.setString(3, words[0]);
					ps.setString(4, words[0]);
				}
			} else {
				// A digits-only string is matched whole against idu.
				ps = c.prepareStatement(sql2);
				ps.setString(1, searchedUsersString);
			}

			if (searchedUsersString.length() < 1) {
				res = stmt.executeQuery(sql);
			} else {
				res = ps.executeQuery();
			}

			while (res.next()) {
				// A new User for each row; this local shadows the session user field, which stays
				// unchanged.
				User user = new User();
				user.setId(res.getString("idu"));
				user.setPass(res.getString("password"));
				user.setFirstname(res.getString("firstname"));
				user.setLastname(res.getString("lastname"));
				user.setSex(res.getString("sex"));
				user.setEmail(res.getString("email"));
				user.setPhoneNumber(res.getString("phoneNumber"));
				user.setAdress(res.getString("adress"));
				user.setProfession(res.getString("profession"));
				user.setWorkplace(res.getString("workplace"));
				user.setPhotoId(res.getString("photoId"));

				users.add(user);
			}
			// The result set is closed here inside the try, so the finally block below closes only
			// the statements and the connection.
			res.close();
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (ps != null) ps.close();
				if (stmt != null) stmt.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return users;
	}

	// prida mnozstvi vybrane veci
	public boolean addValueToItem(String val, String id) {
		String sql = "SELECT quantity,capacity FROM item WHERE id=?";
		boolean state = false;
		int capacity = 0;
		int quantity = 0;
		// val must be an integer string. NumberFormatException is thrown before the try and is not
		// caught by this method's catch blocks.
		int value = Integer.parseInt(val);
		// value is already a parsed int, so only digits and an optional minus sign go into the
		// statement text.
		String sql2 = "UPDATE item SET quantity=quantity+" + value + " WHERE id=?";
		Connection c = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet res = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);

			ps = c.prepareStatement(sql);
			ps.setString(1, id);

			res = ps.executeQuery();
			// If no row has this id, both numbers stay 0. The check then passes only for value 0
			// or less, the update changes no row, and false is returned.
			while (res.next()) {
				capacity = res.getInt("capacity");
				quantity = res.getInt("quantity");
			}
			// The new quantity must not exceed capacity. With capacity 100 and quantity 80, adding
			// 15 passes (100 - 95 = 5), while adding 25 gives -5 and shows the capacity message
			// instead.
			if (capacity - (value + quantity) >= 0) {
				ps2 = c.prepareStatement(sql2);
				ps2.setString(1, id);
				// True only when exactly one row was changed.
				if (ps2.executeUpdate() == 1) {
					state = true;
				}
			} else {
				message.addMessage(FacesMessage.SEVERITY_ERROR, "Překročení kapacity položky");
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res != null) res.close();
				if (ps2 != null) ps2.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// odecte mnozstvi vybrane veci
	public boolean removeValueToItem(String val, String id) {
		String sql = "SELECT quantity FROM item WHERE id=?";
		boolean state = false;
		int quantity = 0;
		int value = Integer.parseInt(val);
		String sql2 = "UPDATE item SET quantity=quantity-" + value + " WHERE id=?";
		Connection c = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet res = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);

			ps = c.prepareStatement(sql);
			ps.setString(1, id);

			res = ps.executeQuery();
			while (res.next()) {
				quantity = res.getInt("quantity");
			}
			// Stock may not go below zero. With quantity 10, removing 4 leaves 6, while removing
			// 12 is refused with the low-stock message.
			if (quantity - value >= 0) {
				ps2 = c.prepareStatement(sql2);
				ps2.setString(1, id);
				if (ps2.executeUpdate() == 1) {
					state = true;
					// Auto-commit is on for this connection, so the decrement is already committed
					// when checkBorder reads the row over its own connection.
					checkBorder(id);
				}
			} else {
				message.addMessage(FacesMessage.SEVERITY_ERROR, "Nedostatečné množství na skladě");
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res != null) res.close();
				if (ps2 != null) ps2.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// nacte polozku podle id
	public boolean loadItem(String id) {
		// Fills the injected item bean and returns true if the id exists.
		String sql = "SELECT * FROM item WHERE id=?";
		boolean state = false;
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			ps = c.prepareStatement(sql);
			ps.setString(1, id);

			res = ps.executeQuery();
			while (res.next()) {
				item.setId(res.getString("id"));
				item.setName(res.getString("name"));
				item.setQuantity(res.getString("quantity"));
				item.setBorder(res.getString("border"));
				item.setCapacity(res.getString("capacity"));
				item.setIdOfPhoto(res.getString("photoId"));

				state = true;
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res != null) res.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// nejblizsi volne ID polozky do databaze
	public String nextIdOfItem() {
		// Auto_increment in MySQL's table status is the key the server plans to give the next
		// inserted item row. The value is a forecast, because any insert that runs before the
		// caller's own will take it.
		String sql = "SHOW TABLE STATUS WHERE `Name` =  'item'";
		Connection c = null;
		Statement stmt = null;
		ResultSet res = null;
		String nextId = null;
		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			stmt = c.createStatement();
			res = stmt.executeQuery(sql);
			while (res.next()) {
				nextId = res.getString("Auto_increment");
			}
			// No row, or a null value, is turned into an SQLException so error() reports it; the
			// method then returns null.
			if (nextId == null) {
				throw new SQLException();
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res != null) res.close();
				if (stmt != null) stmt.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return nextId;
	}

	// nejblizsi volne ID uzivatele do databaze
	public String nextIdOfUser() {
		String sql = "SHOW TABLE STATUS WHERE `Name` =  'user'";
		Connection c = null;
		Statement stmt = null;
		ResultSet res = null;
		String nextId = null;
		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			stmt = c.createStatement();
			res = stmt.executeQuery(sql);
			while (res.next()) {
				nextId = res.getString("Auto_increment");
			}
			if (nextId == null) {
				throw new SQLException();
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res != null) res.close();
				if (stmt != null) stmt.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return nextId;
	}

	// prida novou vec do databaze
	public boolean addNewItem(Item it) {
		// The id column gets null so MySQL assigns the key. The id in it is used only for the
		// duplicate check below.
		String sql = "INSERT INTO item(id,name,quantity,border,capacity,photoId) VALUES(null,?,?,?,?,?)";
		String sql3 = "SELECT id FROM item WHERE id=?";
		String sql4 = "INSERT INTO itemPhoto(id,photo) VALUES (null, ?)";
		boolean state = false;
		Connection c = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		ResultSet res = null;
		ResultSet res2 = null;
		InputStream photo = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			// With auto-commit off, the photo insert and the item insert become visible together
			// at the commit below.
			c.setAutoCommit(false);
			ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			ps2 = c.prepareStatement(sql3);
			ps3 = c.prepareStatement(sql4, Statement.RETURN_GENERATED_KEYS);

			ps2.setString(1, it.getId());
			res = ps2.executeQuery();

			// If the id typed on the form already exists, the method shows a warning, puts the
			// forecast next id into it and returns false without inserting anything. The caller is
			// expected to save again.
			if (res.next()) {
				message.addMessage(FacesMessage.SEVERITY_WARN,
						"Id " + it.getId() + " je už obsazené, přiděleno nové Id, uložte znovu");

				it.setId(nextIdOfItem());
				res.close();
				return false;
			}
			res.close();

			// A file object must be present; size 0 means no photo, and photoId is stored as null.
			if (it.getFileToUpload().getSize() == 0) {
				ps.setString(5, null);
				it.setIdOfPhoto(null);
			} else {
				// The photo is inserted first so its generated key can be written into the item
				// row as parameter 5.
				photo = it.getFileToUpload().getInputstream();
				ps3.setBinaryStream(1, photo);
				if (ps3.executeUpdate() != 1) {
					c.rollback();
					return false;
				}
				// id, pod kterym databaze fotku skutecne vlozila
				res2 = ps3.getGeneratedKeys();
				res2.next();
				final String photoId = res2.getString(1);
				res2.close();
				ps.setString(5, photoId);
				// The upload reference is dropped once its bytes are stored. The stream is still
				// held in photo and is closed in finally.
				it.setFileToUpload(null);
				it.setIdOfPhoto(photoId);
			}

			// Name and the three numeric columns are bound as strings, and MySQL converts them to
			// the column types.
			ps.setString(1, it.getName());
			ps.setString(2, it.getQuantity());
			ps.setString(3, it.getBorder());
			ps.setString(4, it.getCapacity());

			// The generated key replaces it's id, so the caller sees the id the row really got.
			// Commit has to come before checkBorder: that method uses a separate connection, which
			// could not see an uncommitted row.
			if (ps.executeUpdate() == 1) {
				// id, pod kterym databaze polozku skutecne vlozila
				res = ps.getGeneratedKeys();
				res.next();
				it.setId(res.getString(1));
				res.close();
				state = true;
				c.commit();
				checkBorder(it.getId());
			} else {
				c.rollback();
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} catch (IOException e) {
			error(e);
		} finally {
			try {
				if (photo != null) photo.close();
				if (ps3 != null) ps3.close();
				if (ps2 != null) ps2.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException | IOException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// prida noveho uzivatele do databaze
	public boolean addNewUser(LoadedUser u) {
		// idu is assigned by MySQL, and the photoId column is parameter 10.
		String sql = "INSERT INTO user(idu,password,sex,firstname,lastname,email,phoneNumber,"
				+ "adress,profession,workplace,photoId) VALUES(null,?,?,?,?,?,?,?,?,?,?)";
		String sql3 = "SELECT idu FROM user WHERE idu=?";
		String sql4 = "INSERT INTO userPhoto(id,photo) VALUES (null, ?)";
		// Each new user also gets an account row, which login's join needs before the user can
		// sign in.
		String sql6 = "INSERT INTO account(ida,idu) VALUES(null,?)";
		boolean state = false;
		Connection c = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		PreparedStatement ps4 = null;
		ResultSet res = null;
		ResultSet res2 = null;
		ResultSet res3 = null;
		InputStream photo = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			c.setAutoCommit(false);
			ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			ps2 = c.prepareStatement(sql3);
			ps3 = c.prepareStatement(sql4, Statement.RETURN_GENERATED_KEYS);
			ps4 = c.prepareStatement(sql6);

			ps2.setString(1, u.getId());
			res = ps2.executeQuery();

			// Same duplicate-id handling as addNewItem: the method warns, replaces the id with the
			// forecast next one and returns false with nothing written.
			if (res.next()) {
				message.addMessage(FacesMessage.SEVERITY_WARN,
						"Id " + u.getId() + " je už obsazené, přiděleno nové Id, uložte znovu");

				u.setId(nextIdOfUser());
				res.close();
				return false;
			}
			res.close();

			// A file object is required here too; size 0 means no photo.
			if (u.getFileToUpload().getSize() == 0) {
				ps.setString(10, null);
				u.setPhotoId(null);
			} else {
				photo = u.getFileToUpload().getInputstream();
				ps3.setBinaryStream(1, photo);
				if (ps3.executeUpdate() != 1) {
					c.rollback();
					return false;
				}
				// id, pod kterym databaze fotku skutecne vlozila
				res2 = ps3.getGeneratedKeys();
				res2.next();
				final String photoId = res2.getString(1);
				res2.close();
				ps.setString(10, photoId);
				u.setFileToUpload(null);
				u.setPhotoId(photoId);
			}

			ps.setString(1, u.getPass());
			ps.setString(2, u.getSex());
			ps.setString(3, u.getFirstname());
			ps.setString(4, u.getLastname());
			ps.setString(5, u.getEmail());
			ps.setString(6, u.getPhoneNumber());
			ps.setString(7, u.getAdress());
			ps.setString(8, u.getProfession());
			ps.setString(9, u.getWorkplace());

			// Steps run in order: the user insert, reading its generated idu, then the account
			// insert with that idu. Any step that fails rolls back the photo and the user row as
			// well.
			if (ps.executeUpdate() != 1) {
				c.rollback();
				return false;
			}
			// id, pod kterym databaze uzivatele skutecne vlozila
			res3 = ps.getGeneratedKeys();
			if (!res3.next()) {
				c.rollback();
				res3.close();
				return false;
			}

			u.setId(res3.getString(1));
			ps4.setString(1, u.getId());
			res3.close();
			// The commit happens only after the account row is in, so a user is never stored
			// without an account.
			if (ps4.executeUpdate() == 1) {
				state = true;
				c.commit();
			} else {
				c.rollback();
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} catch (IOException e) {
			error(e);
		} finally {
			try {
				if (photo != null) photo.close();
				if (ps4 != null) ps4.close();
				if (ps3 != null) ps3.close();
				if (ps2 != null) ps2.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException | IOException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// updatuje vybranou vec
	public boolean updateItem(Item it) {
		// Every column is rewritten from it, including photoId, which may have just been assigned
		// below.
		String sql = "UPDATE item SET name=?, quantity=?, border=?, capacity=?, photoId=? WHERE id=?";
		String sql2 = "UPDATE itemPhoto SET photo=? WHERE id=?";
		String sql4 = "INSERT INTO itemPhoto(id,photo) VALUES(null,?)";
		boolean state = false;
		String idOfPhoto = null;
		Connection c = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		ResultSet res = null;
		InputStream photo = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			c.setAutoCommit(false);
			ps = c.prepareStatement(sql);
			ps2 = c.prepareStatement(sql2);
			ps3 = c.prepareStatement(sql4, Statement.RETURN_GENERATED_KEYS);

			// Starts from the photo id the item already has; if no new file is given, this value
			// is written back unchanged.
			idOfPhoto = it.getIdOfPhoto();

			// A missing or empty upload keeps the current photo, so this branch is left empty on
			// purpose.
			if (it.getFileToUpload() == null || it.getFileToUpload().getSize() == 0) {
			} else {
				photo = it.getFileToUpload().getInputstream();
				// pokud nebyla fotka pridana
				if (idOfPhoto == null) {
					ps3.setBinaryStream(1, photo);
					if (ps3.executeUpdate() != 1) {
						c.rollback();
						return false;
					}
					// id, pod kterym databaze fotku skutecne vlozila
					res = ps3.getGeneratedKeys();
					res.next();
					idOfPhoto = res.getString(1);
					res.close();
					it.setIdOfPhoto(idOfPhoto);
				} else {
					ps2.setBinaryStream(1, photo);
					ps2.setString(2, idOfPhoto);
					if (ps2.executeUpdate() != 1) {
						c.rollback();
						return false;
					}
				}
				it.setFileToUpload(null);
			}

			ps.setString(1, it.getName());
			ps.setString(2, it.getQuantity());
			ps.setString(3, it.getBorder());
			ps.setString(4, it.getCapacity());
			ps.setString(5, idOfPhoto);
			ps.setString(6, it.getId());

			// After commit, checkBorder sees the saved quantity and border. For example, lowering
			// quantity below border here creates a warning.
			if (ps.executeUpdate() == 1) {
				state = true;
				c.commit();
				checkBorder(it.getId());
			} else {
				c.rollback();
			}

		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} catch (IOException e) {
			error(e);
		} finally {
			try {
				if (photo != null) photo.close();
				if (ps3 != null) ps3.close();
				if (ps2 != null) ps2.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException | IOException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// updatuje prihlaseneho uzivatele
	// a jeho styl (cssStyle) v databazi
	public boolean updateUser(User u, Account a) {
		// The user row and the account style are changed in one transaction.
		String sql = "UPDATE user SET firstname=?, lastname=?, password=?, sex=?, workplace=?, profession=?, "
				+ "email=?, phoneNumber=?, adress=?, photoId=? WHERE idu=?";
		String sql2 = "UPDATE userPhoto SET photo=? WHERE id=?";
		String sql4 = "INSERT INTO userPhoto(id,photo) VALUES(null,?)";
		String sql5 = "UPDATE account SET cssStyle=? WHERE idu=?";
		boolean state = false;
		String idOfPhoto = null;
		Connection c = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		PreparedStatement ps4 = null;
		ResultSet res = null;
		InputStream photo = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			c.setAutoCommit(false);
			ps = c.prepareStatement(sql);
			ps2 = c.prepareStatement(sql2);
			ps3 = c.prepareStatement(sql4, Statement.RETURN_GENERATED_KEYS);
			ps4 = c.prepareStatement(sql5);

			idOfPhoto = u.getPhotoId();

			if (u.getFileToUpload() == null || u.getFileToUpload().getSize() == 0) {
			} else {
				photo = u.getFileToUpload().getInputstream();
				// pokud nebyla fotka pridana
				if (idOfPhoto == null) {
					ps3.setBinaryStream(1, photo);
					if (ps3.executeUpdate() != 1) {
						c.rollback();
						return false;
					}
					// id, pod kterym databaze fotku skutecne vlozila
					res = ps3.getGeneratedKeys();
					res.next();
					idOfPhoto = res.getString(1);
					res.close();
					u.setPhotoId(idOfPhoto);
				} else {
					ps2.setBinaryStream(1, photo);
					ps2.setString(2, idOfPhoto);
					if (ps2.executeUpdate() != 1) {
						c.rollback();
						return false;
					}
				}
				u.setFileToUpload(null);
			}

			ps.setString(1, u.getFirstname());
			ps.setString(2, u.getLastname());
			ps.setString(3, u.getPass());
			ps.setString(4, u.getSex());
			ps.setString(5, u.getWorkplace());
			ps.setString(6, u.getProfession());
			ps.setString(7, u.getEmail());
			ps.setString(8, u.getPhoneNumber());
			ps.setString(9, u.getAdress());
			ps.setString(10, idOfPhoto);
			ps.setString(11, u.getId());

			// With MySQL Connector/J's default settings, the count is of matched rows, so saving
			// unchanged values still counts as 1. An unknown idu gives 0, and the photo change is
			// rolled back.
			if (ps.executeUpdate() == 1) {
			} else {
				c.rollback();
				return false;
			}

			ps4.setString(1, a.getCssStyle());
			ps4.setString(2, u.getId());

			// Exactly one account row must match; otherwise the user update is undone too.
			if (ps4.executeUpdate() == 1) {
				state = true;
				c.commit();
			} else {
				c.rollback();
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} catch (IOException e) {
			error(e);
		} finally {
			try {
				if (photo != null) photo.close();
				if (ps4 != null) ps4.close();
				if (ps3 != null) ps3.close();
				if (ps2 != null) ps2.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException | IOException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// updatuje vybraneho uzivatele z databaze
	public boolean updateUser(LoadedUser u) {
		// Same as the other updateUser, but it leaves the account and its style alone. It takes a
		// LoadedUser, the bean filled by loadUser.
		String sql = "UPDATE user SET firstname=?, lastname=?, password=?, sex=?, workplace=?, profession=?, "
				+ "email=?, phoneNumber=?, adress=?, photoId=? WHERE idu=?";
		String sql2 = "UPDATE userPhoto SET photo=? WHERE id=?";
		String sql4 = "INSERT INTO userPhoto(id,photo) VALUES(null,?)";
		boolean state = false;
		String idOfPhoto = null;
		Connection c = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		ResultSet res = null;
		InputStream photo = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			c.setAutoCommit(false);
			ps = c.prepareStatement(sql);
			ps2 = c.prepareStatement(sql2);
			ps3 = c.prepareStatement(sql4, Statement.RETURN_GENERATED_KEYS);

			idOfPhoto = u.getPhotoId();

			if (u.getFileToUpload() == null || u.getFileToUpload().getSize() == 0) {
			} else {
				photo = u.getFileToUpload().getInputstream();
				// pokud nebyla fotka pridana
				if (idOfPhoto == null) {
					ps3.setBinaryStream(1, photo);
					if (ps3.executeUpdate() != 1) {
						c.rollback();
						return false;
					}
					// id, pod kterym databaze fotku skutecne vlozila
					res = ps3.getGeneratedKeys();
					res.next();
					idOfPhoto = res.getString(1);
					res.close();
					u.setPhotoId(idOfPhoto);
				} else {
					ps2.setBinaryStream(1, photo);
					ps2.setString(2, idOfPhoto);
					if (ps2.executeUpdate() != 1) {
						c.rollback();
						return false;
					}
				}
				u.setFileToUpload(null);
			}

			ps.setString(1, u.getFirstname());
			ps.setString(2, u.getLastname());
			ps.setString(3, u.getPass());
			ps.setString(4, u.getSex());
			ps.setString(5, u.getWorkplace());
			ps.setString(6, u.getProfession());
			ps.setString(7, u.getEmail());
			ps.setString(8, u.getPhoneNumber());
			ps.setString(9, u.getAdress());
			ps.setString(10, idOfPhoto);
			ps.setString(11, u.getId());

			if (ps.executeUpdate() == 1) {
				state = true;
				c.commit();
			} else {
				c.rollback();
			}

		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} catch (IOException e) {
			error(e);
		} finally {
			try {
				if (photo != null) photo.close();
				if (ps3 != null) ps3.close();
				if (ps2 != null) ps2.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException | IOException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// odebere vybranou vec z databaze
	public boolean removeItem(String id, String photoId) {
		// The item's warnings are deleted first, then the item, then its photo, all in one
		// transaction; history rows are kept.
		String sql = "DELETE FROM item WHERE id=?";
		String sql2 = "DELETE FROM warning WHERE idi=?";
		String sql3 = "DELETE FROM itemPhoto WHERE id=?";
		boolean state = false;
		Connection c = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			c.setAutoCommit(false);
			ps = c.prepareStatement(sql);
			ps2 = c.prepareStatement(sql2);
			ps3 = c.prepareStatement(sql3);

			ps.setString(1, id);
			ps2.setString(1, id);

			// polozka muze mit libovolny pocet varovani (i zadne)
			ps2.executeUpdate();

			// Exactly one item row must go. Otherwise the warning deletions are rolled back as
			// well.
			if (ps.executeUpdate() != 1) {
				c.rollback();
				return false;
			}

			// A null photoId means there is no photo row to delete. Otherwise that row must also
			// be deleted, or everything is rolled back.
			if (photoId == null) {
				state = true;
				c.commit();
			} else {
				ps3.setString(1, photoId);
				if (ps3.executeUpdate() == 1) {
					state = true;
					c.commit();
				} else {
					c.rollback();
				}
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (ps3 != null) ps3.close();
				if (ps2 != null) ps2.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// odebere vybraneho uzivatele z databaze
	public boolean removeUser(String id, String photoId) {
		// Deletes in the order account, user, photo, within one transaction.
		String sql = "DELETE FROM user WHERE idu=?";
		String sql2 = "DELETE FROM account WHERE idu=?";
		String sql3 = "DELETE FROM userPhoto WHERE id=?";
		boolean state = false;
		Connection c = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			c.setAutoCommit(false);
			ps = c.prepareStatement(sql);
			ps2 = c.prepareStatement(sql2);
			ps3 = c.prepareStatement(sql3);

			ps.setString(1, id);
			ps2.setString(1, id);

			// Exactly one account row must be deleted, so a user without an account cannot be
			// removed through this method.
			if (ps2.executeUpdate() != 1) {
				c.rollback();
				return false;
			}

			if (ps.executeUpdate() != 1) {
				c.rollback();
				return false;
			}

			if (photoId == null) {
				state = true;
				c.commit();
			} else {
				ps3.setString(1, photoId);
				if (ps3.executeUpdate() == 1) {
					state = true;
					c.commit();
				} else {
					c.rollback();
				}
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (ps3 != null) ps3.close();
				if (ps2 != null) ps2.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// smaze vsechny zaznamy v tabulce 'history'(historie)
	public void deleteHistoryMessage() {
		// MySQL's TRUNCATE empties the whole table and commits at once; it cannot be rolled back.
		String sql = "truncate history";
		Connection c = null;
		Statement stmt = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			stmt = c.createStatement();
			stmt.executeUpdate(sql);

		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (stmt != null) stmt.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
	}

	// kontroluje mnozstvi v zaloze
	// pokud bylo prekorceno sestavi error message a ulozi do databaze
	public void checkBorder(String id) {
		// Gives a warning when quantity is below border, as long as no unread warning exists for
		// that item yet.
		String sql = "SELECT border,quantity FROM item WHERE id=?";
		// state 0 marks a warning that has not been read, as listOfWarnMessage and
		// updateCheckedWarnMessage also use it.
		String sql2 = "SELECT * FROM warning WHERE idi=? AND state=0";
		// Positional insert: an auto key, unread state, then time, text and item id. This relies
		// on the warning table's column order.
		String sql3 = "INSERT INTO warning VALUES (null, false, ?, ?, ?)";
		Connection c = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		ResultSet res = null;
		ResultSet res2 = null;
		ResultSet res3 = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			ps = c.prepareStatement(sql);
			ps2 = c.prepareStatement(sql2);
			ps3 = c.prepareStatement(sql3, Statement.RETURN_GENERATED_KEYS);

			ps.setString(1, id);
			ps2.setString(1, id);
			// Parameters are bound up front; the insert only runs if the checks below call for it.
			ps3.setTimestamp(1, new Timestamp(new Date().getTime()));
			ps3.setString(2, "Položka s ID: " + id + " prolomila minimální hranici množství");
			ps3.setString(3, id);

			res = ps.executeQuery();
			// The unread-warning query runs before the loop, so its first row shows whether a
			// warning is already pending.
			res2 = ps2.executeQuery();

			while (res.next()) {
				int border = res.getInt("border");
				int quantity = res.getInt("quantity");

				// Equality counts as enough stock. With border 5, a quantity of 5 returns here,
				// while a quantity of 4 goes on toward a warning.
				if (border <= quantity) {
					return;
				}
				// nove varovani jen pokud pro polozku neexistuje neprectene
				if (!res2.next()) {
					// The history entry uses item id "0", an empty item name and the signed-in
					// user. user must therefore hold a numeric id, because addMessageToHistory
					// parses it with Integer.parseInt.
					if (ps3.executeUpdate() == 1) {
						res3 = ps3.getGeneratedKeys();
						while (res3.next()) {
							// Records the key of the warning just created, e.g. "ID: 17".
							addMessageToHistory("0", "", user.getId(),
									user.getFirstname() + " " + user.getLastname(),
									"Vytvorena varovná zpáva",
									"ID: " + res3.getInt(1));
						}
					} else {
						message.addMessage(FacesMessage.SEVERITY_WARN, "Varovná zpáva neuložena");
					}
				}
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res3 != null) res3.close();
				if (res2 != null) res2.close();
				if (res != null) res.close();
				if (ps3 != null) ps3.close();
				if (ps2 != null) ps2.close();
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
	}

	// vrati list neprecectenych vystrah
	public List<WarnMessage> listOfWarnMessage() {
		// Only unread warnings, newest first.
		String sql = "SELECT * FROM warning WHERE state=0 ORDER BY time DESC";
		List<WarnMessage> messages = new ArrayList<WarnMessage>();
		Connection c = null;
		Statement stmt = null;
		ResultSet res = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			stmt = c.createStatement();

			res = stmt.executeQuery(sql);
			while (res.next()) {
				// This local shadows the message field, so inside the loop message means the
				// WarnMessage being built and not the bean that shows messages.
				WarnMessage message = new WarnMessage();
				message.setId(res.getString("id"));
				message.setState(res.getBoolean("state"));
				message.setDate(res.getTimestamp("time"));
				message.setMessage(res.getString("message"));

				messages.add(message);
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res != null) res.close();
				if (stmt != null) stmt.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return messages;
	}

	// vraci zpravu o tom jestli existuji varovne
	// zpravy ve stavu 0(neprecteno)...true jsou
	// false neni
	public boolean warnMessage() {
		// True as soon as at least one unread warning exists. The loop still reads every row, but
		// the result depends only on whether there was one.
		String sql = "SELECT id FROM warning WHERE state=0";
		boolean warn = false;
		Connection c = null;
		Statement stmt = null;
		ResultSet res = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			stmt = c.createStatement();

			res = stmt.executeQuery(sql);
			while (res.next()) {
				warn = true;
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res != null) res.close();
				if (stmt != null) stmt.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return warn;
	}

	// vrati list starych zprav(z tabulky 'history')
	public List<HistoryMessage> listOfHistoryMessage(String searchedHistoryString) {
		String sql = "SELECT * FROM history ORDER BY time DESC";
		String sql2 = "SELECT * FROM history WHERE itemId=? OR userId=? ORDER BY time DESC";
		String sql3 = "SELECT * FROM history WHERE itemName=? OR userName=? OR operation=? ORDER BY time DESC";
		boolean isName = false;

		List<HistoryMessage> messages = new ArrayList<HistoryMessage>();
		Connection c = null;
		Statement stmt = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		if (searchedHistoryString == null) {
			searchedHistoryString = "";
		}
		// Same digit test as the other searches: "15" is an id search and "Delete" a text search.
		for (char ch : searchedHistoryString.toCharArray()) {
			if (!Character.isDigit(ch)) {
				isName = true;
			}
		}

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			stmt = c.createStatement();
			// A text search compares the whole string with item name, user name and operation. An
			// id search compares it with both itemId and userId, so "15" finds item 15 or user 15.
			if (isName) {
				ps = c.prepareStatement(sql3);
				ps.setString(3, searchedHistoryString);
			} else {
				ps = c.prepareStatement(sql2);
			}
			// Parameters 1 and 2 exist in both queries, so they are bound after either one is
			// chosen.
			ps.setString(1, searchedHistoryString);
			ps.setString(2, searchedHistoryString);

			// An empty search lists the whole history, newest first.
			if (searchedHistoryString.length() < 1) {
				res = stmt.executeQuery(sql);
			} else {
				res = ps.executeQuery();
			}

			while (res.next()) {
				HistoryMessage message = new HistoryMessage();
				message.setItemId(res.getString("itemId"));
				message.setItemName(res.getString("itemName"));
				message.setUserId(res.getString("userId"));
				message.setUserName(res.getString("userName"));
				message.setDate(res.getTimestamp("time"));
				message.setOperation(res.getString("operation"));
				message.setMessage(res.getString("message"));

				messages.add(message);
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (res != null) res.close();
				if (ps != null) ps.close();
				if (stmt != null) stmt.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return messages;
	}

	// uzivatel precetl vystrahu...update ve state=1
	public boolean updateCheckedWarnMessage(List<WarnMessage> selectedList) {
		// Marks each given warning as read in one transaction.
		String sql = "UPDATE warning SET state=1 WHERE id=?";
		boolean state = false;
		Connection c = null;
		PreparedStatement ps = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			c.setAutoCommit(false);
			ps = c.prepareStatement(sql);

			// Every id must update exactly one row. One miss rolls back the whole batch and
			// returns false. An empty list commits nothing and returns true.
			for (WarnMessage m : selectedList) {
				ps.setString(1, m.getId());
				if (ps.executeUpdate() == 1) {
				} else {
					c.rollback();
					return false;
				}
			}
			state = true;
			c.commit();
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// pridani zpravy(operace) do historie
	public boolean addMessageToHistory(String itemId, String itemName, String userId, String userName, String operation,
			String message) {
		// Each call writes exactly one history row with the current time.
		String sql = "INSERT INTO history(itemId,itemName,userId,userName,time,operation,message) VALUES (?,?,?,?,?,?,?)";
		boolean state = false;
		Connection c = null;
		PreparedStatement ps = null;

		try {
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection(url, USERNAME, PASSWORD);
			ps = c.prepareStatement(sql);
			// itemId and userId must be integer strings. NumberFormatException is not one of the
			// exceptions caught below, so it reaches the caller.
			ps.setInt(1, Integer.parseInt(itemId));
			ps.setString(2, itemName);
			ps.setInt(3, Integer.parseInt(userId));
			ps.setString(4, userName);
			ps.setTimestamp(5, new Timestamp(new Date().getTime()));
			ps.setString(6, operation);
			ps.setString(7, message);

			if (ps.executeUpdate() == 1) {
				state = true;
			}
		} catch (ClassNotFoundException e) {
			error(e);
		} catch (SQLException e) {
			error(e);
		} finally {
			try {
				if (ps != null) ps.close();
				if (c != null) c.close();
			} catch (SQLException e) {
				e.getMessage();
			}
		}
		return state;
	}

	// zaloguje chybu a oznami ji uzivateli, aby ji nezamenil za prazdny vysledek
	private void error(Exception e) {
		// Logged at SEVERE with its stack trace. The user sees only a generic database error, and
		// the calling method goes on to return its default value.
		Logger.getLogger(Database.class.getName()).log(Level.SEVERE, e.getMessage(), e);
		message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba databáze");
	}

	// get-set metody
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	/**
	 * Static read-only access to the connection settings taken from Config.
	 */
	public static String getUsername() {
		return USERNAME;
	}

	public static String getPassword() {
		return PASSWORD;
	}

	public static String getHost() {
		return HOST;
	}

	public static String getPort() {
		return PORT;
	}

	public static String getDatabaseName() {
		return DATABASE_NAME;
	}

	public static String getUrl() {
		return url;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public LoadedUser getLoadedUser() {
		return loadedUser;
	}

	public void setLoadedUser(LoadedUser loadedUser) {
		this.loadedUser = loadedUser;
	}

}
