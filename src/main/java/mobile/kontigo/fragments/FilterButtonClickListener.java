/*
 * Opens FilterActivity with the product list's category, current filters and optional brand
 * filter, but only when no load is running; the result returns to the fragment under request code
 * 1011.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.view.View;

import mobile.kontigo.activities.FilterActivity;

class FilterButtonClickListener implements View.OnClickListener {
    final ProductListFragment fragment;

    FilterButtonClickListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null or finished task lets the tap through; taps during a load are ignored.
        if (fragment.backgroundTask == null || fragment.backgroundTask.isFinished()) {
            Intent intent = new Intent(fragment.getActivity(), FilterActivity.class);
            // If FilterActivity is already in the task, the activities above it are cleared
            // instead of a new one being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("category_model", fragment.category);
            intent.putExtra("filter_list", fragment.filters);

            if (fragment.brandFilter != null)
                intent.putExtra("brand_filter", fragment.brandFilter);

            intent.putExtra("filter_list", fragment.filters);

            fragment.startActivityForResult(intent, 1011);
        }
    }
}
