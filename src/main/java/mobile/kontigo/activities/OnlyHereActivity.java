/*
 * Shows the "only here" screen followed by the menu through FragmentNavigator, in the shared base
 * layout.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class OnlyHereActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_layout);

        // Not called on recreation, since the framework restores the fragments the earlier
        // instance held.
        if (savedInstanceState == null) {
            FragmentNavigator.showOnlyHereScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }

    }

}
