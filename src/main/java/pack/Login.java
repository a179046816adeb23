/*
 * Request-scoped JSF bean for the login form, so the submitted id and password live for one
 * request only. login hands the whole bean to the database, which decides the outcome, and queues
 * one error message when it refuses.
 */
package pack;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

import pack.util.Database;
import pack.util.Message;

// login form

@ManagedBean(name="login")
@RequestScoped
public class Login {

	private String id;
	private String password;

	/**
	 * Injected by JSF through its setter from the session's database bean; the setters exist for
	 * this injection, and the tests call them directly.
	 */
	@ManagedProperty(value="#{database}")
	private Database database;
	@ManagedProperty(value="#{message}")
	private Message message;

	public Login() {}

	public void login() {
		if (!database.login(this)) {
			message.addMessage(FacesMessage.SEVERITY_ERROR, "Chybné ID nebo heslo");
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Database getDatabase() {
		return database;
	}

	public void setDatabase(Database database) {
		this.database = database;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

}
