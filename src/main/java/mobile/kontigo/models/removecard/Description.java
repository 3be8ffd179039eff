/*
 * Holds the description block of a card removal reply as Gson fills it from JSON: an error code,
 * an error text, a message, a version value of unfixed type and a validator list. Each field maps
 * to the snake_case key in its annotation, and the getters and setters pass values through
 * unchanged.
 */
package mobile.kontigo.models.removecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Description {

    @SerializedName("error_code")
    @Expose
    private String errorCode;
    /**
     * Declared as Object, so whatever JSON value arrives is kept in Gson's generic form and must
     * be type-checked before use.
     */
    @SerializedName("version")
    @Expose
    private Object version;
    @SerializedName("error_description")
    @Expose
    private String errorDescription;
    /**
     * Stays null when the key is absent from the JSON, so callers must check for null before
     * iterating.
     */
    @SerializedName("validator")
    @Expose
    private List<Object> validator = null;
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

    public List<Object> getValidator() {
        return validator;
    }

    public Object getVersion() {
        return version;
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

    public void setValidator(List<Object> validator) {
        this.validator = validator;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

}
