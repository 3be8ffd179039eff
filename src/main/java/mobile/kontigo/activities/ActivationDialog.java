/*
 * Message dialog whose dismissal, through the callback's activity, opens login, finishes that
 * activity and shows a long toast asking the user to click the e-mail activation link.
 */
package mobile.kontigo.activities;

import android.content.Context;

import mobile.kontigo.dialogs.MessageDialog;

class ActivationDialog extends MessageDialog {

	final RegisterCallback callback;

	ActivationDialog(RegisterCallback callback, Context context, String message) {
		super(context, message);
		this.callback = callback;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		callback.activity.openLogin();
		callback.activity.finish();
		BaseActivity.showToast(callback.activity, "Sprawdź swoją skrzynkę e-mail i kliknij link aktywacyjny");
	}

}
