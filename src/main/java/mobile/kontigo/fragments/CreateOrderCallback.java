/*
 * Callbacks for placing an order through the payment API, reporting into OrderSummaryFragment.
 * Start shows the progress bar, and success reveals the scroll content and hides the retry layout.
 * Failure shows a fixed dialog instead of the server message and logs both strings.
 */
package mobile.kontigo.fragments;

import com.network.library.RequestCallback;

import app.logging.AppLogger;

class CreateOrderCallback implements RequestCallback {
    final OrderSummaryFragment fragment;

    CreateOrderCallback(OrderSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String message, String details) {
        this.fragment.showErrorDialog("Wystąpił problem podczas składania zamówienia. Płatność nie została pobrana.");
        AppLogger.log("create order by PAY_U (api) error: %s %s", new Object[]{message, details});
    }

    @Override
    public void onStart() {
        this.fragment.retryController.showProgressBar();
    }

    @Override
    public void onSuccess() {
        // 0 equals View.VISIBLE.
        this.fragment.setScrollVisibility(0);
        this.fragment.retryController.hideRetryLayout();
    }
}
