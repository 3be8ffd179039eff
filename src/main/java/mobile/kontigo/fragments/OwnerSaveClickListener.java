package mobile.kontigo.fragments;

import android.view.View;

/**
 * {@link View.OnClickListener} that forwards the click to the filter adapter.
 */
class OwnerSaveClickListener implements View.OnClickListener {

    private final FilterDetailsFragment owner;

    OwnerSaveClickListener(FilterDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Selects every option of the fragment's filter adapter, which must exist before any click.
        owner.filterAdapter.selectAll();
    }

}
