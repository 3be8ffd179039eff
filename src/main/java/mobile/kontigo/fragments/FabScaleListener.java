/*
 * Scroll listener for the quick search list that shrinks the floating button frame to nothing when
 * asked to hide and grows it back to full size when asked to show.
 */
package mobile.kontigo.fragments;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;

import mobile.kontigo.utils.RecycleViewListener;

class FabScaleListener extends RecycleViewListener {
    final QuickSearchFragment owner;
    FabScaleListener(QuickSearchFragment quickSearchFragment, Context context) {
        super(context);
        this.owner = quickSearchFragment;
    }

    @Override
    public void hide() {
        (this.owner).floatingButtonFrame.animate().scaleX(0.0f).scaleY(0.0f).setInterpolator(new AccelerateInterpolator(2.0f)).start();
    }

    @Override
    public void show() {
        (this.owner).floatingButtonFrame.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new AccelerateInterpolator(2.0f)).start();
    }
}
