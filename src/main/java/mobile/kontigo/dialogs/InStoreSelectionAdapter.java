/*
 * StoreListAdapter for InStoreDialog that, after the base handling of a pick, closes the dialog
 * and then hands the store to its onStoreSelected.
 */
package mobile.kontigo.dialogs;

import android.content.Context;

import java.util.ArrayList;

import mobile.kontigo.adapters.StoreListAdapter;
import mobile.kontigo.models.KontigoStoreModel;

class InStoreSelectionAdapter extends StoreListAdapter
{

    final InStoreDialog dialog;

    InStoreSelectionAdapter(InStoreDialog dialog, Context context, ArrayList stores)
    {
        super(context, stores);
        this.dialog = dialog;
    }

    @Override
    protected void selectStore(KontigoStoreModel store)
    {
        super.selectStore(store);
        // Dismissing first means the callback runs with the dialog already closed.
        dialog.dismiss();
        dialog.onStoreSelected(store);
    }
}
