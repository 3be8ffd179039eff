/*
 * Runs the home screen. A fresh start stores a promotion CategoryModel in this activity's intent
 * and then shows the main and menu screens. Each create also checks location permission and passes
 * the advertising id to ProxiSdk from a background thread. After creation a signed-in customer's
 * data is fetched through a background network task, and each resume decides which agreement
 * dialog, if any, to show. Back presses broadcast "finish_match_cosmetics_activity" locally so
 * that MatchCosmeticsActivity closes.
 */
package mobile.kontigo.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cloud.priravo.ProxiSdk;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;

import timber.log.Timber;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.api.GetCustomerDataRequest;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.data.PermissionsHelper;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.dialogs.AgreementNotificationDialog;
import mobile.kontigo.dialogs.RodoDialog;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.repository.local.AgreementsDatabase;
import mobile.kontigo.repository.local.CustomerAgreementEntity;

public class MainActivity extends BaseActivity 
{

    /**
     * Id given to the "Promocja" category that onCreate creates.
     */
    public static final String PROMOTION_CATEGORY_ID = "10884";
    private AgreementNotificationDialog infoDialog;
    /**
     * One request object, built with this activity, is added again on every requestCustomerData
     * call.
     */
    private final GetCustomerDataRequest customerDataRequest = new AvatarUpdateRequest(this);
    private RodoDialog agreementsDialog;

    private void fetchAdvertisingId() 
    {
        // getAdvertisingIdInfo blocks and may not run on the main thread, so a single-thread
        // executor runs it; calling shutdown right after execute lets the queued task finish and
        // then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {

            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);

                // Any exception is only logged, and in that case no identifier is passed to
                // ProxiSdk.
                if (adInfo != null) {
                    String adId = adInfo.getId();
                    ProxiSdk.getInstance().setAdvertisingIdentifier(adId);
                }
            } catch (Exception e) {
                Timber.e(e, "Could not fetch advertising id");
            }
        });
        executor.shutdown();
    }

    /**
     * Runs on every resume, for a customer only. While "display_agreement_notification" is true
     * the agreement notification is shown; otherwise the information clause, if its flag is set.
     */
    private void checkAgreementNotification() 
    {
        CustomerManager customerManager = CustomerManager.getInstance(getApplicationContext());

        if (!customerManager.hasCustomer())
            return;

        if (PreferenceStore.getBoolean(this, "display_agreement_notification", false))
            showInfoDialog();
        else
            showInformationClause();
    }

    /**
     * The dialog is shown only when the flag is set, no dialog is already showing, and stored
     * pending clauses exist. The query returns its list synchronously on the calling thread.
     */
    private void showInformationClause() 
    {
        if (!PreferenceStore.getBoolean(this, "display_information_clause", false))
            return;
            
        if (agreementsDialog != null && agreementsDialog.isShowing())
            return;

        List<CustomerAgreementEntity> customerAgreementList = AgreementsDatabase.getInstance(getApplicationContext()).agreementDao().findPendingCustomerAgreements();

        if (customerAgreementList == null || customerAgreementList.size() == 0)
            return;
            
        // Keeping the reference lets the isShowing check above skip a second dialog on a later
        // resume.
        agreementsDialog = new RodoDialog(this, customerAgreementList);
        agreementsDialog.show();
    }

    private void showInfoDialog() 
    {
        // Prevents stacking a second notification dialog when the activity resumes while one is
        // still showing.
        if (infoDialog != null && infoDialog.isShowing())
            return;

        infoDialog = new AgreementNotificationDialog(this);
        infoDialog.show();
    }

    @Override 
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        Timber.d("MainActivity %s", new Object[]{"onCreate"});

        if (savedInstanceState == null) {

            // The category is added to this activity's own launch intent before the screens are
            // shown, so code that reads getIntent() later finds it under "category_model".
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.setCategoryName("Promocja");
            categoryModel.setCategoryId(PROMOTION_CATEGORY_ID);

            Intent intent = getIntent();
            intent.putExtra("category_model", categoryModel);

            FragmentNavigator.showMainScreen(this);
            FragmentNavigator.showMenuScreen(this);
        }

        // Request code 1351 identifies this permission request when the result comes back.
        PermissionsHelper.checkLocationPermission(this, 1351);
        fetchAdvertisingId();
    }

    @Override 
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Runs on every creation, including recreation; without a customer, requestCustomerData
        // sends nothing.
        requestCustomerData();
    }

    private void requestCustomerData() 
    {
        CustomerManager customerManager = CustomerManager.getInstance(this);

        if (!customerManager.hasCustomer())
            return;

        NetworkManager networkManager = NetworkManager.getInstance(getApplicationContext());
        BackgroundTask backgroundTask = networkManager.createTask(this, false);
        backgroundTask.addRequest(customerDataRequest);
        // Each call gets its own executor, shut down once the task is queued, so its thread ends
        // after the request.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        backgroundTask.executeOnExecutor(executor, new String[0]);
        executor.shutdown();
    }

    @Override public void onBackPressed()
    {
        super.onBackPressed();
        // Sent after the default back handling; MatchCosmeticsActivity finishes when it receives
        // this action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_match_cosmetics_activity"));
    }

    @Override protected void onResume() 
    {
        super.onResume();
        checkAgreementNotification();
    }


}
