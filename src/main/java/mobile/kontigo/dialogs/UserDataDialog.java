/*
 * Single-button dialog like MessageDialog but with its own layout: the message is rendered as
 * HTML, the dialog can appear over the lock screen, and OK dismisses it and then calls the empty
 * onOkClicked hook.
 */
package mobile.kontigo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import mobile.kontigo.R;

public class UserDataDialog extends Dialog
{

    private final String message;

    public UserDataDialog(Context context, String s)
    {
        super(context, R.style.DialogStyle);
        message = s;
    }

    /**
     * Shows the window over the keyguard, wakes the screen and keeps it on; skipped when the
     * dialog has no window.
     */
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
        setContentView(R.layout.user_data_dialog);
        ((TextView)findViewById(R.id.messageTextView)).setText(Html.fromHtml(message));
        Button button = findViewById(R.id.okButton);
        // Replaces whatever label the layout gives the button.
        button.setText("Rozumiem");
        button.setOnClickListener((view) -> {
                UserDataDialog.this.dismiss();
                // Called after dismiss; a subclass can override it to act on the acknowledgement.
                UserDataDialog.this.onOkClicked();
        });
    }

    protected void onOkClicked()
    {
    }
}
