/*
 * Click handler that toggles FilterActivity's sliding pane. With the pane closed, it copies the
 * details fragment's selection into the filter fragment and opens the pane. With the pane open, it
 * ends the activity with a canceled result.
 */
package mobile.kontigo.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import mobile.kontigo.fragments.FilterDetailsFragment;
import mobile.kontigo.fragments.FilterFragment;
import mobile.kontigo.models.FilterModel;

class FilterClickListener implements View.OnClickListener {

    final FilterActivity activity;

    FilterClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.slidingPane.isOpen()) {
            // Both fragments are looked up using their simple class names as tags.
            FragmentManager fm = activity.getSupportFragmentManager();
            FilterDetailsFragment filterDetailsFragment =
                    (FilterDetailsFragment) fm.findFragmentByTag(FilterDetailsFragment.class.getSimpleName());
            FilterFragment filterFragment =
                    (FilterFragment) fm.findFragmentByTag(FilterFragment.class.getSimpleName());

            // Without the details fragment the click does nothing at all, and the pane is not
            // opened.
            if (filterDetailsFragment == null) {
                return;
            }

            FilterModel filterMode = filterDetailsFragment.syncCartHashes();
            // The filter fragment is updated only when it exists and syncCartHashes returned a
            // model. The pane opens either way.
            if (filterFragment != null && filterMode != null) {
                filterFragment.updateFilter(filterMode, false);
            }
            activity.openPanel();
        } else {
            // An empty intent still accompanies RESULT_CANCELED, so the caller receives non-null
            // data.
            Intent returnIntent = new Intent();
            activity.setResult(Activity.RESULT_CANCELED, returnIntent);
            activity.finish();
        }
    }
}
