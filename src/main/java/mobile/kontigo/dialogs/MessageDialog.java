/*
 * Single-button message dialog that can appear over the lock screen. The message is rendered as
 * HTML, and OK dismisses the dialog and then calls onOkClicked, an empty hook for subclasses.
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

public class MessageDialog extends Dialog
{

    private final String message;

    /**
     * The string is parsed with Html.fromHtml, so HTML tags in it are formatted rather than shown
     * literally.
     */
    public MessageDialog(Context context, String s)
    {
        super(context, R.style.DialogStyle);
        message = s;
    }

    /**
     * Shows the window over the keyguard, turns the screen on and keeps it on while the dialog is
     * up; getWindow can return null, hence the check.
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
        setContentView(R.layout.message_dialog);
        ((TextView)findViewById(R.id.messageTextView)).setText(Html.fromHtml(message));
        ((Button)findViewById(R.id.okButton)).setOnClickListener((view) -> {
          MessageDialog.this.dismiss();
          // Runs after dismiss, so an override sees the dialog already closed.
          MessageDialog.this.onOkClicked();
        });
    }

    protected void onOkClicked()
    {
    }
}
