/*
 * Row click handler that makes its store the only selected one in the store list adapter, which
 * then redraws.
 */
package mobile.kontigo.adapters;

import android.view.View;

import mobile.kontigo.models.KontigoStoreModel;

class StoreClickListener implements View.OnClickListener {

    final StoreListAdapter adapter;

    final KontigoStoreModel store;

    StoreClickListener(StoreListAdapter adapter, KontigoStoreModel store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        adapter.selectStore(store);
    }
}
