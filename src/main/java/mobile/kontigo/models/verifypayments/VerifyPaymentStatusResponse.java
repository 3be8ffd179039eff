/*
 * Gives the top-level shape of the payment verification reply as Gson parses it: a data object,
 * the description block from this package and a status. Here status is read as a String, not the
 * Integer used by the card removal reply, so checks on it must compare strings.
 */
package mobile.kontigo.models.verifypayments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyPaymentStatusResponse {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("description")
    @Expose
    private Description description;
    @SerializedName("status")
    @Expose
    private String status;

    public Data getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
