/*
 * Scroll listener that hides MainFragment's floating button frame by animating its scale to zero
 * and shows it again by scaling back to one, both with an accelerating interpolator of factor 2.
 */
package mobile.kontigo.fragments;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;

import mobile.kontigo.utils.RecycleViewListener;

class ScaleAnimationListener extends RecycleViewListener {

    final MainFragment homeFragment;
    ScaleAnimationListener(MainFragment fragment, Context context) {
        super(context);
        this.homeFragment = fragment;
    }

    @Override
    public void hide() {
        // Only the scale changes; the view's visibility is not touched, so it stays in the layout
        // at zero size.
        homeFragment.floatingButtonFrame.animate()
                .scaleX(0).scaleY(0).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    @Override
    public void show() {
        homeFragment.floatingButtonFrame.animate()
                .scaleX(1).scaleY(1).setInterpolator(new AccelerateInterpolator(2)).start();
    }
}
