/*
 * Reads the coupon text typed into the cart fragment and passes it, with the fragment's coupon
 * dialog callback, to ShareHelper.applyCoupon.
 */
package mobile.kontigo.fragments;

import android.view.View;

import mobile.kontigo.helpers.ShareHelper;

class CopyTextClickListener implements View.OnClickListener {
    final CartFragment owner;
    CopyTextClickListener(CartFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The text is passed as typed, with no trimming or empty check here.
        String text = (this.owner).couponEditText.getText().toString();
        ShareHelper.applyCoupon(this.owner.getActivity(), text, this.owner.couponDialogCallback);
    }
};
