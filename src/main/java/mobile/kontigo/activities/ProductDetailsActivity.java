/*
 * Hosts the product details and menu fragments in the shared base layout, with the enter
 * transition postponed.
 */
package mobile.kontigo.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class ProductDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition does not run until startPostponedEnterTransition is called for this
        // activity.
        ActivityCompat.postponeEnterTransition(this);
        setContentView(R.layout.base_layout);
        // Fragments are added only on first creation, because the fragment manager restores them
        // after recreation.
        if (savedInstanceState == null) {
            FragmentNavigator.showProductDetailsScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setFlags replaces every flag the incoming intent carried with CLEAR_TOP alone before the
        // intent is relaunched.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
