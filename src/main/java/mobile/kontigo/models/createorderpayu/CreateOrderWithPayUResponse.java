/*
 * Top-level reply to an order-creation request. It holds a status string, a Description with
 * message and error fields, and a Data block with a payment type, redirect and continue URLs, a
 * code and a success flag.
 */
package mobile.kontigo.models.createorderpayu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateOrderWithPayUResponse {

    /**
     * Resolves to the Description class of this package, not the classes of the same name in the
     * other model packages.
     */
    @Expose
    @SerializedName("description")
    private Description description;
    @Expose
    @SerializedName("data")
    private Data data;
    /**
     * Status arrives as free text. Nothing here checks or maps it, so callers compare the raw
     * string.
     */
    @Expose
    @SerializedName("status")
    private String status;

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

}
