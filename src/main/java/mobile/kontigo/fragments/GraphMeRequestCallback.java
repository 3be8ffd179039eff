/*
 * Receives the Graph "me" response started by LoginOrRegisterFragment and passes it, with its JSON
 * object, to FacebookMeCallback, which performs the login.
 */
package mobile.kontigo.fragments;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class GraphMeRequestCallback implements GraphRequest.Callback {
    final LoginOrRegisterFragment owner;

    GraphMeRequestCallback(LoginOrRegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // A null response is dropped silently, with no dialog and no login.
        if (response != null) {
            // The response goes to FacebookMeCallback together with response.getJSONObject().
            new FacebookMeCallback(this).onCompleted(response.getJSONObject(), response);
        }
    }
}
