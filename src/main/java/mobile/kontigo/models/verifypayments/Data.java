package mobile.kontigo.models.verifypayments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment state, e.g. PENDING, COMPLETED or CANCEL, with the server's message; an added card's
 * verification also says whether it succeeded.
 */
public class Data {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("success")
    private boolean success;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

}
