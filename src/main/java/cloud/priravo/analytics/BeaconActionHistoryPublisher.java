/*
 * Each recording call (scan, presented action, conversion) only queues a database insert on the
 * run loop, so callers never wait on storage. publishHistory sends a message whose handler reads
 * up to one batch from each table, uploads them in one call, and queues deletion of what the
 * transport reports as sent. The constructor queues a move of history kept in the preferences
 * ahead of any insert made through this instance.
 */
package cloud.priravo.analytics;

import android.content.SharedPreferences;

import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.analytics.model.ActionConversion;
import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;
import cloud.priravo.sdk.SdkLog;
import cloud.priravo.sdk.internal.RunLoop;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.internal.transport.interfaces.TransportHistoryCallback;
import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.sdk.scanner.ScanEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * Stores scans, presented actions and conversions in the analytics database and uploads them as
 * history; rows are deleted once the server has them, and kept when the upload fails. Database
 * work runs in order on the publisher's own run loop.
 */
public class BeaconActionHistoryPublisher implements RunLoop.MessageHandler {

    private static final int MSG_PUBLISH_HISTORY = 1;
    /**
     * Applies per table, so one upload carries at most 3000 records (1000 scans, 1000 actions,
     * 1000 conversions); anything beyond waits for the next publishHistory.
     */
    private static final int BATCH_SIZE = 1000;

    private final Transport transport;
    private final SharedPreferences preferences;
    private final Gson gson;
    private final AnalyticsDatabase database;
    private final RunLoop runLoop;

    public BeaconActionHistoryPublisher(Transport transport, Clock clock, HandlerManager handlerManager,
                                        SharedPreferences preferences, Gson gson, AnalyticsDatabase database) {
        this.transport = transport;
        this.preferences = preferences;
        this.gson = gson;
        this.database = database;
        // The run loop must exist before execute is called just below, since execute posts to it.
        this.runLoop = handlerManager.getRunLoop(this);
        execute(new Runnable() {
            @Override
            public void run() {
                migrateStoredHistory();
            }
        });
    }

    public void publish(final ScanEvent scanEvent) {
        execute(new Runnable() {
            @Override
            public void run() {
                database.beaconScanDao().insert(new BeaconScan(scanEvent));
            }
        });
    }

    public void onActionPresented(final BeaconEvent event) {
        execute(new Runnable() {
            @Override
            public void run() {
                database.beaconActionDao().insert(BeaconAction.fromBeaconEvent(event));
            }
        });
    }

    public void onConversion(final ActionConversion conversion) {
        execute(new Runnable() {
            @Override
            public void run() {
                database.actionConversionDao().insertAndUpdateType(conversion);
            }
        });
    }

    public void publishHistory() {
        runLoop.sendMessage(MSG_PUBLISH_HISTORY);
    }

    @Override
    public void handleMessage(int message) {
        final List<BeaconScan> scans = database.beaconScanDao().getScans(BATCH_SIZE);
        final List<BeaconAction> actions = database.beaconActionDao().getActions(BATCH_SIZE);
        final List<ActionConversion> conversions = database.actionConversionDao().getActions(BATCH_SIZE);
        // With all three tables empty no request is made.
        if (scans.isEmpty() && actions.isEmpty() && conversions.isEmpty()) {
            return;
        }
        // Nothing is deleted before the server confirms; on failure the rows stay stored for a
        // later upload.
        transport.publishHistory(scans, actions, conversions, new TransportHistoryCallback() {
            @Override
            public void onSuccess(final List<BeaconScan> events, final List<BeaconAction> actions, final List<ActionConversion> conversions) {
                // Deletion is posted back to the run loop instead of running in the callback, so
                // it is ordered with the inserts. Only the lists the transport hands back are
                // removed, so rows stored after the batch was read survive.
                execute(new Runnable() {
                    @Override
                    public void run() {
                        database.beaconScanDao().delete(events);
                        database.beaconActionDao().delete(actions);
                        database.actionConversionDao().delete(conversions);
                    }
                });
            }

            @Override
            public void onFailure(Exception exception) {
                SdkLog.logger.error("History upload failed, the records are kept for the next one", exception);
            }
        });
    }

    private void execute(Runnable runnable) {
        // A delay of zero asks for the work as soon as the run loop reaches it.
        runLoop.scheduleExecution(runnable, 0);
    }

    /**
     * Earlier versions kept the history as JSON lists in the preferences, under each model's
     * internal class name: moved into the database once.
     */
    private void migrateStoredHistory() {
        // A key that was never written gives an empty list, so once the keys are gone later runs
        // of the migration insert nothing.
        List<BeaconScan> scans = readStored(BeaconScan.INTERNAL_CLASS_NAME, new TypeToken<List<BeaconScan>>() {});
        List<BeaconAction> actions = readStored(BeaconAction.INTERNAL_CLASS_NAME, new TypeToken<List<BeaconAction>>() {});
        List<ActionConversion> conversions = readStored(ActionConversion.INTERNAL_CLASS_NAME, new TypeToken<List<ActionConversion>>() {});
        for (BeaconScan scan : scans) {
            database.beaconScanDao().insert(scan);
        }
        for (BeaconAction action : actions) {
            database.beaconActionDao().insert(action);
        }
        for (ActionConversion conversion : conversions) {
            database.actionConversionDao().insertAndUpdateType(conversion);
        }
        // The keys are removed after the inserts, so later constructions find nothing left to
        // move.
        preferences.edit().remove(BeaconScan.INTERNAL_CLASS_NAME).remove(BeaconAction.INTERNAL_CLASS_NAME)
                .remove(ActionConversion.INTERNAL_CLASS_NAME).apply();
    }

    private <T> List<T> readStored(String key, TypeToken<List<T>> type) {
        // Gson returns null for a null string, which is what a missing key yields; the TypeToken
        // subclass keeps the element type so the JSON becomes a typed list.
        List<T> stored = gson.fromJson(preferences.getString(key, null), type.getType());
        return stored != null ? stored : Collections.<T>emptyList();
    }
}
