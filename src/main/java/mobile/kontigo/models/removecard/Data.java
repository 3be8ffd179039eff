/*
 * Holds the server's "success" flag; being a Boolean, it stays null when the key is absent.
 */
package mobile.kontigo.models.removecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Remove-card result.
 */
public class Data {

    @SerializedName("success")
    @Expose
    private Boolean success;

}
