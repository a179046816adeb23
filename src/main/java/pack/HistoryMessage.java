/*
 * Holds one row of the operation history for display: the item (id and name), the user (id and
 * name), when it happened, the operation label and a free message. The tests expect the history
 * list newest first by this date. A row keeps its item id after that item is deleted.
 */
package pack;

import java.util.Date;

// row of the history of operations

public class HistoryMessage {

	private String itemId;
	private String itemName;
	private String userId;
	private String userName;
	private Date date;
	private String operation;
	private String message;

	public HistoryMessage() {}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
