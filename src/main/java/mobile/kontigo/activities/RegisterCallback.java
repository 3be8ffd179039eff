package mobile.kontigo.activities;

import android.os.Bundle;

import com.network.library.RequestCallback;

class RegisterCallback implements RequestCallback {

	final RegisterActivity activity;
	final boolean autoLogin;
	final Bundle extras;

	RegisterCallback(RegisterActivity activity, boolean autoLogin, Bundle extras) {
		this.activity = activity;
		this.autoLogin = autoLogin;
		this.extras = extras;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onError(String errorMessage, String errorCode) {
		// Only the message reaches the activity; the code is dropped.
		activity.showMessage(errorMessage);
	}

	@Override
	public void onStart() {
	}

	/**
	 * With autoLogin the same extras go to openLoyaltyCard. Otherwise the activation dialog sends the
	 * user to login when it is dismissed.
	 */
	@Override
	public void onSuccess() {
		if (autoLogin) {
			activity.openLoyaltyCard(extras);
		} else {
			new ActivationDialog(this, activity, "Konto zostało zarejestrowane!<br><br>Na Twoją skrzynkę e-mail wysłaliśmy link aktywacyjny, którym musisz potwierdzić rejestrację").show();
		}
	}

}
