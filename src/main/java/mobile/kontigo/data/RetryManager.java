/*
 * Switches one container view between three states: hidden, a progress spinner, and a retry panel
 * with an error message and optional image. Subclasses supply what the retry button does through
 * onClick. bindViews must run before the show and hide methods have a visible effect; until then
 * their view calls fail inside their try blocks and only the two state flags change. The flags
 * record the last requested state, and bindViews replays a pending progress request.
 */
package mobile.kontigo.data;

import android.graphics.PorterDuff;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.logging.AppLogger;

import mobile.kontigo.R;

public abstract class RetryManager implements View.OnClickListener {

    private static final String TAG = "RetryManager";
    /**
     * retryShown and progressShown are never both true; each show or hide method sets them before
     * touching any view.
     */
    private boolean retryShown = false;
    private boolean progressShown = false;

    private View rootView;
    private TextView errorTextView;
    private ImageView noInternetImageView;
    private View progressBar;
    private View retryLayout;

    public void setErrorTextColor(int color) {
        errorTextView.setTextColor(color);
    }

    public void bindViews(View root) {
        this.rootView = root;
        progressBar = root.findViewById(R.id.progressBar);
        ((ProgressBar) progressBar)
                .getIndeterminateDrawable()
                .setColorFilter(
                        root.getResources().getColor(R.color.colorAccent),
                        PorterDuff.Mode.SRC_IN);
        retryLayout = root.findViewById(R.id.retryLayout);
        errorTextView = root.findViewById(R.id.connectionErrorTextView);
        noInternetImageView = root.findViewById(R.id.noInternetImageView);

        // The container starts hidden after binding; the replay below is the only way it becomes
        // visible here.
        rootView.setVisibility(View.GONE);

        root.findViewById(R.id.retryButton).setOnClickListener(this);
        // Only a pending progress state is replayed; a retry layout requested before binding is
        // not redisplayed.
        if (progressShown)
            showProgressBar();
    }

    public void showRetryLayout(String error) {
        retryShown = true;
        progressShown = false;

        try {
            AppLogger.log(TAG, "showRetryLayout");
            rootView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
            // The error is rendered as HTML, so callers may pass markup such as headings and line
            // breaks.
            errorTextView.setText(Html.fromHtml(error));

            // The internal server error message is shown without the image
            if (!error.equals("<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.")) {
                noInternetImageView.setVisibility(View.VISIBLE);
            } else {
                noInternetImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when showRetryLayout made the last state change.
     */
    public boolean onComplete() {
        return retryShown;
    }

    public void hideRetryLayout() {
        retryShown = false;
        progressShown = false;

        try {
            AppLogger.log(TAG, "hideRetryLayout");
            rootView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNoInternetImage(int resourceId) {
        try {
            // Looks the image up again through rootView rather than the field, so it also needs
            // bindViews first; a failure is only printed.
            ImageView iv = rootView.findViewById(R.id.noInternetImageView);
            iv.setImageResource(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressBar() {
        retryShown = false;
        progressShown = true;
        try {
            AppLogger.log(TAG, "showProgressBar");
            rootView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            noInternetImageView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public abstract void onClick(View v);
}
