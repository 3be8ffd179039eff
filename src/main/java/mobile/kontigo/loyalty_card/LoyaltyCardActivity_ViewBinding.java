/*
 * Connects LoyaltyCardActivity's annotated fields and its close-button handler to views, in the
 * form ButterKnife generates. The constructor looks up each view by id, fails if a view is missing
 * or has the wrong type, and attaches a CloseClickListener. unbind clears those fields and the
 * listener, and can succeed only once.
 */
package mobile.kontigo.loyalty_card;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobile.kontigo.R;

public class LoyaltyCardActivity_ViewBinding implements Unbinder {
    private LoyaltyCardActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View closeButton;

    @UiThread
    public LoyaltyCardActivity_ViewBinding(LoyaltyCardActivity target) {
        // Uses the window's decor view as the search root, which covers the whole layout set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoyaltyCardActivity_ViewBinding(LoyaltyCardActivity target, View source) {
        this.target = target;

        View view;
        target.kontigoCartCodeTextView = Utils.findRequiredViewAsType(source, R.id.kontigoCartCodeTextView, "field 'kontigoCartCodeTextView'", TextView.class);
        target.loyaltyCodeImageView = Utils.findRequiredViewAsType(source, R.id.loyaltyCodeImageView, "field 'loyaltyCodeImageView'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The description string names the method that needed this view, and it appears in the
        // error when the view is absent.
        view = Utils.findRequiredView(source, R.id.closeButton, "method 'closeWindowClick'");
        closeButton = view;
        view.setOnClickListener(new CloseClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        LoyaltyCardActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to its views.
        target.kontigoCartCodeTextView = null;
        target.loyaltyCodeImageView = null;
        target.progressBar = null;

        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
