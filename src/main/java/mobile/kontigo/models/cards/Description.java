/*
 * Description block of the card-list reply. It holds a message, an error description and an error
 * code as strings, plus a version value whose shape is not fixed. GetCardsResponse holds one next
 * to its status string.
 */
package mobile.kontigo.models.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Description {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("error_description")
    private String errorDescription;
    /**
     * The error code stays text even when it looks numeric, so compare it as a string.
     */
    @Expose
    @SerializedName("error_code")
    private String errorCode;
    /**
     * Typed Object, so Gson fills it with whatever JSON shape arrives: a string, number, boolean,
     * map or list. Callers must check the type before casting. The key is matched exactly as
     * spelled here.
     */
    @Expose
    @SerializedName("varsion")
    private Object varsion;

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     *     The errorDescription
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * 
     * @param errorDescription
     *     The error_description
     */
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    /**
     * 
     * @return
     *     The errorCode
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 
     * @param errorCode
     *     The error_code
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 
     * @return
     *     The varsion
     */
    public Object getVarsion() {
        return varsion;
    }

    /**
     * 
     * @param varsion
     *     The varsion
     */
    public void setVarsion(Object varsion) {
        this.varsion = varsion;
    }

}
