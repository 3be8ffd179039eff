/*
 * Handles an elements-count result for a cart fragment. A result with a modal title shows the
 * new-cart dialog on the UI thread; any other result refreshes the fragment's count badges.
 */
package mobile.kontigo.fragments;

import androidx.fragment.app.FragmentActivity;

import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.api.ElementsCountRequest;
import mobile.kontigo.models.ModalModel;

class ModalCountRequest extends ElementsCountRequest {

    final BaseCartFragment fragment;

    ModalCountRequest(BaseCartFragment f) {
        this.fragment = f;
    }

    @Override
    public void onResult(ModalModel modalModel) throws Exception {
        if (modalModel.getModalTitle() != null) {
            FragmentActivity context = this.fragment.getActivity();
            // getActivity is null once the fragment is detached, and a finishing activity cannot
            // host a new dialog, so both cases skip it.
            if (context != null && !context.isFinishing()) {
                try {
                    context.runOnUiThread(() -> BaseActivity.showNewCartDialog(context,
                            modalModel.getModalTitle(),
                            modalModel.getModalDescription(),
                            modalModel.getModalYes()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.fragment.updateCountBadges();
        }
    }
}
