/*
 * Receives the Facebook Graph response for the LoginFragment and hands its JSON object, together
 * with the response itself, to a FacebookProfileCallback that reads the profile; a null response
 * is ignored.
 */
package mobile.kontigo.fragments;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class FacebookRequestCallback implements GraphRequest.Callback {

    /**
     * Reference to a the fragment.
     */
    final LoginFragment fragment;

    FacebookRequestCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        if (graphResponse != null)
            new FacebookProfileCallback(this).onCompleted(graphResponse.getJSONObject(), graphResponse);
    }
}
