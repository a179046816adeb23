package pack;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

// user loaded by the logged user, in the session the user form

@ManagedBean(name="loadedUser")
@SessionScoped
public class LoadedUser extends User {

	public LoadedUser() {}

	// empties the form
	public void setDefault() {
		// Clears every inherited field, the password and the upload too, so the next user form
		// starts blank.
		setId(null);
		setPass(null);
		setFirstname(null);
		setLastname(null);
		setSex(null);
		setEmail(null);
		setPhoneNumber(null);
		setAdress(null);
		setProfession(null);
		setWorkplace(null);
		setPhotoId(null);
		setFileToUpload(null);
	}

}
