/*
 * Shows the delivery method screen and then the menu through FragmentNavigator, in the shared base
 * layout.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class DeliveryMethodActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_layout);

        // On recreation neither call runs, since the framework restores the fragments of the
        // previous instance.
        if (savedInstanceState == null) {
            FragmentNavigator.showDeliveryMethodScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
