/*
 * Shows the price filter screen and then the menu through FragmentNavigator, inside the shared
 * base layout.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class FilterPriceActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_layout);

        // Only a fresh start makes these calls; on recreation the restored fragments are left as
        // they are.
        if (savedInstanceState == null) {
            FragmentNavigator.showPriceFilterScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
