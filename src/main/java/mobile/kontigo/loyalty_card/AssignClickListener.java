/*
 * Connects the assign button, wired up by AssignLoyaltyCardFragment_ViewBinding, to
 * AssignLoyaltyCardFragment.onAssignClick.
 */
package mobile.kontigo.loyalty_card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards assign-button taps to onAssignClick. DebouncingOnClickListener drops taps that follow too
 * quickly.
 */
class AssignClickListener extends DebouncingOnClickListener {

    final AssignLoyaltyCardFragment_ViewBinding binding;
    final AssignLoyaltyCardFragment fragment;

    AssignClickListener(AssignLoyaltyCardFragment_ViewBinding binding, AssignLoyaltyCardFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onAssignClick();
    }
}
