/*
 * Shows a modal notice, even over the lock screen, that offers two ways out: the OK button, which
 * closes it and opens AgreementsActivity with the action "lock_agreement_fragment", or the back
 * key, which closes it and finishes the host activity's task affinity. onCreate turns off touches
 * outside and normal cancelling, so these two paths are how the user leaves it.
 */
package mobile.kontigo.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import mobile.kontigo.R;
import mobile.kontigo.activities.AgreementsActivity;

public class AgreementNotificationDialog extends Dialog
{

    /**
     * Host activity, used both to launch AgreementsActivity and to finish the affinity on back.
     */
    private final FragmentActivity activity;

    public AgreementNotificationDialog(FragmentActivity activity)
    {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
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

    private void openAgreements()
    {
        Intent intent = new Intent(activity, AgreementsActivity.class);
        intent.setAction("lock_agreement_fragment");
        // FLAG_ACTIVITY_CLEAR_TOP: if an AgreementsActivity is already in the task, the activities
        // above it are finished rather than a new copy being stacked on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed()
    {
        // The dialog is not cancelable, so the base call does not close it; dismiss closes it, and
        // finishAffinity then finishes the host activity and those below it with the same
        // affinity.
        super.onBackPressed();
        dismiss();
        ActivityCompat.finishAffinity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addWindowFlags();
        setContentView(R.layout.agreement_notification_dialog);
        ((Button)findViewById(R.id.okButton)).setOnClickListener((view) -> {
            AgreementNotificationDialog.this.dismiss();
            AgreementNotificationDialog.this.openAgreements();
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
