/*
 * Reply of the restore call; it keeps only the status number, which stays 0 when the key is
 * absent.
 */
package mobile.kontigo.password_restore;

import com.google.gson.annotations.SerializedName;

public class RestorePasswordResponse {
    @SerializedName("status")
    public int status;
}
