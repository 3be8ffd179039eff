/*
 * Retrofit interface for one form-encoded POST to the restore password path. The three arguments
 * become the sEmail, sSessionToken and sXmlRpcToken form fields. The returned Call sends nothing
 * until it is executed or enqueued.
 */
package mobile.kontigo.password_restore;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PasswordRestoreService {
    @FormUrlEncoded
    @POST("/api/customer/RestorePassword.json")
    public Call<RestorePasswordResponse> restorePassword(
            @Field("sEmail") String email,
            @Field("sSessionToken") String sessionToken,
            @Field("sXmlRpcToken") String sXmlRpcToken);
}
