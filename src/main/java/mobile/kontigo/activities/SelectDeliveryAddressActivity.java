/*
 * Hosts the shipping and menu fragments in the base layout, adding them only on first creation,
 * since recreation restores them.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class SelectDeliveryAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        // Skipped when state is restored, to avoid adding duplicate fragments.
        if (savedInstanceState == null) {
            FragmentNavigator.showShippingScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }
}
