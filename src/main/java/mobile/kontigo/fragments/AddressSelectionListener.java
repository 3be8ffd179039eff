/*
 * Spinner listener that shows the fragment's shippingAddressLayout when the selected
 * DeliveryAddressModel has a null or empty address hash, and sets it to GONE for any other hash.
 */
package mobile.kontigo.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import mobile.kontigo.models.DeliveryAddressModel;

class AddressSelectionListener implements AdapterView.OnItemSelectedListener {
    final ShippingFragment deliveryAddressFragment;

    AddressSelectionListener(ShippingFragment fragment) {
        deliveryAddressFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A selection can arrive before the adapter is assigned, and getItem may yield null;
        // either case leaves the layout as it is.
        if (deliveryAddressFragment.shippingAdapter == null) {
            return;
        }
        DeliveryAddressModel item = deliveryAddressFragment.shippingAdapter.getItem(i);
        if (item == null) {
            return;
        }
        deliveryAddressFragment.shippingAddressLayout.setVisibility(
                TextUtils.isEmpty(item.getAddressHash()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
