/*
 * Initializes the Facebook SDK with the application context and calls facebookHash, then shows the
 * login-or-register screen and the menu through FragmentNavigator.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class LoginOrRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);

        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        facebookHash();

        // The SDK setup above runs on every create; only the screen calls depend on a fresh start.
        if (savedInstanceState == null) {
            FragmentNavigator.showLoginOrRegisterScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
