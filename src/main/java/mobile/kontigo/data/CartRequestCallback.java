/*
 * Default callback that addToCart uses when the caller passes none: it shows a toast on success
 * and a MessageDialog with the error text on failure, while start and complete do nothing.
 */
package mobile.kontigo.data;

import android.content.Context;

import com.network.library.RequestCallback;

import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.dialogs.MessageDialog;

final class CartRequestCallback implements RequestCallback {

    final Context context;

    CartRequestCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess() {
        BaseActivity.showToast(context, "Produkt dodany do koszyka");
    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        new MessageDialog(context, errorMessage).show();
    }
}
