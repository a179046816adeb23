package pack.util;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;

/**
 * 
 * Trida pro vypis chybovych zprav v celem programi.
 *
 */

@ManagedBean (eager= true)
@SessionScoped
public class Message {
    
    /**
     * Metoda prida zpravu do aktualniho kontextu, aby byla vypsana.
     * 
     * @param severity - specifikace chybove hlasky
     * @param msg      - chybova zprava
     */
    
    public void addMessage(FacesMessage.Severity severity, String msg) {
        // Must run inside a JSF request; outside one getCurrentInstance() returns null and
        // addMessage fails.
        FacesContext con = FacesContext.getCurrentInstance();
        FacesMessage message = null;
        if (severity != null)
            message = new FacesMessage(severity,msg,"");
        else 
            message = new FacesMessage(msg);
        // A null client id makes this a global message, shown by a messages component not bound to
        // any input.
        con.addMessage(null, message);            
    }
    
}
