/*
 * Hosts the quick search and menu fragments, and applies filters and an optional query returned by
 * another screen to the quick search fragment.
 */
package mobile.kontigo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.fragments.QuickSearchFragment;

public class QuickSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        // Fragments are added only on first creation, because restored state already contains
        // them.
        if (savedInstanceState == null) {
            FragmentNavigator.showQuickSearchScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying a filter_list extra is handled, and only while the content
        // frame holds a QuickSearchFragment.
        if (resultCode == Activity.RESULT_OK && data.hasExtra("filter_list")) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFrameLayout);
            if (fragment instanceof QuickSearchFragment) {
                QuickSearchFragment f = (QuickSearchFragment) fragment;
                // A result without search_query applies the filters with an empty query instead of
                // null.
                String query = "";
                if (data.hasExtra("search_query")) {
                    query = data.getExtras().getString("search_query");
                }
                f.applyFilters((ArrayList) data.getSerializableExtra("filter_list"), query);
            }
        }
    }
}
