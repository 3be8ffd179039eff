/*
 * Spinner listener that sets the visibility of the fragment's subOtherShippingLayout from the
 * selected address. It reads shippingAdapter and the layout from the fragment on every event, and
 * returns without a change when there is no adapter or no item.
 */
package mobile.kontigo.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import mobile.kontigo.models.DeliveryAddressModel;

class AddressSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ShippingFragment deliveryAddressFragment;

    AddressSpinnerListener(ShippingFragment fragment) {
        deliveryAddressFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (deliveryAddressFragment.shippingAdapter == null) {
            return;
        }
        DeliveryAddressModel item = deliveryAddressFragment.shippingAdapter.getItem(i);
        if (item == null) {
            return;
        }
        LinearLayout layout = deliveryAddressFragment.subOtherShippingLayout;
        // TextUtils.isEmpty is true for both null and "", so either hash gives VISIBLE, while a
        // hash such as "a1" gives GONE.
        int visibility = TextUtils.isEmpty(item.getAddressHash()) ? View.VISIBLE : View.GONE;
        layout.setVisibility(visibility);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
