/*
 * Scroll callbacks from RecycleViewListener grow or shrink the product list's floating button
 * frame, animating its scale to 1 or 0 with an accelerating interpolator.
 */
package mobile.kontigo.fragments;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;

import mobile.kontigo.utils.RecycleViewListener;

class FabVisibilityListener extends RecycleViewListener {

    final ProductListFragment fragment;

    FabVisibilityListener(ProductListFragment f, Context context) {
        super(context);
        this.fragment = f;
    }

    @Override
    public void show() {
        this.fragment.floatingButtonFrame.animate().scaleX(1).scaleY(1).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    @Override
    public void hide() {
        // Scale 0 only hides the frame visually; it keeps its layout space and stays in the view
        // tree.
        this.fragment.floatingButtonFrame.animate().scaleX(0).scaleY(0).setInterpolator(new AccelerateInterpolator(2)).start();
    }
}
