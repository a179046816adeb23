package pack;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

// using for login stats and panel

@ManagedBean(name="account")
@SessionScoped
public class Account {

	/**
	 * Name of the page this session shows. Listeners writes "repository", "users", "item",
	 * "loadedUser", "warning", "history" or "setting" here.
	 */
	private String page;
	private String cssStyle;
	/**
	 * Session scoped, so each session has its own login flag.
	 */
	private boolean logged;
	
	public Account() {}
	
	/**
	 * @return the page
	 */
	public String getPage() {
		return page;
	}
	/**
	 * @param page the page to set
	 */
	public void setPage(String page) {
		this.page = page;
	}
	
	/**
	 * @return the logged
	 */
	public boolean isLogged() {
		return logged;
	}
	/**
	 * @param logged the logged to set
	 */
	public void setLogged(boolean logged) {
		this.logged = logged;
	}

	/**
	 * @return the cssStyle
	 */
	public String getCssStyle() {
		return cssStyle;
	}

	/**
	 * @param cssStyle the cssStyle to set
	 */
	public void setCssStyle(String cssStyle) {
		this.cssStyle = cssStyle;
	}
	
}
