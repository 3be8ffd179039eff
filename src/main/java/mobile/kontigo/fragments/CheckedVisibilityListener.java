/*
 * Checkbox listener that mirrors the checked state onto the fragment's otherShippingAddressLayout:
 * checked shows it and cleared sets it to GONE. The layout field must be bound before the box can
 * be toggled.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.widget.CompoundButton;

class CheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ShippingFragment deliveryAddressFragment;

    CheckedVisibilityListener(ShippingFragment fragment) {
        deliveryAddressFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        deliveryAddressFragment.otherShippingAddressLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
