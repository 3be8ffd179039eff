/*
 * Abstract dialog listing the given stores, where each subclass decides what a choice means by
 * implementing onStoreSelected. The close button only dismisses, and a pick in the list reaches
 * onStoreSelected through InStoreSelectionAdapter, which dismisses first.
 */
package mobile.kontigo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.models.KontigoStoreModel;

public abstract class InStoreDialog extends Dialog
{

    private static final String TAG = "InStoreDialog";
    private final Context context;
    private final ArrayList<KontigoStoreModel> stores;

    protected InStoreDialog(Context context, ArrayList<KontigoStoreModel> stores)
    {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.stores = stores;
    }

    /**
     * Called after the dialog has been dismissed, with the store the user picked.
     */
    protected abstract void onStoreSelected(KontigoStoreModel store);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_in_store);
        ((Button)findViewById(R.id.closeButton)).setOnClickListener((view) -> {
                dismiss();
        });
        ((ListView)findViewById(R.id.storeListView)).setAdapter(new InStoreSelectionAdapter(this, context, stores));
    }
}
