/*
 * Description block used by the login and init replies. It holds a message, error text and an
 * error code, plus a validator map. Unlike the other Description classes, it has no version field.
 */
package mobile.kontigo.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Description {

    /**
     * Gson builds a HashMap from the JSON object, with each key mapped to its string value. It is
     * null when the key is missing, so guard before calling get. The getter hands back this same
     * map, so changes made through it show here.
     */
    @Expose
    @SerializedName("validator")
    private HashMap<String, String> validator;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("error_description")
    private String errorDescription;
    /**
     * The error code is text; compare it as a string.
     */
    @Expose
    @SerializedName("error_code")
    private String errorCode;

    /**
     * 
     * @return
     *     The validator
     */
    public HashMap<String, String> getValidator() {
        return validator;
    }

    /**
     * 
     * @param validator
     *     The validator
     */
    public void setValidator(HashMap<String, String> validator) {
        this.validator = validator;
    }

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

}
