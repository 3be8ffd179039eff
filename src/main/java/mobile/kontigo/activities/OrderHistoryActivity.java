/*
 * Puts the order history screen and the menu on screen through FragmentNavigator, using the shared
 * base layout.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class OrderHistoryActivity extends BaseActivity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_layout);

        // Runs only on a fresh start, so recreation leaves the restored fragments in place.
        if (savedInstanceState == null) {
            FragmentNavigator.showOrderHistoryScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
