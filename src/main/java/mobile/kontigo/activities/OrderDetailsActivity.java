/*
 * Shows the order details screen and then the menu through FragmentNavigator, inside the shared
 * base layout.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class OrderDetailsActivity extends BaseActivity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_layout);

        // On a restored state both calls are skipped and the restored fragments stay.
        if (savedInstanceState == null) {
            FragmentNavigator.showOrderDetailsScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
