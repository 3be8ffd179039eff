/*
 * Holds one process-wide AppSDK, created by initialize and read through getInstance, which returns
 * null until initialize has run. The instance owns the preferences, the in-memory DataManager and
 * the database helper, all built on the application context. It also holds the current step of the
 * payment flow. Calling initialize again replaces the instance, and all of this state with it.
 */
package pl.syvelia.paymentsmobile.dotpay;

import android.content.Context;

import pl.syvelia.paymentsmobile.dotpay.db.DBHelper;
import pl.syvelia.paymentsmobile.dotpay.managers.DataManager;
import pl.syvelia.paymentsmobile.dotpay.managers.PreferencesManager;

/**
 * The SDK's singleton: started once by the host application, it hands out the preferences, the
 * in-memory payment data and the database.
 */
public class AppSDK {

    public enum DotPayStep {CHANNEL_VIEW, PAYMENT_FORM_VIEW}

    private static AppSDK instance;
    private final Context context;
    private final PreferencesManager preferencesManager;
    private final DataManager dataManager = new DataManager();
    private final DBHelper dbHelper;
    private DotPayStep currentDotPayStep = DotPayStep.CHANNEL_VIEW;

    private AppSDK(Context context) {
        // The application context is kept instead of the caller's, so the static instance does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
        preferencesManager = new PreferencesManager(this.context);
        dbHelper = new DBHelper(this.context);
    }

    public static void initialize(Context context) {
        instance = new AppSDK(context);
    }

    public static AppSDK getInstance() {
        return instance;
    }

    public Context getContext() { return context; }
    public PreferencesManager getPreferencesManager() { return preferencesManager; }
    public DataManager getDataManager() { return dataManager; }
    public DBHelper getDBHelper() { return dbHelper; }
    public DotPayStep getCurrentDotPayStep() { return currentDotPayStep; }
    public void setCurrentDotPayStep(DotPayStep step) { currentDotPayStep = step; }
}
