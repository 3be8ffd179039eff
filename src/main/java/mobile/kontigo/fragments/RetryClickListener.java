/*
 * Retry controller for CosmeticsResultFragment; pressing the retry button calls loadCosmetics on
 * the fragment again.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.data.RetryManager;

class RetryClickListener extends RetryManager {

    final CosmeticsResultFragment fragment;

    RetryClickListener(CosmeticsResultFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadCosmetics();
    }
}
