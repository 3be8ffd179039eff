package mobile.kontigo.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a successful login: the same envelope as InitDeviceResponse, with login Data.
 */
public class LoginResponse {

    @Expose
    @SerializedName("description")
    private Description description;
    @Expose
    @SerializedName("data")
    private Data data;
    /**
     * Held as a String, so it is compared with "200".
     */
    @Expose
    @SerializedName("status")
    private String status;

    public Description getDescription() {
        return description;
    }

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

}
