/*
 * Shows the given customer agreement clauses as one text and, on confirm, sends them to the server
 * marked as accepted. showClauses joins the descriptions with a separator and sets isAccepted on
 * each clause. submitClauses wraps the same list in a DisplayClauseRequest and runs it as a
 * BackgroundTask. Its ClauseNetworkCallbacks clear the display_information_clause flag and dismiss
 * on success, or show an error message on failure.
 */
package mobile.kontigo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.repository.local.CustomerAgreementEntity;

public class RodoDialog extends Dialog
{

    private final List<CustomerAgreementEntity> clauses;
    /**
     * Package-visible so ClauseNetworkCallbacks can show its error dialog with it.
     */
    final Context context;

    public RodoDialog(Context context, List<CustomerAgreementEntity> clauses)
    {
        super(context, R.style.DialogStyle);
        this.clauses = clauses;
        this.context = context;
    }

    private void addWindowFlags()
    {
        Window window = getWindow();
        if (window != null)
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        }
    }

    private void showClauses()
    {
        TextView contentView = findViewById(R.id.contentTextView);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < clauses.size(); i++)
        {
            CustomerAgreementEntity clause = clauses.get(i);
            // Acceptance is set here, while the text is built, so the list that submitClauses
            // later sends already carries it.
            clause.isAccepted = true;
            // Each clause adds its description plus a 14-character separator made of two newlines,
            // ten asterisks and two newlines; a null description appears as the text null.
            text.append(String.valueOf(clause.description)).append("\n\n").append("**********").append("\n\n");
        }

        // Drop the trailing separator
        try
        {
            // Cuts the final separator: for one-character clauses A and B the text is 30
            // characters and becomes A, separator, B. With no clauses the start index is negative,
            // replace throws, and the text stays empty.
            text.replace(text.length() - 14, text.length(), "");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        contentView.setText(text.toString());
    }

    private void submitClauses()
    {
        // The task is set up with messages for the failure cases, a delay of 300, a progress
        // dialog, the request and the callbacks.
        BackgroundTask backgroundTask = NetworkManager.getInstance(context.getApplicationContext()).createTask(context, true);
        backgroundTask.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.", "<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.", "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia", 0);
        backgroundTask.setDelay(300);
        backgroundTask.setDialog("Proszę czekać...", 0);
        backgroundTask.addRequest(new DisplayClauseRequest(this, clauses, null));
        backgroundTask.setNetworkManagerCallbacks(new ClauseNetworkCallbacks(this));
        // A fresh single-thread executor runs this one task; shutdown does not stop work already
        // handed to it and lets its thread end afterwards.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        backgroundTask.executeOnExecutor(executor, new String[0]);
        executor.shutdown();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addWindowFlags();
        setContentView(R.layout.rodo_dialog);
        showClauses();
        ((Button)findViewById(R.id.confirmButton)).setOnClickListener((view) -> {
            // Each tap starts a new submission; the dialog closes only when a request succeeds.
            submitClauses();
        });
    }
}
