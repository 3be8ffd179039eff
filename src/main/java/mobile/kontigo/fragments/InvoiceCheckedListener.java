/*
 * Shows or hides the invoice fields to match the checkbox and sets the delivery address's
 * forced-invoice flag to the same state. It then scrolls the activity's scroll container to the
 * bottom.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import mobile.kontigo.R;

class InvoiceCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final DeliverySheetFragment fragment;
  final LinearLayout layout;

  InvoiceCheckedListener(DeliverySheetFragment fragment, LinearLayout layout) {
    this.fragment = fragment;
    this.layout = layout;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    this.layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    this.fragment.deliveryAddress.setForceAddInvoice(isChecked);
    NestedScrollView scroll =
        this.fragment.getActivity().findViewById(R.id.mScrollContainer);
    if (scroll != null) {
      // Posting waits for the pending layout pass, so newly shown fields count in the scroll
      // range; the null check covers an activity without this container.
      scroll.post(new ScrollToBottomRunnable(this, scroll));
    }
  }
}
