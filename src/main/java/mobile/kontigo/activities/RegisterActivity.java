/*
 * Registration screen that hosts the register and menu fragments and runs the sign-up request.
 * register reads the form values from a Bundle under the key constants, sends a
 * RegisterTokenRequest behind a progress dialog, and hands the result to RegisterCallback together
 * with the checked flag and the same Bundle. openLoyaltyCard then leads on to login and loyalty
 * card assignment.
 */
package mobile.kontigo.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.loyalty_card.AssignLoyaltyCardActivity;

public class RegisterActivity extends BaseActivity {

    /**
     * These keys name the Bundle entries that register reads. The whole Bundle is also passed on
     * to the request, the callback and openLoyaltyCard.
     */
    public static final String FIRST_NAME_KEY = "first_name";
    public static final String LAST_NAME_KEY = "last_name";
    public static final String EMAIL_KEY = "email";
    public static final String PASSWORD_KEY = "password";
    public static final String AGREEMENTS_KEY = "agreements";
    public static final String LOYALTY_TOKEN_KEY = "l_token";
    public static final String LOYALTY_CHECKED_KEY = "loyalty_checked";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        if (savedInstanceState == null) {
            FragmentNavigator.showRegisterScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

    /**
     * The login intent copies this screen's intent action. CLEAR_TOP reuses an existing
     * LoginActivity in the task and clears what is above it.
     */
    final void openLogin() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.setAction(getIntent().getAction());
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
    }

    void showMessage(String message) {
        new MessageDialog(this, message).show();
    }

    /**
     * The agreements entry is read as a raw List through getSerializable. The checked flag only
     * travels to RegisterCallback.
     */
    public void register(Bundle args, boolean checked) {
        String firstName = args.getString(FIRST_NAME_KEY);
        String lastName = args.getString(LAST_NAME_KEY);
        String email = args.getString(EMAIL_KEY);
        String password = args.getString(PASSWORD_KEY);
        List agreements = (List) args.getSerializable(AGREEMENTS_KEY);

        NetworkManager nm = NetworkManager.getInstance(getApplicationContext());
        RegisterTokenRequest registerTokenRequest = new RegisterTokenRequest(this, firstName, lastName, email, password, agreements, args);

        BackgroundTask requestTask = nm.createTask(this, true);
        // The last init argument is 0, the same as the payment status polling task and unlike the
        // splash startup task's 1000.
        requestTask.init(
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
        // Shows a progress dialog with the given text and theme while the task runs.
        requestTask.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
        requestTask.addRequest(registerTokenRequest);
        requestTask.setNetworkManagerCallbacks(new RegisterCallback(this, checked, args));

        // Each call gets its own single-thread executor. Calling shutdown right after submission
        // lets the queued task run to completion and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        requestTask.executeOnExecutor(executor);
        executor.shutdown();
    }

    /**
     * Login is started first and the loyalty card screen second, so the loyalty card screen opens
     * on top of login. finish then removes registration from the back stack.
     */
    void openLoyaltyCard(Bundle args) {
        openLogin();
        AssignLoyaltyCardActivity.start(this, args);
        finish();
    }
}
