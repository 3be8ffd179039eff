/*
 * Holds the description block of a payment verification reply as Gson reads it: an error code, an
 * error text, a message and a value of unfixed type under the varsion key. Unlike the card removal
 * description, it has no validator list.
 */
package mobile.kontigo.models.verifypayments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Description {

    @SerializedName("error_code")
    @Expose
    private String errorCode;
    /**
     * Typed as Object, so any JSON value is kept in Gson's generic form.
     */
    @SerializedName("varsion")
    @Expose
    private Object varsion;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    @SerializedName("message")
    @Expose
    private String message;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMessage() {
        return message;
    }

    public Object getVarsion() {
        return varsion;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVarsion(Object varsion) {
        this.varsion = varsion;
    }

}
