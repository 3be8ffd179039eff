package mobile.kontigo.fragments;

import android.text.TextUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import mobile.kontigo.dialogs.MessageDialog;

import org.json.JSONObject;

/**
 * Handles the "me" result. Only the id, email and name fields are read.
 */
class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback {
    final GraphMeRequestCallback parent;

    FacebookMeCallback(GraphMeRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // The error dialog appears only when response.getError() is non-null and the object has neither
        // email nor name. Otherwise login goes ahead; optString gives "" for any missing key.
        if (response.getError() != null && !object.has("email") && !object.has("name")) {
            new MessageDialog(parent.owner.getActivity(), "Nie można zalogować za pomocą facebooka").show();
            return;
        }
        String email = object.optString("email");
        String fullName = object.optString("name");
        String facebookId = object.optString("id");

        // Split the full name into first and last name
        String firstName = null;
        String lastName = null;
        if (!TextUtils.isEmpty(fullName)) {
            // Only the first two words are used. "Jan Kowalski" gives "Jan" and "Kowalski"; a
            // third word is dropped. A single word sets only firstName.
            String[] parts = fullName.split(" ");
            if (parts.length > 1) {
                firstName = parts[0];
                lastName = parts[1];
            } else if (parts.length == 1) {
                firstName = parts[0];
            }
        }
        parent.owner.loginWithFacebook(email, firstName, lastName, facebookId, parent.owner.loginCallback);
    }
}
