/*
 * Login screen with two routes. Email and password are checked on the device and then sent as a
 * chain of network requests reported to LoginSuccessCallback. Facebook login fetches the account's
 * profile through the Graph API and hands it to FacebookRequestCallback. The Facebook callback is
 * registered in onViewCreated, and onActivityResult forwards results to the same CallbackManager,
 * so the view must be created before a Facebook result comes back.
 */
package mobile.kontigo.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

import app.logging.AppLogger;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.activities.RecoveryPasswordActivity;
import mobile.kontigo.activities.RegisterActivity;
import mobile.kontigo.api.AgreementsRequest;
import mobile.kontigo.api.CustomerAgreementsRequest;
import mobile.kontigo.api.GetCouponExpirationRequest;
import mobile.kontigo.api.LoginRequest;
import mobile.kontigo.dialogs.MessageDialog;

public class LoginFragment extends BaseCartFragment {

    private static final String TAG = "LoginFragment";

    /**
     * Shared by every login task; idle threads end on their own after a short time.
     */
    private static final ExecutorService LOGIN_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Created in registerFacebookCallback. It stays null until onViewCreated has run, yet
     * onActivityResult uses it directly.
     */
    private CallbackManager callbackManager;

    /**
     * A single callback instance serves every credential login task started from this fragment.
     */
    final RequestCallback networkCallbacks = new LoginSuccessCallback(this);

    /**
     * Asks the Graph API's "me" path for the id, email and name of the account that owns the login
     * token. The null argument is the HTTP method. The request runs asynchronously and its
     * response goes to FacebookRequestCallback.
     */
    @SuppressWarnings("ConstantConditions")
    private void fetchFacebookProfile(LoginResult loginResult) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, email, name");
        GraphRequest request = new GraphRequest(loginResult.getAccessToken(), "me", parameters,
                null, new FacebookRequestCallback(this));
        request.executeAsync();
    }

    /**
     * Builds one task that shows a "please wait" dialog while it runs. The four init strings are
     * the messages for connection and server failures.
     */
    @SuppressWarnings("ConstantConditions")
    private void loginWithCredentials(String email, String password) {
        BackgroundTask backgroundTask = NetworkManager.getInstance(getActivity().getApplicationContext()).createTask(getActivity(), true);
        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0);
        backgroundTask.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
        backgroundTask.setNetworkManagerCallbacks(this.networkCallbacks);
        // The login request is added first, followed by the agreements, customer agreements and
        // coupon expiry requests.
        backgroundTask.addRequest(new LoginRequest(email, password));
        backgroundTask.addRequest(new AgreementsRequest());
        backgroundTask.addRequest(new CustomerAgreementsRequest());
        backgroundTask.addRequest(new GetCouponExpirationRequest());
        // The executor is static, so every LoginFragment shares it and it is not shut down with
        // any fragment.
        backgroundTask.executeOnExecutor(LOGIN_EXECUTOR);
    }

    @SuppressWarnings("ConstantConditions")
    private void registerFacebookCallback() {
        // A new CallbackManager is made each time the view is created. The registration links
        // LoginManager's results to it.
        this.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The profile fetch only starts here; its outcome arrives later through
                // FacebookRequestCallback.
                fetchFacebookProfile(loginResult);
                AppLogger.log(TAG, "facebook onSuccess: ");
            }

            @Override
            public void onCancel() {
                AppLogger.log(TAG, "facebook onCancel: ");
            }

            @Override
            public void onError(FacebookException exception) {
                AppLogger.log(TAG, "facebook onError: ");
                // Only an authorization error while a token is held logs out; every other error is
                // only logged.
                if (exception instanceof FacebookAuthorizationException && (com.facebook.AccessToken.getCurrentAccessToken() != null)) {
                    LoginManager.getInstance().logOut();
                }
            }
        });
    }

    private void onLoginClick() {
        View contentView = getView();
        // With no view there are no fields to read, so the click is dropped.
        if (contentView == null) return;
        hideKeyboard();

        EditText emailEditText = contentView.findViewById(R.id.emailEditText);
        EditText passwordEditText = contentView.findViewById(R.id.passwordEditText);
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        Dialog errorDialog;
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorDialog = new MessageDialog(getActivity(), "Proszę podać prawidłowy adres email");
        } else if (TextUtils.isEmpty(password)) {
            errorDialog = new MessageDialog(getActivity(), "Proszę podać hasło");
        } else {
            loginWithCredentials(email, password);
            return;
        }
        errorDialog.show();
    }

    private void openRegister() {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        // CLEAR_TOP reuses an existing RegisterActivity in the task by removing the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @SuppressWarnings("ConstantConditions")
    private void onRecoveryPasswordClick() {
        Intent intent = new Intent(getActivity(), RecoveryPasswordActivity.class);
        // SINGLE_TOP avoids stacking a second recovery screen when one is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Facebook SDK finish the login and call the callback
        // registered on this manager.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
        AppLogger.log(TAG, "onActivityResult");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_fragment, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerFacebookCallback();

        view.findViewById(R.id.loginButton).setOnClickListener(v -> onLoginClick());
        view.findViewById(R.id.registerTextView).setOnClickListener(v -> openRegister());
        // Requests only the public_profile and email read permissions. The result comes back
        // through onActivityResult.
        view.findViewById(R.id.loginFacebookButton).setOnClickListener(v -> {
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
            AppLogger.log(TAG, "onClick: mLoginFacebookButton");
        });
        view.findViewById(R.id.passwordRecoveryTextView).setOnClickListener(v -> onRecoveryPasswordClick());
    }
}
