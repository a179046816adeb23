package pack.validators;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * Validator pro login.
 *
 */

@FacesValidator("loginValidator")
public class LoginValidator implements Validator{

    /**
     * Virtualni metoda z interface Validator. Metoda kontroluje urcite komponenty a validuje hodnoty ktere do
     * nich byly zadany uzivatelem na formulari.
     * 
     * @param con       - FacesContext
     * @param comp      - komponenta z ktere vychazi validace
     * @param in        - aktualni hodnota vlozena uzivatelem
     */
    
    @Override
    public void validate(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        // The client id includes naming-container prefixes, which is why later checks use contains
        // rather than equals.
        String component = comp.getClientId(con);
        // in.toString() throws on null input; JSF normally skips validators for empty values
        // unless configured otherwise.
        char[] input = in.toString().toCharArray();
        int inputLength = input.length;
        
        if (component == null) {
            return;
        }
        
        // Any component whose id contains "id_login" gets the numeric check. Example: "1234567"
        // fails on length, "12a" on the digit test.
        if (component.contains("id_login")) {
            if (inputLength > 6) {
                throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,"ID: Max 6 číslic",""));
            }
            // Character.isDigit also accepts non-ASCII digits, so these pass too.
            for (char ch : input) {
                if (!Character.isDigit(ch)) {
                    throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,"ID: Musí být číslo",""));
                }
            }
            return;
        }
        // The dangerous-character check runs before the length check, so a short password with a
        // quote reports the character error.
        if (component.contains("password_login")) {
            isDangerous(in.toString(),"Heslo");
            if (inputLength < 5 || inputLength > 20) {
                throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,"Heslo: Musí mít 5-20 znaků",""));
            }
        }
    }
    
    /**
     * Metoda ktera kontroluje nebezpecne znaky.
     * 
     * @throws      ValidatorException
     */
    
    public void isDangerous(String word,String who) throws ValidatorException {
        char[] charArray = word.toCharArray();
        // Single quote, backslash and double quote are rejected in every field that calls this.
        final char[] badChars = {'\'','\\','"'};
        for (char ch : charArray) {
            for (char bad : badChars) {
                if (ch == bad) {
                    throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, who + " nebezpečný znak", ""));
                }
            }
        }
    }
}
