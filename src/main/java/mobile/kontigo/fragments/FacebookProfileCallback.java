/*
 * Turns the Facebook Graph profile response into a login call on the LoginFragment. The profile
 * name is split into first and last names, and the email and Facebook user id are passed along
 * with the fragment's network callbacks. When the checks fail, an error dialog is shown instead.
 */
package mobile.kontigo.fragments;

import android.text.TextUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import mobile.kontigo.dialogs.MessageDialog;

import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    final FacebookRequestCallback fragment;

    FacebookProfileCallback(FacebookRequestCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {

        // The profile is used when there is no error, or when the object still carries an email or
        // a name.
        if (response.getError() == null || object.has("email") || object.has("name")) {

            //get elements from req.data
            String email = object.optString("email");
            String fullName = object.optString("name");

            String userId = object.optString("id");

            String firstName = null;
            String lastName = null;

            if (!TextUtils.isEmpty(fullName)) {
                // Splitting on single spaces keeps only the first two parts: a three-word name "A
                // B C" gives first name A and last name B. A one-word name leaves the last name
                // null.
                String[] names = fullName.split(" ");

                if (names.length > 1) {
                    firstName = names[0];
                    lastName = names[1];
                } else {
                    if (names.length == 1) {
                        firstName = names[0];
                        lastName = null;
                    }
                }
            }
            fragment.fragment.loginWithFacebook(email,
                    firstName,
                    lastName,
                    userId,
                    fragment.fragment.networkCallbacks);
        } else {
            new MessageDialog(fragment.fragment.getActivity(),
                    "Nie można zalogować za pomocą facebooka").show();
        }
    }
}
