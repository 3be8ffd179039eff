/*
 * Top-level reply to the payment-method listing. It holds a status string, a Description with
 * message, error fields and a version value, and a Data block with the PaymentMethods lists and a
 * success flag.
 */
package mobile.kontigo.models.getpayupaymentmethods;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPayuPaymentMethodResponse {

    @Expose
    @SerializedName("description")
    private Description description;
    /**
     * Null when data is absent. Reach the lists through getData().getPaymentMethods() only after a
     * null check at each step.
     */
    @Expose
    @SerializedName("data")
    private Data data;
    /**
     * Status is raw text. Nothing here maps it to a result, so compare the exact string.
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
