/*
 * Top-level device-initialisation reply. It holds a status, a success flag, a login-package
 * Description with message, error fields and a validator map, and this package's Data with tokens,
 * carts, settings and modal text.
 */
package mobile.kontigo.models.init;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobile.kontigo.models.login.Description;

public class InitDeviceResponse {

    /**
     * The type is the login Description, so this reply carries its validator map and has no
     * version field.
     */
    @Expose
    @SerializedName("description")
    private Description description;
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Success sits at top level here, whereas the card-list and method-listing replies keep it
     * inside data. It is boxed, so it is null when absent, and unboxing it then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    /**
     * 
     * @return
     *     The description
     */
    public Description getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The data
     */
    public Data getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The success
     */
    public Boolean getSuccess() {
        return success;
    }

    /**
     * 
     * @param success
     *     The success
     */
    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
