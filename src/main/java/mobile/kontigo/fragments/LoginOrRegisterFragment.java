/*
 * Entry screen offering registration, guest checkout, email login, Facebook SDK login and password
 * recovery, each wired to a listener in onViewCreated. Email login queues a login request and a
 * coupon expiration request in one background task on a shared single-thread executor. The
 * Facebook path goes from the SDK callback registered in onViewCreated, through a Graph "me"
 * request and GraphMeRequestCallback, to FacebookMeCallback, which calls loginWithFacebook with
 * loginCallback. The SDK callback fires only because onActivityResult forwards results to the
 * callback manager.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.FacebookAuthorizationException;
import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import timber.log.Timber;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.activities.RecoveryPasswordActivity;
import mobile.kontigo.api.GetCouponExpirationRequest;
import mobile.kontigo.api.LoginRequest;

public class LoginOrRegisterFragment extends BaseCartFragment {
    private static final String TAG = "LoginOrRegisterFragment";
    /**
     * Static, so it is shared by every instance of this fragment, and logins started from any of
     * them run one at a time in submission order.
     */
    private static final ExecutorService LOGIN_EXECUTOR = Executors.newSingleThreadExecutor();
    private CallbackManager facebookCallbackManager;
    /**
     * Package-private because FacebookMeCallback hands it to loginWithFacebook; email login uses
     * loginFailureCallback instead.
     */
    final RequestCallback loginCallback = new CartNavigationCallbacks(this);
    private final RequestCallback loginFailureCallback = new CheckoutNavigationCallbacks(this);

    private void handleFacebookLogin(LoginResult loginResult) {
        Bundle parameters = new Bundle();
        // Only these three fields are requested, and FacebookMeCallback reads email, name and id
        // from the returned object.
        parameters.putString("fields", "id, email, name");
        new GraphRequest(loginResult.getAccessToken(), "me", parameters, null, new GraphMeRequestCallback(this)).executeAsync();
    }

    final void loginWithCredentials(String email, String password) {
        NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        BackgroundTask currentTask = networkManager.createTask(getActivity(), true);
        LoginRequest loginRequest = new LoginRequest(email, password);
        currentTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
        currentTask.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
        currentTask.setNetworkManagerCallbacks(loginFailureCallback);
        // The login request is queued before the coupon expiration request in the same task.
        currentTask.addRequest(loginRequest);
        currentTask.addRequest(new GetCouponExpirationRequest());
        // All logins share one single-thread executor.
        currentTask.executeOnExecutor(LOGIN_EXECUTOR);
    }

    private void registerFacebookCallback() {
        // The manager is created here and used later by onActivityResult, so that method depends
        // on onViewCreated having run first.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                Timber.tag(TAG).d("facebook onCancel: ");
            }

            @Override
            public void onError(FacebookException error) {
                Timber.tag(TAG).d("facebook onError: ");

                // The SDK is logged out only on an authorization failure while a token is still
                // present. Other errors and cancellations are only logged.
                if (error instanceof FacebookAuthorizationException && com.facebook.AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The result's token feeds the Graph request. The app login happens only when that
                // request completes.
                handleFacebookLogin(loginResult);

                Timber.tag(TAG).d("facebook onSuccess: ");
            }
        });
    }

    final void onRecoveryPasswordClick() {
        Intent intent = new Intent(getActivity(), RecoveryPasswordActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses the recovery screen if it is already on top instead of
        // opening a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding the result is what lets the SDK deliver onSuccess, onError or onCancel to the
        // registered callback.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        Timber.tag(TAG).d("onActivityResult");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_or_register_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerFacebookCallback();

        ((Button) view.findViewById(R.id.registerButton)).setOnClickListener(new RegisterFromCartClickListener(this));
        ((Button) view.findViewById(R.id.buyWithoutLoginButton)).setOnClickListener(new DeliveryAddressClickListener(this));
        ((Button) view.findViewById(R.id.loginButton)).setOnClickListener(new LoginClickListener(this));
        ((Button) view.findViewById(R.id.loginFacebookButton)).setOnClickListener(new FacebookLoginClickListener(this));
        ((TextView) view.findViewById(R.id.passwordRecoveryTextView)).setOnClickListener(new RecoveryClickListener(this));
    }
}
