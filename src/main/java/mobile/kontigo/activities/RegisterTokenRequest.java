/*
 * Registration request that, once the parent's onResult returns without throwing, stores the raw
 * response text in extras under l_token, the key BaseActivity also uses for the session token.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import java.util.List;

import mobile.kontigo.api.RegisterRequest;

class RegisterTokenRequest extends RegisterRequest {

	final RegisterActivity activity;
	final Bundle extras;

	RegisterTokenRequest(RegisterActivity activity, String email, String firstName, String lastName, String password,
						 List agreements, Bundle extras) {
		super(email, firstName, lastName, password, agreements);
		this.activity = activity;
		this.extras = extras;
	}

	@Override
	public void onResult(String json) throws Exception {
		super.onResult(json);
		extras.putString("l_token", json);
	}

}
