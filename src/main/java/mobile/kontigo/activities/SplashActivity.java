/*
 * Launch screen that animates the logo and loads startup data in two network stages before opening
 * MainActivity. Each time it resumes, it restarts the logo animation and the first stage, which
 * has startupCallback as its callback. loadCartData builds the second stage, which uses
 * cartCallback and replaces requestTask. onPause cancels the logo animator and any unfinished
 * task, so leaving and returning restarts loading from the first stage. A retry view bound to the
 * splash layout is kept for showing connection errors.
 */
package mobile.kontigo.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

import mobile.kontigo.R;
import mobile.kontigo.api.AgreementsRequest;
import mobile.kontigo.api.CategoryRequest;
import mobile.kontigo.api.CreateCartRequest;
import mobile.kontigo.api.CustomerAgreementsRequest;
import mobile.kontigo.api.GetCouponExpirationRequest;
import mobile.kontigo.api.GetTokenRequest;
import mobile.kontigo.api.InitDeviceRequest;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.data.RetryManager;

public class SplashActivity extends AppCompatActivity {

    public static final String MESSAGE_CONTENT_KEY = "message_content";

    /**
     * Always holds the most recently started stage, so onPause cancels whichever stage is running.
     */
    private BackgroundTask requestTask;
    /**
     * Replaced on each executeRequestTask call. The previous executor is shut down first.
     */
    private ExecutorService requestExecutor;
    /**
     * Created lazily as a SplashClickListener and reused across calls to showRetryLayout.
     */
    RetryManager noInternetView;

    View logoLayout;
    ImageView logoText;
    ObjectAnimator logoAnimator;

    private final RequestCallback cartCallback = new SplashLoadCallback(this);
    final Animation.AnimationListener animationListener = new SplashAnimationListener(this);
    private final RequestCallback startupCallback = new SplashErrorCallback(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("SplashActivity onCreate");
        // Called before the layout is inflated. Any exception from reading the intent data is
        // printed and swallowed.
        readIntentData();
        setContentView(R.layout.splash_activity);
        showRetryLayout();
    }

    private void showRetryLayout() {
        // The instance is kept, so a second call only rebinds views instead of creating another
        // listener.
        if (noInternetView == null) {
            noInternetView = new SplashClickListener(this);
        }
        noInternetView.bindViews(findViewById(R.id.mainRetryLayout));
        noInternetView.setNoInternetImage(R.drawable.no_internet_white);
        // The retry view's image and error text are white.
        noInternetView.setErrorTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Grows the logo from 0 to full size around its own centre (pivots at 0.5 of its width and
        // height).
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The scale animation waits 600 ms, runs for 600 ms and overshoots with tension 3.
        // fillAfter keeps the final full size once it ends.
        scaleAnimation.setStartOffset(600);
        scaleAnimation.setInterpolator(new OvershootInterpolator(3));
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);

        logoLayout = findViewById(R.id.logoLayout);
        logoText = findViewById(R.id.logoText);

        logoLayout.startAnimation(scaleAnimation);

        // Only end values are given, so each property animates from its current value to 1.05.
        logoAnimator = ObjectAnimator.ofPropertyValuesHolder(logoLayout,
                PropertyValuesHolder.ofFloat("scaleX", 1.05f),
                PropertyValuesHolder.ofFloat("scaleY", 1.05f));
        // After a 700 ms delay the logo pulses 400 ms outward and 400 ms back. It repeats forever
        // until onPause cancels it.
        logoAnimator.setDuration(400);
        logoAnimator.setStartDelay(700);
        logoAnimator.setInterpolator(new FastOutSlowInInterpolator());
        logoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        logoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        logoAnimator.start();

        // Loading starts on every resume, because onPause cancels any unfinished task.
        loadStartupData();
    }

    final void loadStartupData() {
        requestTask = NetworkManager.getInstance(getApplicationContext())
                .createTask(this, true);
        // The last init argument is 1000 here and 0 for the cart stage.
        requestTask.init(
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 1000);
        requestTask.setNetworkManagerCallbacks(startupCallback);
        requestTask.addRequest(new InitDeviceRequest());
        requestTask.addRequest(new GetCouponExpirationRequest());
        requestTask.addRequest(new AgreementsRequest());
        // Customer agreements are requested only when a customer is stored.
        if (CustomerManager.getInstance(this).hasCustomer()) {
            requestTask.addRequest(new CustomerAgreementsRequest());
        }
        // A token is requested only when the stored session token is missing or empty. The ""
        // default makes a missing key count as empty.
        if (TextUtils.isEmpty(PreferenceStore.getString(this, "sSessionToken", ""))) {
            requestTask.addRequest(new GetTokenRequest());
        }

        executeRequestTask();
    }

    final void goToMain() {
        // The retry layout is hidden, MainActivity starts with no transition animation, and finish
        // removes the splash from the back stack.
        noInternetView.hideRetryLayout();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (logoAnimator != null) {
            logoAnimator.cancel();
        }
        // A task that has already finished is left alone. Only an unfinished one has its requests
        // cancelled.
        if (requestTask != null && !requestTask.isFinished()) {
            requestTask.cancelRequests();
        }
    }

    final void loadCartData() {
        requestTask = NetworkManager.getInstance(getApplicationContext())
                .createTask(this, true);
        requestTask.init(
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
        requestTask.setNetworkManagerCallbacks(cartCallback);

        // A cart is created only when no cart id is stored under "cart_hash". Categories are
        // always requested.
        if (TextUtils.isEmpty(CartManager.getCartId(this, "cart_hash"))) {
            requestTask.addRequest(new CreateCartRequest());
        }
        requestTask.addRequest(new CategoryRequest());
        executeRequestTask();
    }

    /**
     * A new single-thread executor per stage means a stage never queues behind the previous one.
     * shutdown on the old executor still lets its running task finish.
     */
    private void executeRequestTask() {
        if (requestExecutor != null) {
            requestExecutor.shutdown();
        }
        requestExecutor = Executors.newSingleThreadExecutor();
        requestTask.executeOnExecutor(requestExecutor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if no stage was ever started. Otherwise this stops the last executor from taking
        // new work.
        if (requestExecutor != null) {
            requestExecutor.shutdown();
        }
    }

    private void readIntentData() {
        try {
            getIntent().getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
