/*
 * Two-button info dialog: close only dismisses it, while confirm dismisses it and opens
 * MatchCosmeticsActivity, both through the listener classes wired in onCreate.
 */
package mobile.kontigo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import mobile.kontigo.R;

public class MatchCosmeticsInfoDialog extends Dialog
{

    /**
     * Package-visible so InfoDialogConfirmClickListener can start the activity from it.
     */
    final Context context;

    public MatchCosmeticsInfoDialog(Context context)
    {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_cosmetics_info_dialog);
        Button button = findViewById(R.id.closeButton);
        Button button1 = findViewById(R.id.confirmButton);
        button.setOnClickListener(new InfoDialogDismissClickListener(this));
        button1.setOnClickListener(new InfoDialogConfirmClickListener(this));
    }
}
