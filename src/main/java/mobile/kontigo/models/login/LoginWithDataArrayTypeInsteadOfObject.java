package mobile.kontigo.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to a failed login. The server sends "data" as an empty array there, which LoginResponse
 * cannot map, so only the description is read.
 */
public class LoginWithDataArrayTypeInsteadOfObject {

    @Expose
    @SerializedName("description")
    private Description description;
    @Expose
    @SerializedName("data")
    private List<Object> data;

    public Description getDescription() {
        return description;
    }

}
