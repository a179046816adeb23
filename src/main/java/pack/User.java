/*
 * Session-scoped JSF bean holding the logged-in user, also bound to the settings form, and the
 * base of LoadedUser, which reuses these fields for the form that edits another user. All fields
 * are plain text except the pending upload. The tests read them after login and check that saved
 * edits come back on a fresh login.
 */
package pack;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

import org.primefaces.model.UploadedFile;

// logged user, in the session the setting form

@ManagedBean(name="user")
@SessionScoped
public class User {

	private String id;
	private String pass;
	private String firstname;
	private String lastname;
	private String sex;
	private String email;
	private String phoneNumber;
	private String adress;
	private String profession;
	/**
	 * The users search finds a user by this value alone, as a single word.
	 */
	private String workplace;
	/**
	 * Id of the row in the user photo table; the tests find the stored bytes there under this id.
	 */
	private String photoId;
	/**
	 * The upload from the form; an empty octet-stream means no file was chosen, which the photo
	 * validator accepts.
	 */
	private UploadedFile fileToUpload;

	public User() {}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getWorkplace() {
		return workplace;
	}

	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public UploadedFile getFileToUpload() {
		return fileToUpload;
	}

	public void setFileToUpload(UploadedFile fileToUpload) {
		this.fileToUpload = fileToUpload;
	}

}
