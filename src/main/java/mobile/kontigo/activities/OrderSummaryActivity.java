package mobile.kontigo.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import timber.log.Timber;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.fragments.OrderSummaryFragment;

public class OrderSummaryActivity extends BaseActivity 
{

    /**
     * super is never called; back closes the screen through the fragment's closeScreen, like its
     * back button. A content fragment that is not an OrderSummaryFragment throws, and
     * that is caught and logged.
     */
    @Override public void onBackPressed() 
    {

        try {
            FragmentManager fragmentManager = getSupportFragmentManager();

            if (fragmentManager == null)
                return;

            Fragment fragment = fragmentManager.findFragmentById(R.id.contentFrameLayout);

            if (fragment != null)
                ((OrderSummaryFragment) fragment).closeScreen();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_layout);

        // Logs which path ran. Fragments are added only on first creation, and restoring reuses
        // the saved ones.
        if (savedInstanceState == null) {
            Timber.d("OrderSummaryActivity savedInstanceState == null", new Object[0]);
            FragmentNavigator.showOrderSummaryScreen(this);
            FragmentNavigator.showMenuScreen(this);
        } else {
            Timber.d("OrderSummaryActivity savedInstanceState != null", new Object[0]);
        }
    }
}
