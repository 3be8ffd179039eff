/*
 * Hosts the agreements screen in the shared base layout with the menu; both fragments are added
 * only on first creation, since restored state already brings them back.
 */
package mobile.kontigo.activities;

import android.os.Bundle;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class AgreementsActivity extends BaseActivity {

    private static final String TAG = "AgreementsActivity";

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.base_layout);
        if (savedInstance == null) {
            FragmentNavigator.showAgreementsScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
