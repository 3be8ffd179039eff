/*
 * Hosts the product list and menu fragments, and passes filters returned by another screen to the
 * product list fragment.
 */
package mobile.kontigo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import timber.log.Timber;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.fragments.ProductListFragment;

public class ProductListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        Timber.d("ProductListActivity %s", "onCreate");
        // Fragments are added only on first creation, because restored state already contains
        // them.
        if (savedInstanceState == null) {
            FragmentNavigator.showProductListScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying a filter_list extra is handled. Any other result, including a
        // cancel, is ignored.
        if (resultCode == Activity.RESULT_OK && data.hasExtra("filter_list")) {
            // The result is dropped unless the content frame currently holds a
            // ProductListFragment. The extra is passed as a raw ArrayList.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFrameLayout);
            if (fragment instanceof ProductListFragment) {
                ((ProductListFragment) fragment).setFilters((ArrayList) data.getSerializableExtra("filter_list"));
            }
        }
    }
}
