/*
 * Session-scoped action handlers that the pages call: each method hands the edited item or user to
 * the injected Database bean, writes a history entry on the success paths that log one, posts a
 * status message, and refreshes the lists or warning text cached in Values. The shared state lives
 * in the injected beans: Item and LoadedUser hold the record being edited, Values holds search
 * strings, selected rows, new-record flags and result lists, and Account.page picks the panel
 * shown. newItem/loadItem and newUser/loadUser set the flag that saveItem and saveLoadedUser read
 * to choose insert or update, so one of them must run first.
 */
package pack.listeners;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;

import pack.Account;
import pack.Item;
import pack.LoadedUser;
import pack.User;
import pack.WarnMessage;
import pack.util.Database;
import pack.util.Message;
import pack.util.Values;

// listeners and logic program

@ManagedBean(name="listeners")
@SessionScoped
public class Listeners {

	// ----------------------- OBJECTS  ---------------------
	// values of page
	@ManagedProperty(value="#{values}")
	private Values values;
	// handling DB operations
	@ManagedProperty(value="#{database}")
	private Database database;
	// message panel
	@ManagedProperty(value="#{message}")
	private Message message;
	// selected item for saving
	@ManagedProperty(value="#{item}")
	private Item item;
	// logged User
	@ManagedProperty(value="#{user}")
	private User user;
	// login stats
	@ManagedProperty(value="#{account}")
	private Account account;
	// loaded User
	@ManagedProperty(value="#{loadedUser}")
	private LoadedUser loadedUser;
	
	// ----------------------- METHODS  ---------------------
	
	public Listeners() {}
	
	/**
	 * Adds the typed quantity to stock item id. History and the info message are written only when
	 * the database reports success, but the input is cleared and the list reloaded either way, so
	 * a failed add posts no message from this method.
	 */
	public void plusValueItem(String id, String name) {
		if(database.addValueToItem(values.getInputValueItem(), id)) {
			database.addMessageToHistory(id, name, user.getId(), user.getFirstname()+" "+user.getLastname(), "Prijato",
					"Prijaté množství: "+values.getInputValueItem());
			message.addMessage(FacesMessage.SEVERITY_INFO, "Přidáno");
			
		}
		values.setInputValueItem("");
		updateListOfItems();
	}
	/**
	 * Same flow as plusValueItem for issuing stock, plus a recompute of the warning text after
	 * success, because a lower quantity can change it.
	 */
	public void minusValueItem(String id, String name) {
		if(database.removeValueToItem(values.getInputValueItem(), id)) {
			database.addMessageToHistory(id, name, user.getId(), user.getFirstname()+" "+user.getLastname(), "Vydáno",
					"Vydané množství: "+values.getInputValueItem());
			message.addMessage(FacesMessage.SEVERITY_INFO, "Odebráno");
			updateWarnMessage();
		}   
		values.setInputValueItem("");
		updateListOfItems();
	}
	/**
	 * Integer.parseInt is not guarded here, so a non-numeric quantity, border or capacity throws
	 * NumberFormatException out of this method. Example: quantity 12 with capacity 10 is rejected
	 * before any database call, while border 10 with capacity 10 passes because the comparison is
	 * strict.
	 */
	public void saveItem() {
		
		// check quantity vs capacity
		if(Integer.parseInt(item.getQuantity()) > Integer.parseInt(item.getCapacity())) {
			message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba množství je větší než kapacita");
			return;
		}
		if(Integer.parseInt(item.getBorder()) > Integer.parseInt(item.getCapacity())) {
			message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba min hranice je větší než kapacita");
			return;
		}
			
		// Built once before the branch so insert and update log the same summary of the submitted
		// fields.
		String historyMessage = ("ID: "+item.getId()+", Název: "+item.getName()+", Množství: "+item.getQuantity()+
				", Hlídané min: "+item.getBorder()+", Max kapacita: "+item.getCapacity());
		
		// new item
		if (values.isNewItem()) {
			// adding item to DB
			if (!database.addNewItem(item)) {
				message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba položka nepřidána");
				return;
			}
			// add message to history
			database.addMessageToHistory(item.getId(), item.getName(), user.getId(), user.getFirstname()+" "+user.getLastname(), 
					"Vytvorena položka", historyMessage);
			message.addMessage(FacesMessage.SEVERITY_INFO, "Položka přidána");
			updateWarnMessage();
			// Clearing the flag makes a second save of the same form take the update branch
			// instead of inserting the id again.
			values.setNewItem(false);
	    // exist item	
		} else {
			// saving changes to DB
			if (!database.updateItem(item)) {
				message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba položka neuložena");
				return;
			}
			// add message to history
			database.addMessageToHistory(item.getId(), item.getName(), user.getId(), user.getFirstname()+" "+user.getLastname(), 
					"Zmena položky", historyMessage);
			message.addMessage(FacesMessage.SEVERITY_INFO, "Položka uložena");
			updateWarnMessage();
		}
		
	}
	
	// -------- saving/updating loaded user by logged --------
	public void saveLoadedUser() {
		
		// The new-user path returns straight after the insert, so it writes no history entry and
		// skips the logged-user reload done on update.
		if(values.isNewUser()) {
			if(!database.addNewUser(loadedUser)) {
				message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba uživatel nepřidán");
				return;
			} else {
				message.addMessage(FacesMessage.SEVERITY_INFO, "Uživatel přidán");
				values.setNewUser(false);
				return;
			}
		}
			
		if(!database.updateUser(loadedUser)) {
			message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba uživatel neuložen");
			return;
		} else {
			// Refreshes the session's logged User from the stored row after the update; this
			// matters when the loaded user is the logged user.
			database.loadLoggedUser(user.getId());
			message.addMessage(FacesMessage.SEVERITY_INFO, "Uživatel uložen");
			return;
		}
		
	}
	
	// ----- saving/updating logged user by logged User ------
	public void saveUser() {
		
		// On failure the logged user is reloaded by id before the error message is posted.
		if(!database.updateUser(user, account)) {
			database.loadLoggedUser(user.getId());
			message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba uživatel neuložen");
			return;
		} else {
			message.addMessage(FacesMessage.SEVERITY_INFO, "Uživatel uložen");
			return;
		}
			
	}
	
	// ----------------- removing Items --------------------
	public void removeItem() {
		// The history entry is written before item.setDefault() runs, so it logs the id and name
		// of the removed item.
		if (!database.removeItem(item.getId(), item.getIdOfPhoto())) {
			message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba položka nesmazána");
			return;
		}
		// add message to history
		database.addMessageToHistory(item.getId(), item.getName(), user.getId(), user.getFirstname()+" "+user.getLastname(), 
				"Smazána položka", "");
		message.addMessage(FacesMessage.SEVERITY_INFO, "Položka smazána");
		item.setDefault();
		account.setPage("repository");
		updateListOfItems();
		updateWarnMessage();
	}
	// ----------------- removing User ---------------------
	public void removeUser() {
		// Unlike removeItem, no history entry is written for a removed user.
		if (!database.removeUser(loadedUser.getId(), loadedUser.getPhotoId())) {
			message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba položka nesmazána");
			return;
		}
		message.addMessage(FacesMessage.SEVERITY_INFO, "Položka smazána");
		loadedUser.setDefault();
		account.setPage("users");
		updateListOfUsers();
	}
	
	/**
	 * The new entry is added after the delete so it survives it, leaving a record of who cleared
	 * the history; id "0" is used in place of an item id.
	 */
	public void deleteHistoryMessages() {
		database.deleteHistoryMessage();
		database.addMessageToHistory("0", "", user.getId(), user.getFirstname()+" "+user.getLastname(), "Smazána historie", "");
		message.addMessage(FacesMessage.SEVERITY_INFO, "Historie smazána");
		updateListOfHistory();
	}
	
	// ----------- loading Item by Listener ----------------------
	public void loadItem(String id) {
		// The page switches and the flag resets only when the item was found, so a failed load
		// keeps the current panel.
		if(!database.loadItem(id)) {
			message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba ID nenalezeno");
			return;
		}
		account.setPage("item");
		values.setNewItem(false);
	}
	
	// ----------- loading User by Listener ----------------------
	public void loadUser(String id) {
		if(!database.loadUser(id)) {
			message.addMessage(FacesMessage.SEVERITY_ERROR, "Chyba ID nenalezeno");
			return;
		}
		account.setPage("loadedUser");
		values.setNewUser(false);
	}
	
	// ----------- creating new Item -----------------------
	public void newItem() {
		// Assigns a fresh id from the database and sets the flag so the next saveItem takes the
		// insert branch.
		item.setDefault();
		// adding new id number
		item.setId(database.nextIdOfItem());
		account.setPage("item");
		// new item
		values.setNewItem(true);
	}
	
	// ----------- creating new User -----------------------
	public void newUser() {
		// Mirror of newItem for users; saveLoadedUser then inserts.
		loadedUser.setDefault();
		// adding new id number
		loadedUser.setId(database.nextIdOfUser());
		account.setPage("loadedUser");
		// new user
		values.setNewUser(true);
	}
	
	// ---- deleting checked message and save to history ----
	public void updateCheckedWarnMessage(){
		
		// A null selection returns silently before any database call; an empty but non-null list
		// still reaches the database with history text "ID: ". Example: selected ids 3 and 7 give
		// "ID: 3, 7, ", keeping the trailing separator.
		List<WarnMessage> listOfSelectedMessage = values.getSelectedList();
		StringBuilder historyMessage = new StringBuilder("");
		historyMessage.append("ID: ");
		if(listOfSelectedMessage == null) {
			return;
		}
		for(WarnMessage m: listOfSelectedMessage) {
			historyMessage.append(m.getId()+", ");
		}
		
		// On failure nothing is logged and the lists are left as they were.
		if(!database.updateCheckedWarnMessage(listOfSelectedMessage)) {
			message.addMessage(FacesMessage.SEVERITY_ERROR, "SQL operace nezdařena rollback");
			return;
		}
		
		database.addMessageToHistory("0", "", user.getId(), user.getFirstname()+" "+user.getLastname(), 
				"Smazána varovná zpráva", historyMessage.toString());
		// Both the warning text and the warning list are refreshed because removed messages can
		// appear in each.
		updateWarnMessage();
		values.setListOfWarnMessage(database.listOfWarnMessage());
		message.addMessage(FacesMessage.SEVERITY_INFO, "Smazáno");
		
	}
	
	// -----------------------------------------------------------
	// ------------------- updating lists ------------------------
	// -----------------------------------------------------------
	
	// ---------- updating list of Items from DB ----------------
	public void updateListOfItems() {
		// Each refresh passes the current search string, so reloading keeps the user's active
		// filter.
		values.setListOfItems(database.listOfItems(values.getSearchedRepositoryString()));
	}
	// ---------- updating list of Users ----------------
	public void updateListOfUsers() {
		values.setListOfUsers(database.listOfUsers(values.getSearchedUsersString()));
	}
	// --------- updating list of warning mess. ----------------
	public void updateListOfWarnMessage() {
		values.setListOfWarnMessage(database.listOfWarnMessage());
	}
	// --------- updating warning message ----------------------
	public void updateWarnMessage() {
		values.setWarnMessage(database.warnMessage());
	}
	// --------- updating history list -----------------------
	public void updateListOfHistory() {
		values.setListOfHistoryMessage(database.listOfHistoryMessage(values.getSearchedHistoryString()));
	}
	
	// ----------- changing session page flag --------------------
	public void toRepository() {
		// Clears the selected item before listing so returning to the repository leaves no item in
		// the editor bean.
		item.setDefault();
		account.setPage("repository");
		updateListOfItems();
	}
	
	public void toUsers() {
		loadedUser.setDefault();
		account.setPage("users");
		updateListOfUsers();
	}
	
	public void toWarning() {
		account.setPage("warning");
		updateListOfWarnMessage();
	}
	
	public void toHistory() {
		account.setPage("history");
		updateListOfHistory();
	}
	
	/**
	 * Only switches the panel; no list is reloaded.
	 */
	public void toSetting() {
		account.setPage("setting");
	}
	
	
	// -----------------------------------------------------------
	// ------------------------ getters/setters ------------------
	// -----------------------------------------------------------
	/**
	 * @return the values
	 */
	public Values getValues() {
		return values;
	}
	/**
	 * @param values the values to set
	 */
	public void setValues(Values values) {
		// JSF injects each @ManagedProperty bean through these setters, so removing one breaks
		// injection of that bean.
		this.values = values;
	}
	/**
	 * @return the database
	 */
	public Database getDatabase() {
		return database;
	}
	/**
	 * @param database the database to set
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}
	/**
	 * @return the message
	 */
	public Message getMessage() {
		return message;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(Message message) {
		this.message = message;
	}
	/**
	 * @return the item
	 */
	public Item getItem() {
		return item;
	}
	/**
	 * @param item the item to set
	 */
	public void setItem(Item item) {
		this.item = item;
	}
	/**
	 * @return the account
	 */
	public Account getAccount() {
		return account;
	}
	/**
	 * @param account the account to set
	 */
	public void setAccount(Account account) {
		this.account = account;
	}
	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}
	/**
	 * @param user the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * @return the loadedUser
	 */
	public LoadedUser getLoadedUser() {
		return loadedUser;
	}

	/**
	 * @param loadedUser the loadedUser to set
	 */
	public void setLoadedUser(LoadedUser loadedUser) {
		this.loadedUser = loadedUser;
	}
	
}
