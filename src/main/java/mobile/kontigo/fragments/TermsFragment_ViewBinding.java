/*
 * Binding class for TermsFragment. The constructor finds the web view, progress bar and back
 * button in the inflated layout and hooks the button to close(), and unbind() reverses all of it
 * once.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobile.kontigo.R;

public class TermsFragment_ViewBinding implements Unbinder {
    private TermsFragment target;
    private View backButtonView;

    @UiThread
    public TermsFragment_ViewBinding(TermsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

        backButtonView = Utils.findRequiredView(source, R.id.backImageButton, "method 'close'");
        backButtonView.setOnClickListener(new TermsCloseClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        TermsFragment termsFragment = target;
        // A second unbind() finds target null and throws, so each binding can be released only
        // once.
        if (termsFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        termsFragment.webView = null;
        termsFragment.progressBar = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
