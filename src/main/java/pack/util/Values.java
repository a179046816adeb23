/*
 * Session-scoped JSF managed bean that holds one user's screen state between requests: the value
 * typed for an item, flags for whether the item or user form is creating a new record, the search
 * text for the repository, user and history views, and the loaded lists of items, users, history
 * messages and warning messages, plus a selected subset of warnings. It contains no logic, only
 * getters and setters, so whatever code fills these fields decides their meaning and keeps them
 * consistent. Every field starts as null or false until a setter runs.
 */
package pack.util;

import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

import pack.HistoryMessage;
import pack.Item;
import pack.User;
import pack.WarnMessage;

@ManagedBean (eager= true)
@SessionScoped
public class Values {
    
    // Kept as a String, not a number, so it can hold exactly what was typed; the
    // Validators.inputValueItem rule limits such input to at most six digits.
    private String inputValueItem;
    // Set by Listeners while the item form holds a new item rather than an existing one.
    private boolean newItem;
    private boolean newUser;
    // Each view has its own search string, so searching one list does not reset the text entered
    // for another.
    private String searchedRepositoryString;
    private String searchedUsersString;
    private String searchedHistoryString;
    // Set by Listeners when unread warning messages exist; the menu marks them.
    private boolean warnMessage;
    // Getters may return null before the matching setter has been called, so callers must handle a
    // list that was never loaded.
    private List<Item> listOfItems;
    private List<User> listOfUsers;
    private List<HistoryMessage> listOfHistoryMessage;
    private List<WarnMessage> listOfWarnMessage;
    // A separate list from listOfWarnMessage, so selecting rows does not change the full list of
    // warnings.
    private List<WarnMessage> selectedList;
    
    public String getInputValueItem() {
        return inputValueItem;
    }
    
    public void setInputValueItem(String inputValueItem) {
        this.inputValueItem = inputValueItem;
    }
    
    public boolean isNewItem() {
        return newItem;
    }
    
    public void setNewItem(boolean newItem) {
        this.newItem = newItem;
    }
    
    public boolean isNewUser() {
        return newUser;
    }
    
    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }
    
    public String getSearchedRepositoryString() {
        return searchedRepositoryString;
    }
    
    public void setSearchedRepositoryString(String searchedString) {
        this.searchedRepositoryString = searchedString;
    }
    
    public List<WarnMessage> getSelectedList() {
        return selectedList;
    }
    
    public void setSelectedList(List<WarnMessage> selectedList) {
        this.selectedList = selectedList;
    }
    
    public List<WarnMessage> getListOfWarnMessage() {
        return listOfWarnMessage;
    }
    
    public void setListOfWarnMessage(List<WarnMessage> listOfWarnMessage) {
        this.listOfWarnMessage = listOfWarnMessage;
    }
    
    public List<Item> getListOfItems() {
        return listOfItems;
    }
    
    // The setter keeps the given list reference without copying it, so later changes to that list
    // show up through the getter.
    public void setListOfItems(List<Item> listOfItems) {
        this.listOfItems = listOfItems;
    }
    
    public List<HistoryMessage> getListOfHistoryMessage() {
        return listOfHistoryMessage;
    }
    
    public void setListOfHistoryMessage(List<HistoryMessage> listOfHistoryMessage) {
        this.listOfHistoryMessage = listOfHistoryMessage;
    }
    
    public String getSearchedHistoryString() {
        return searchedHistoryString;
    }
    
    public void setSearchedHistoryString(String searchedHistoryString) {
        this.searchedHistoryString = searchedHistoryString;
    }
    
    public boolean isWarnMessage() {
        return warnMessage;
    }
    
    public void setWarnMessage(boolean warnMessage) {
        this.warnMessage = warnMessage;
    }
    
    public List<User> getListOfUsers() {
        return listOfUsers;
    }
    
    public void setListOfUsers(List<User> listOfUsers) {
        this.listOfUsers = listOfUsers;
    }
    
    public String getSearchedUsersString() {
        return searchedUsersString;
    }
    
    public void setSearchedUsersString(String searchedUsersString) {
        this.searchedUsersString = searchedUsersString;
    }
}
