/*
 * Checks the refusal text of each JSF validator on values just past its limits, and that valid
 * values, including an empty address and no chosen photo, pass.
 */
package pack.validators;

import static org.junit.Assert.assertEquals;

import javax.faces.validator.ValidatorException;

import org.junit.Test;

import pack.Session;

public class ValidatorsTest {

	private final Validators v = new Validators();

	// the message of the refusal, null when the value passes
	private static String error(Runnable check) {
		try {
			check.run();
			return null;
		} catch (ValidatorException e) {
			return e.getFacesMessage().getSummary();
		}
	}

	private static String repeat(int n) {
		// A new char array holds n '\0' chars, and replacing them gives n letters, e.g. repeat(3)
		// is "aaa".
		return new String(new char[n]).replace('\0', 'a');
	}

	@Test
	public void userRules() {
		// Each limit is tested one step past its edge: 1 char is under the name minimum 2, 21 is
		// over the maximum 20, and 4 is under the password minimum 5. An apostrophe or a double
		// quote is refused.
		assertEquals("Jméno musí být mezi 2-20 znaky", error(() -> v.firstnameOfUser(null, null, "J")));
		assertEquals("Příjmení musí být mezi 2-20 znaky", error(() -> v.lastnameOfUser(null, null, repeat(21))));
		assertEquals("Jméno nebezpečný znak", error(() -> v.firstnameOfUser(null, null, "O'Neil")));
		assertEquals("Heslo: Musí mít 5-20 znaků", error(() -> v.password(null, null, "abcd")));
		assertEquals("Heslo nebezpečný znak", error(() -> v.password(null, null, "ab\"cd")));
		// "a@b" has an @ but only 3 chars; "abcde" is long enough but lacks the @.
		assertEquals("Email min 5 Znaků", error(() -> v.emailOfUser(null, null, "a@b")));
		assertEquals("Email musí obsahovat @", error(() -> v.emailOfUser(null, null, "abcde")));
		assertEquals(null, error(() -> v.emailOfUser(null, null, "jan@sklad.cz")));
		// Five digits are too few and dashes are refused, while a leading + followed by nine
		// digits passes.
		assertEquals("Telefon má min 9 číslic", error(() -> v.phoneOfUser(null, null, "12345")));
		assertEquals("Telefon musí být číslo", error(() -> v.phoneOfUser(null, null, "123-456-789")));
		assertEquals(null, error(() -> v.phoneOfUser(null, null, "+420123456")));
		assertEquals("Adresa max 80 znaků", error(() -> v.adressOfUser(null, null, repeat(81))));
		assertEquals(null, error(() -> v.adressOfUser(null, null, "")));
		assertEquals("Profese max 20 znaků", error(() -> v.professionOfUser(null, null, repeat(21))));
		assertEquals("Pracoviště max 20 znaků", error(() -> v.workplaceOfUser(null, null, repeat(21))));
	}

	@Test
	public void photoRules() {
		assertEquals(null, error(() -> v.uploadPhoto(null, null, Session.file(new byte[10], "image/png"))));
		assertEquals(null, error(() -> v.uploadPhoto(null, null, Session.noFile())));
		// 1000001 bytes, just over a million, is refused as too large even though the type is
		// allowed.
		assertEquals("Max foto o velikosti 1Mb", error(() -> v.uploadPhoto(null, null, Session.file(new byte[1000001], "image/jpeg"))));
		assertEquals("Pouze foto typu Jpg, Png nebo Gif", error(() -> v.uploadPhoto(null, null, Session.file(new byte[10], "text/plain"))));
		// An octet-stream passes only when empty, as noFile gives it; with 10 bytes it is refused
		// as the wrong type.
		assertEquals("Pouze foto typu Jpg, Png nebo Gif",
				error(() -> v.uploadPhoto(null, null, Session.file(new byte[10], "application/octet-stream"))));
	}
}
