/*
 * Reacts to the product details request of ProductDetailsFragment: both outcomes hide the loading
 * progress bar, success fades the details layout in, and failure shows an ErrorDialog with the
 * reason; start and completion do nothing.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.network.library.RequestCallback;

class DialogAnimationCallback implements RequestCallback {
    final ProductDetailsFragment fragment;

    DialogAnimationCallback(ProductDetailsFragment productDetailsFragment) {

        fragment = productDetailsFragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        fragment.loadProductProgressBar.setVisibility(View.GONE);
        // Fades from fully transparent to opaque over 500 ms; the layout is made visible first so
        // the animation has something to draw.
        AlphaAnimation anim1 = new AlphaAnimation(0.0f, 1.0f);
        anim1.setDuration(500L);
        fragment.detailsRelativeLayout.setVisibility(View.VISIBLE);
        fragment.detailsRelativeLayout.startAnimation(anim1);
    }

    @Override
    public void onError(String reason, String details) {
        fragment.loadProductProgressBar.setVisibility(View.GONE);
        final ErrorDialog errorDialog = new ErrorDialog(this, fragment.getActivity(), reason);
        errorDialog.show();
    }

    @Override
    public void onComplete() {

    }
}
