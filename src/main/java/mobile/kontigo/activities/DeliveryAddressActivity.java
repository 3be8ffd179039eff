/*
 * Asks FragmentNavigator for the delivery address screen and then the menu, inside the shared base
 * layout.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class DeliveryAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_layout);

        // Both calls are skipped on recreation, when the framework brings back the fragments the
        // earlier instance held.
        if (savedInstanceState == null) {
            FragmentNavigator.showDeliveryAddressScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }
}
