/*
 * Shows stores as rows with a radio button and title. Selection is kept in each model's isSelected
 * flag: rows read it when drawn, and StoreClickListener changes it through selectStore, which
 * leaves exactly one store selected.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.models.KontigoStoreModel;

public class StoreListAdapter extends BaseAdapter {

    private ArrayList<KontigoStoreModel> stores = new ArrayList<>();

    private final LayoutInflater inflater;

    /**
     * The caller's list is kept by reference, so selection flags are set on the caller's models.
     */
    protected StoreListAdapter(Context context, ArrayList<KontigoStoreModel> kontigoStores) {
        inflater = LayoutInflater.from(context);
        stores = kontigoStores;
    }

    protected void selectStore(KontigoStoreModel storeModel) {
        // Clears every flag first, so the clicked store ends up as the only one selected.
        for (KontigoStoreModel store : stores) {
            store.isSelected = false;
        }
        storeModel.isSelected = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public KontigoStoreModel getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KontigoStoreModel store = stores.get(position);
        // A new row is inflated on each call, and convertView is ignored.
        View row = inflater.inflate(R.layout.store_item, parent, false);
        RadioButton radioButton = row.findViewById(R.id.radioButton);
        radioButton.setChecked(store.isSelected);
        // Not clickable, so the radio button does not toggle by itself; a row click changes the
        // selection through selectStore instead.
        radioButton.setClickable(false);
        row.setOnClickListener(new StoreClickListener(StoreListAdapter.this, store));
        TextView storeNameTextView = row.findViewById(R.id.nameTextView);
        storeNameTextView.setText(store.title);
        return row;
    }
}
