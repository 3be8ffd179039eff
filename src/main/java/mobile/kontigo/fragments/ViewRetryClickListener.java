/*
 * Retry helper for AgreementsFragment whose click handler simply calls the fragment's
 * fetchAgreements again to repeat the load.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class ViewRetryClickListener extends RetryManager {

    private final AgreementsFragment owner;

    ViewRetryClickListener(AgreementsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.fetchAgreements();
    }

}
