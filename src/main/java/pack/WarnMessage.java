/*
 * Holds one warning raised when an item falls below its border; state is false while unread, and
 * marking a warning read removes it from the unread list.
 */
package pack;

import java.util.Date;

// warning of an item under its guarded minimum

public class WarnMessage {

	private String id;
	private boolean state;
	private Date date;
	private String message;

	public WarnMessage() {}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
