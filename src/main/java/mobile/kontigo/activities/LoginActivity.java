/*
 * Calls facebookHash before setting the layout, then shows the login screen and the menu on a
 * fresh start.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookHash();
        setContentView(R.layout.base_layout);

        // Skipped after recreation, when the framework restores the existing fragments.
        if (savedInstanceState == null) {
            FragmentNavigator.showLoginScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
