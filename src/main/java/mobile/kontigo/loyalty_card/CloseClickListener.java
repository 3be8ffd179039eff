/*
 * Routes taps on LoyaltyCardActivity's close button, attached by LoyaltyCardActivity_ViewBinding,
 * to closeWindowClick, which finishes the activity. The debouncing base class drops taps that
 * follow too quickly.
 */
package mobile.kontigo.loyalty_card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {

    final LoyaltyCardActivity_ViewBinding binding;
    final LoyaltyCardActivity activity;

    CloseClickListener(LoyaltyCardActivity_ViewBinding binding, LoyaltyCardActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.closeWindowClick();
    }
}
