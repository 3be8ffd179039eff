/*
 * Description block of the order-creation reply: a message, an error description and an error code
 * as strings, plus a version value of unknown shape. The reply class in this package holds one
 * beside its status and data.
 */
package mobile.kontigo.models.createorderpayu;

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
     * Kept as a string, so codes with leading zeros or letters pass through unchanged; compare
     * them as text.
     */
    @Expose
    @SerializedName("error_code")
    private String errorCode;
    /**
     * Gson picks the runtime type from the JSON value (string, number, boolean, map or list), so
     * check it with instanceof before casting. The key must match the spelling here exactly.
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
