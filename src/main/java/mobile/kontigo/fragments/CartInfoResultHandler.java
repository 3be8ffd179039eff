/*
 * Applies the cart request's results to a CartFragment. A non-empty product list opens the coupon
 * dialog, refills the fragment's product adapter and shows the bottom layout. An empty list shows
 * the empty-cart view instead. Cart messages and coupon codes arrive through this handler and are
 * posted to the UI thread of the fragment's activity.
 */
package mobile.kontigo.fragments;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.api.CartInfoRequest;
import mobile.kontigo.models.ProductModel;

class CartInfoResultHandler extends CartInfoRequest {

    final CartFragment fragment;

    CartInfoResultHandler(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList<ProductModel> products) {
        if (products.size() > 0) {
            fragment.showCouponDialog();

            fragment.productAdapter.clearProducts();
            fragment.productAdapter.setProductList(products);

            fragment.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyCartView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCartMessage(String text) {
        try {
            FragmentActivity activity = fragment.getActivity();

            // A missing or finishing activity drops the message; runOnUiThread lets this be called
            // from a background thread and still show the toast on the UI thread.
            if (activity != null && !activity.isFinishing()) {
                try {

                    activity.runOnUiThread(
                            () -> BaseActivity.showToast(activity, text));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(String couponCode) {
        Activity activity = fragment.getActivity();

        // The coupon text is only set while the activity exists and is not finishing, and always
        // on the UI thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(
                    () -> fragment.setCouponText(couponCode));
        }
    }
}
