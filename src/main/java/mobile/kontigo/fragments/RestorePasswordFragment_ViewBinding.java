/*
 * ButterKnife binding for RestorePasswordFragment. The constructor looks up the email field and
 * the recovery button in the source view, assigns the field on the fragment and attaches a click
 * listener to the button; unbind reverses each of these steps. unbind may be called only once,
 * because the owner reference also serves as the bound flag.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobile.kontigo.R;

public class RestorePasswordFragment_ViewBinding implements Unbinder {

    private RestorePasswordFragment owner;
    /**
     * Kept so that unbind can remove its click listener.
     */
    private View passwordRecoveryButton;

    @UiThread
    public RestorePasswordFragment_ViewBinding(RestorePasswordFragment target, View source) {
        this.owner = target;

        // Utils.findRequiredViewAsType throws with the given description if the view is missing or
        // has the wrong type.
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
        passwordRecoveryButton = Utils.findRequiredView(source, R.id.passwordRecoveryButton, "method 'onRecoveryPasswordClick'");
        passwordRecoveryButton.setOnClickListener(new RecoveryPasswordClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        RestorePasswordFragment target = this.owner;
        if (target == null) {
            // A second unbind finds owner null and throws here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so the binding drops its fragment reference and any later call fails
            // the check above.
            this.owner = null;
            target.emailEditText = null;
            // Removing the listener drops the button's reference to the listener, which holds this
            // binding and the fragment.
            passwordRecoveryButton.setOnClickListener(null);
            passwordRecoveryButton = null;
        }
    }
}
