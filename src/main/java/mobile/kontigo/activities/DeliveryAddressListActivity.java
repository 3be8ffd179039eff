/*
 * Puts the list of saved delivery addresses and the menu on screen through FragmentNavigator,
 * using the shared base layout.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class DeliveryAddressListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_layout);

        // Only a fresh start calls the navigator; after recreation the restored fragments are kept
        // as they are.
        if (savedInstanceState == null) {
            FragmentNavigator.showDeliveryAddressesScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
