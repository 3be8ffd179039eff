/*
 * Declares a synchronous Retrofit call that posts UnregisterData as a JSON body to the root of the
 * adapter's endpoint and returns the raw Response.
 */
package pl.syvelia.paymentsmobile.dotpay.communication;

import pl.syvelia.paymentsmobile.dotpay.model.Json.UnregisterData;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface UnregisterInterface {

    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("/")
    public Response unregisterCard(@Body UnregisterData data);

}
