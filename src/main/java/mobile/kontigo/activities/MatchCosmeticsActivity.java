/*
 * Hosts the match cosmetics screen and the menu, and finishes itself when a local broadcast with
 * action "finish_match_cosmetics_activity" arrives, which MainActivity sends on back press.
 */
package mobile.kontigo.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import timber.log.Timber;

import mobile.kontigo.R;
import mobile.kontigo.data.FragmentNavigator;

public class MatchCosmeticsActivity extends BaseActivity 
{

    private static final String TAG = "MatchCosmeticsActivity";

    @Override
    protected void onBroadCastReceived(Intent intent) 
    {
        super.onBroadCastReceived(intent);

        // Any other action that BaseActivity passes on leaves the activity open.
        if (intent.getAction().equals("finish_match_cosmetics_activity"))
            finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);

        if (savedInstanceState == null) {
            Timber.tag(TAG).d("onCreate");
            FragmentNavigator.showMatchCosmeticsScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }
    }

}
