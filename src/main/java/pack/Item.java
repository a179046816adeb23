/*
 * Session-scoped JSF bean backing the item form, so the values entered survive between requests
 * until setDefault clears them. Quantity, border and capacity are held as text, as form fields
 * deliver them. The tests store values such as "10" and expect a save to refuse a quantity or
 * border above capacity.
 */
package pack;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

import org.primefaces.model.UploadedFile;

// item of the repository, in the session the item form

@ManagedBean(name="item")
@SessionScoped
public class Item {

	private String id;
	private String name;
	private String quantity;
	private String border;
	private String capacity;
	/**
	 * Id of the stored photo row; the tests find it set after a save with a photo, and the item's
	 * photoId column NULL after a save without one.
	 */
	private String idOfPhoto;
	/**
	 * The upload from the form; when no file is chosen the tests hand in an empty octet-stream,
	 * not null.
	 */
	private UploadedFile fileToUpload;

	public Item() {}

	// empties the form
	public void setDefault() {
		id = null;
		name = null;
		quantity = null;
		border = null;
		capacity = null;
		idOfPhoto = null;
		fileToUpload = null;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getBorder() {
		return border;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public String getIdOfPhoto() {
		return idOfPhoto;
	}

	public void setIdOfPhoto(String idOfPhoto) {
		this.idOfPhoto = idOfPhoto;
	}

	public UploadedFile getFileToUpload() {
		return fileToUpload;
	}

	public void setFileToUpload(UploadedFile fileToUpload) {
		this.fileToUpload = fileToUpload;
	}

}
