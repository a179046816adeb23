/*
 * Session-scoped managed bean whose methods all take (FacesContext, UIComponent, Object), the
 * signature of a JSF validator method, so each can validate one form field. Each method checks its
 * rules in turn and throws a ValidatorException carrying an error-severity FacesMessage at the
 * first rule that fails, so the user sees only one message per field. Every method except
 * uploadPhoto first calls isDangerous to reject quote and backslash characters, then applies
 * length, digit or format rules. The bean keeps no fields, so calls are independent of each other.
 */
package pack.validators;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import org.primefaces.model.UploadedFile;

/**
 * Trida ktera validuje veskere vstupy od uzivatelu na celem projektu.
 *
 */

@ManagedBean
@SessionScoped
public class Validators {
    
    public Validators() {
        super();
    }
    
    /**
     * Medata validujici vstup od uzivatele kdy se meni hodnota zaznamu
     */
    
    public void inputValueItem(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        // The dangerous-character check runs first, so input such as 1'2345678 reports the
        // dangerous-character message rather than the length message.
        isDangerous(in.toString(), "Změna hodnoty");
        char[] input = in.toString().toCharArray();
        int inputLength = input.length;
        // An empty string passes both checks, because its length is 0 and the digit loop never
        // runs.
        if (inputLength > 6) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Max 6 číslic", ""));
        }
        for (char ch : input) {
            // Any non-digit fails, so "-5" and "1.5" are rejected. Character.isDigit also accepts
            // Unicode digits outside ASCII 0-9.
            if (!Character.isDigit(ch)) {
                throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Musí být kladné číslo", ""));
            }
        }
    }
    
    /**
     * Metoda validujici nazev zaznamu a kontroluje zda se nachazi v platnem rozmezi 3-20 znaku.
     */
    
    public void nameOfItem(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Název");
        // The value is cast to String here, while isDangerous above only used its toString form,
        // so a non-String value fails at this cast.
        int inputLength = ((String)in).length();
        // Bounds are inclusive: "abc" and a 20-character name pass, "ab" and a 21-character name
        // fail.
        if (inputLength < 3 || inputLength > 20) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Název musí být mezi 3-20 znaky", ""));
        }
    }
    
    /**
     * Validuje jmeno uzivatele a kontroluje zda se nachazi v platnem rozmezi 2-20 znaku.
     */
    
    public void firstnameOfUser(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Jméno");
        int inputLength = ((String)in).length();
        // Inclusive range of 2 to 20, so a two-letter first name such as "Al" is accepted.
        if (inputLength < 2 || inputLength > 20) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Jméno musí být mezi 2-20 znaky", ""));
        }
    }
    
    /**
     * Validuje prijmeni uzivatele a kontroluje zda se nachazi v platnem rozmezi 2-20 znaku.
     */
    
    public void lastnameOfUser(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(),"Příjmení");
        int inputLength = ((String)in).length();
        if (inputLength < 2 || inputLength > 20) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Příjmení musí být mezi 2-20 znaky", ""));
        }
    }
    
    /**
     * Metoda validuje mnozstvi zaznamu. Kontroluje zda neni vetsi nez 10 Znaku a jestli neobsahuje nenumericky znak.
     */
    
    public void quantityOfItem(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Množství");
        char[] input = in.toString().toCharArray();
        int inputLength = input.length;
        // The limit counts characters, not value, so "9999999999" passes even though it exceeds
        // Integer.MAX_VALUE (2147483647).
        if (inputLength > 10) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Množství max 10 číslic", ""));
        }
        for (char ch : input) {
            if (!Character.isDigit(ch)) {
                throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Množství musí být číslo", ""));
            }
        }
    }
    
    /**
     * Metoda validuje hladinu minima zaznamu. Kontroluje zda neni vetsi nez 10 Znaku a jestli neobsahuje nenumericky znak.
     */
    
    public void borderOfItem(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Min hranice");
        char[] input = in.toString().toCharArray();
        int inputLength = input.length;
        // Same rules as quantityOfItem (at most 10 characters, digits only, empty allowed); only
        // the message texts differ.
        if (inputLength > 10) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Hlídané minimum max 10 číslic", ""));
        }
        for (char ch : input) {
            if (!Character.isDigit(ch)) {
                throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Hlídané minimum musí být číslo", ""));
            }
        }
    }
    
    /**
     * Metoda validuje hladinu maxima zaznamu. Kontroluje zda neni vetsi nez 10 Znaku a jestli neobsahuje nenumericky znak.
     */
    
    public void capacityOfItem(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Max kapacita");
        char[] input = in.toString().toCharArray();
        int inputLength = input.length;
        // Same character-count rule as borderOfItem, so nothing here compares capacity with the
        // minimum.
        if (inputLength > 10) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Max kapacita max 10 číslic", ""));
        }
        for (char ch : input) {
            if (!Character.isDigit(ch)) {
                throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Max kapacita musí být číslo", ""));
            }
        }
    }
    
    /**
     * Metoda validuje email zadany uzivatelem. Kontroluje zda obsahuje znak "@".
     */
    
    public void emailOfUser(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Email");
        boolean isThereAT = false;
        char[] input = in.toString().toCharArray();
        int inputLength = input.length;
        // Length is checked before the '@' search, so "a@b" fails on length and "abcde" fails on
        // the missing '@'.
        if (inputLength < 5) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Email min 5 Znaků", ""));
        }
        // This only tests for at least one '@' anywhere, so "@@@@@" passes; the loop keeps
        // scanning after a match, but the result is the same.
        for (char ch : input) {
            if (ch == '@') {
                isThereAT = true;
            }
        }
        if (!isThereAT) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Email musí obsahovat @", ""));
        }
    }
    
    /**
     * Metoda kontroluje zda telefon obsahuje minimum 9 znaku a zda je krome prvniho znaku cely numericky.
     */
    
    public void phoneOfUser(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Telefon");
        char[] input = in.toString().toCharArray();
        int inputLength = input.length;
        // There is a minimum of 9 characters but no maximum.
        if (inputLength < 9) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Telefon má min 9 číslic", ""));
        }
        for (int i = 0; i < inputLength; i++) {
            // Index 0 is exempt from the digit rule, so "+420123456" passes, while "12 3456789"
            // fails on the space.
            if (!Character.isDigit(input[i]) && i != 0) {
                throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Telefon musí být číslo", ""));
            }
                
        }
    }
    
    /**
     * Validuje adresu uzivatele.
     */
    
    public void adressOfUser(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Adresa");
        int inputLength = ((String)in).length();
        // Only an upper bound applies, so an empty address is accepted.
        if (inputLength > 80) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Adresa max 80 znaků", ""));
        }
    }
    
    
    /**
     * Validuje profesi uzivatele.
     */
    
    public void professionOfUser(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Profese");
        int inputLength = ((String)in).length();
        if (inputLength > 20) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Profese max 20 znaků", ""));
        }
    }
    
    
    /**
     * Validuje pracoviste uzivatele.
     */
    
    public void workplaceOfUser(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Pracoviště");
        int inputLength = ((String)in).length();
        if (inputLength > 20) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Pracoviště max 20 znaků", ""));
        }
    }
    
    /**
     * Validuje vyhledavany retezec.
     */
    
    public void searchedString(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Vyhledávání");
        int inputLength = ((String)in).length();
        // Empty search text passes, and a string of 31 characters fails.
        if (inputLength > 30) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Max 30 znaků", ""));
        }
    }
    
    /**
     * Validuje nahravanou fotografii. Kontroluje zda je velikost fotografie mensi nez 1MB a kontroluje typ fotografie
     */
    
    public void uploadPhoto(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        // This method skips isDangerous and expects the value to be a PrimeFaces UploadedFile.
        UploadedFile file = (UploadedFile) in;
        String type = file.getContentType();
        long size = file.getSize(); 
        
        // The limit is 1,000,000 bytes, so a 1,000,001-byte file is rejected while a
        // 1,000,000-byte file passes.
        if (size > 1000000) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Max foto o velikosti 1Mb", ""));
        }
        // Content types must match exactly: "image/png" passes, while "image/bmp" and "image/JPEG"
        // fail.
        if (!type.equals("image/jpeg") && !type.equals("image/png") && !type.equals("image/gif")) {
            // A non-image type is accepted only when it is application/octet-stream and the size
            // is 0; an octet-stream file with any content is rejected.
            if (!type.equals("application/octet-stream") || size != 0) {
                throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Pouze foto typu Jpg, Png nebo Gif", ""));
            }      
        }
    }
    
    /**
     * Validuje heslo uzivatele. Kontroluje spravnou delku.
     */
    
    public void password(FacesContext con, UIComponent comp, Object in) throws ValidatorException {
        isDangerous(in.toString(), "Heslo");
        int inputLength = ((String)in).length();
        // Same 5 to 20 inclusive bounds and message as the password branch in LoginValidator.
        if (inputLength < 5 || inputLength > 20) {
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Heslo: Musí mít 5-20 znaků", ""));
        }
    }
    
    /**
     * Metoda ktera kontroluje nebezpecne znaky.
     * 
     * @throws      ValidatorException
     */
    
    public void isDangerous(String word,String who) throws ValidatorException {
        // Compares each character with the three forbidden characters and throws at the first
        // match. The message begins with the caller's field label, and an empty word passes.
        char[] charArray = word.toCharArray();
        // Only these three characters are rejected: single quote, backslash and double quote.
        char[] badChars = {'\'','\\','"'};
        for (char ch : charArray) {
            for (char bad : badChars) {
                if (ch == bad) {
                    throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, who + " nebezpečný znak", ""));
                }
            }
        }
    }
}
