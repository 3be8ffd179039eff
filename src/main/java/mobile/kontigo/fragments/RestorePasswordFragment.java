/*
 * Password recovery screen. onViewCreated binds the email field and the recovery button through
 * ButterKnife. A click validates the email and, if it is valid, sends a RestorePasswordRequest in
 * a background task with a waiting dialog, on the fragment's single-thread executor.
 * RestorePasswordCallback receives the task's events. The bindings are released in onDestroyView,
 * and the executor is shut down in onDestroy.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.api.RestorePasswordRequest;
import mobile.kontigo.utils.EmailValidator;

public class RestorePasswordFragment extends BaseCartFragment {

    /**
     * Assigned by the binding in onViewCreated and set back to null on unbind, so it can be used
     * only while the view exists.
     */
    @BindView(R.id.emailEditText)
    EditText emailEditText;

    private final RequestCallback networkCallbacks = new RestorePasswordCallback(this);

    /**
     * All clicks share this executor, so requests run one at a time in the order they are
     * submitted.
     */
    private final ExecutorService requestExecutor = Executors.newSingleThreadExecutor();

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.password_recovery_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onViewCreated never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown() lets a request that is already submitted finish, but accepts no new ones.
        requestExecutor.shutdown();
    }

    @OnClick(R.id.passwordRecoveryButton)
    void onRecoveryPasswordClick() {
        String email = emailEditText.getText().toString();
        // For invalid input, a toast is shown and the method returns before any network work
        // starts.
        if (!EmailValidator.isValidEmail(email)) {
            BaseActivity.showToast(getActivity(), "Proszę podać adres email");
            return;
        }

        NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        BackgroundTask networkTask = networkManager.createTask(getActivity(), false);
        networkTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                300);
        // Gives the task's dialog the wait message and the ProgressDialogTheme style.
        networkTask.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
        networkTask.setNetworkManagerCallbacks(networkCallbacks);
        networkTask.addRequest(new RestorePasswordRequest(email));
        // The callbacks and the request are set before the task is started on requestExecutor.
        networkTask.executeOnExecutor(requestExecutor);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Assigns emailEditText and attaches the recovery button's click listener; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);
    }
}
