/*
 * Message dialog that NetworkDialogCallbacks shows when an order request fails. Pressing OK
 * restarts CartActivity only for error code ESAP03; other codes trigger no navigation here.
 */
package mobile.kontigo.fragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import mobile.kontigo.activities.CartActivity;
import mobile.kontigo.dialogs.MessageDialog;

class CartRedirectDialog extends MessageDialog {

    final NetworkDialogCallbacks owner;
    final String code;

    CartRedirectDialog(NetworkDialogCallbacks owner, Context context, String message, String code) {
        super(context, message);
        this.owner = owner;
        this.code = code;
    }

    @Override
    protected void onOkClicked() {
        if (!TextUtils.isEmpty(code) && code.equals("ESAP03")) {
            // Reaches the OrderSummaryFragment through the callbacks object.
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing CartActivity in the task to the top and
            // closes the activities above it.
            Intent intent = new Intent(owner.owner.activity, CartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.owner.startActivity(intent);
        }
    }
}
