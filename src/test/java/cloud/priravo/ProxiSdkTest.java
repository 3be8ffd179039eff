/*
 * Runs the proximity SDK end to end under Robolectric. setUp starts a local HTTP server on a free
 * port with ProxiServer's handlers and points a system property at it. It enables Bluetooth LE,
 * clears static SDK state and queued work, then registers a backend app under a fresh key with one
 * beacon UUID and one action. The tests start the SDK as the app does, feed scan results into the
 * scanner's callback and run jobs by tag through ProxiJobV14Receiver. They check notifications,
 * scheduled jobs, the backend's received data and the analytics Room database. Work the SDK queues
 * runs only when QueuedWork.run is called.
 */
package cloud.priravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.room.Room;

import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.analytics.model.ActionConversion;
import cloud.priravo.job.v14.OnBootCompletedReceiver;
import cloud.priravo.job.v14.ProxiJobV14Receiver;
import cloud.priravo.sdk.SdkConstants;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import mobile.kontigo.QueuedWork;
import standin.ProxiServer;

/**
 * The proximity SDK started as the app starts it, against the stand-in server; the Bluetooth
 * stack is Robolectric's, fed sightings through the scanner's callback.
 */
@RunWith(RobolectricTestRunner.class)

public class ProxiSdkTest {

    /**
     * A PID is a 32-hex-digit UUID plus 8 more hex digits: 40 digits, which are the 20 bytes
     * sight() writes into the record.
     */
    private static final String UUID_A = "aaaaaaaabbbbccccddddeeeeeeeeeeee";
    private static final String UUID_B = "11111111222233334444555555555555";
    private static final String PID_A = UUID_A + "00010002";
    private static final String PID_B = UUID_B + "00030004";

    private HttpServer server;
    private Application app;
    private String key;
    private ProxiServer.App backend;
    private AnalyticsDatabase database;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ProxiServer.register(server);
        server.start();
        // tearDown clears this property again.
        System.setProperty("kontigo.server", "http://127.0.0.1:" + server.getAddress().getPort());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        // Declaring the LE feature and enabling the adapter lets the SDK's scanner register the
        // callback that sight() waits for.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Scans that app starts in earlier tests left running are not this test's.
        for (ScanCallback left : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(left);
        }
        // WORK is static, so entries left from an earlier test would otherwise run during this
        // test's QueuedWork.run.
        QueuedWork.WORK.clear();
        restartProcess();
        // A random key gives every test its own backend app, so settings, beacons and actions
        // never carry over between tests.
        key = "key-" + UUID.randomUUID();
        backend = ProxiServer.app(key);
        backend.beacons.add(UUID_A);
        // The list is an ArrayList because attributesAreKeptTrackedAndTargetActions adds a second
        // action to it, and List.of would be immutable.
        backend.actions.put(PID_A, new ArrayList<>(List.of(action("Welcome", 1, Map.of()))));
        // Opens the database under the same name the SDK uses. allowMainThreadQueries lets the
        // tests query it directly from the test thread.
        database = Room.databaseBuilder(app, AnalyticsDatabase.class, "cloud_priravo_analytics_db").allowMainThreadQueries().build();
    }

    @After
    public void tearDown() throws Exception {
        // This test's scanner keeps its run loop; stopped, it leaves no scan callback to the next test.
        if (ProxiSdk.getInstance() != null && ProxiSdk.getComponent() != null) {
            ProxiSdk.getInstance().sendLocationFlag(106);
            // The flag only takes effect once the queued work runs.
            QueuedWork.run();
        }
        database.close();
        server.stop(0);
        System.clearProperty("kontigo.server");
    }

    /** The SDK's state held in memory is gone, as in a new process. */
    private static void restartProcess() throws Exception {
        // Reflection on ProxiSdk's private static fields; renaming either field makes this throw
        // NoSuchFieldException. set(null, null) clears a static field.
        for (String name : new String[] {"instance", "component"}) {
            Field field = ProxiSdk.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static Map<String, Object> action(String subject, int trigger, Map<String, String> attributes) {
        Map<String, Object> action = new HashMap<>();
        // A fresh random eid on every call keeps two actions for the same PID distinct.
        action.put("eid", UUID.randomUUID().toString());
        action.put("subject", subject);
        action.put("body", subject + " to the shop");
        action.put("url", "https://shop.example/offer");
        action.put("trigger", trigger);
        // An empty map means no attribute condition; a map such as tier=gold makes the action
        // depend on that attribute.
        action.put("attributes", attributes);
        return action;
    }

    /** As KontigoApplication does, then the app's permission flag once location is granted. */
    private void startAsTheApp() throws Exception {
        // The order is initialize with the key, start the manager, send flag 107, then run the
        // queued work the flag produced.
        ProxiSdk.initialize(app, key);
        ProxiSdk.getInstance().getManager().start();
        ProxiSdk.getInstance().sendLocationFlag(107);
        QueuedWork.run();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 s, about 500 tries. Each try first idles the main looper
        // so that work posted to the main thread runs before the condition is checked.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("condition not met in time");
    }

    private ScanCallback scanCallback() {
        // Null means no scan is registered; tests use this to tell that scanning has stopped.
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()
                .stream().findFirst().orElse(null);
    }

    /** An iBeacon advertisement handed to the scan callback, as the Bluetooth stack does. */
    private void sight(String pid) throws Exception {
        await(() -> scanCallback() != null);
        // 30 bytes: the 9 header bytes at 0–8, the PID at 9–28 and one final byte at 29.
        byte[] record = new byte[30];
        byte[] head = {2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        for (int i = 0; i < 20; i++) {
            // Each pair of hex digits becomes one byte: the first pair "aa" of PID_A parses to 170
            // and is stored as the byte -86.
            record[9 + i] = (byte) Integer.parseInt(pid.substring(2 * i, 2 * i + 2), 16);
        }
        record[29] = (byte) -59;
        scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                        ScanRecord.parseFromBytes(record), -60, 0));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Counts rows across the scan, action and conversion tables, each query capped at 100; one
     * sighting of PID_A yields 2 rows in these tests.
     */
    private int rows() {
        return database.beaconScanDao().getScans(100).size() + database.beaconActionDao().getActions(100).size()
                + database.actionConversionDao().getActions(100).size();
    }

    private void runJob(String tag) {
        // Delivers the job straight to the receiver with its TAG extra, instead of waiting for the
        // scheduler to fire it.
        new ProxiJobV14Receiver().onReceive(app, new Intent().putExtra("TAG", tag));
    }

    private JobScheduler jobScheduler() {
        return app.getSystemService(JobScheduler.class);
    }

    @Test
    public void startSyncsTheSettingsAndReschedulesTheJobsTheyTime() throws Exception {
        // 7,200,000 ms is two hours, and the await below passes only once the upload job is
        // rescheduled with that interval.
        backend.setSettings(Map.of("timeBetweenHistoryUploads", 7_200_000));
        startAsTheApp();
        await(() -> jobScheduler().getPendingJob("UPLOAD_HISTORY_JOB".hashCode()).getIntervalMillis() == 7_200_000);
    }

    @Test
    public void periodicJobsAreScheduledAndScheduledAgainAfterBoot() throws Exception {
        startAsTheApp();
        String[] tags = {"UPDATE_SETTINGS_JOB", "UPLOAD_HISTORY_JOB", "UPDATE_LAYOUT_JOB", "WIFI_JOB"};
        for (String tag : tags) {
            // Job ids are the tags' hashCode(), and each job carries its tag in its extras.
            assertEquals(tag, jobScheduler().getPendingJob(tag.hashCode()).getExtras().getString("TAG"));
        }
        jobScheduler().cancelAll();
        // After cancelAll the boot receiver alone has to schedule all four jobs again.
        new OnBootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        for (String tag : tags) {
            assertEquals(tag, jobScheduler().getPendingJob(tag.hashCode()).getExtras().getString("TAG"));
        }
    }

    @Test
    public void layoutJobSwitchesTheBeaconsWatched() throws Exception {
        startAsTheApp();
        // The backend now lists UUID_B in place of UUID_A, with its own action for PID_B.
        backend.beacons.set(0, UUID_B);
        backend.actions.put(PID_B, List.of(action("Hello B", 1, Map.of())));
        runJob("UPDATE_LAYOUT_JOB");
        File layout = new File(app.getFilesDir(), "proxi/layout");
        // Waits until the layout job has written a layout file that names UUID_B.
        await(() -> layout.exists() && new String(Files.readAllBytes(layout.toPath())).contains(UUID_B));
        shadowOf(Looper.getMainLooper()).idle();
        sight(PID_A);
        sight(PID_B);
        // Only one scan is recorded, PID_B's; the PID_A sighting is no longer watched.
        await(() -> database.beaconScanDao().getScans(10).size() == 1);
        assertEquals(PID_B, database.beaconScanDao().getScans(10).get(0).getPid());
    }

    @Test
    public void sightingIsResolvedIntoANotificationWhoseClickIsAConversion() throws Exception {
        startAsTheApp();
        sight(PID_A);
        await(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals("Welcome", notification.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent stands for a user tap. Idling the looper and running queued
        // work then record the conversion and start the action's URL activity.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        QueuedWork.run();
        await(() -> database.actionConversionDao().getActions(10).size() == 1);
        ActionConversion conversion = database.actionConversionDao().getActions(10).get(0);
        assertEquals(ActionConversion.TYPE_DEFAULT, conversion.getType());
        // The conversion points at the same action instance as the stored action row.
        assertEquals(database.beaconActionDao().getActions(10).get(0).getActionInstanceUuid(), conversion.getActionInstanceUuid());
        assertEquals("https://shop.example/offer", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void historyIsUploadedThenDeleted() throws Exception {
        startAsTheApp();
        sight(PID_A);
        await(() -> rows() == 2);
        runJob("UPLOAD_HISTORY_JOB");
        // After the upload both rows are gone, the backend got the PID_A event, and one
        // presentation was recorded.
        await(() -> rows() == 0);
        assertEquals(PID_A, backend.events.get(0).get("pid"));
        assertEquals(1, backend.presented.size());
    }

    @Test
    public void failedHistoryUploadKeepsTheRows() throws Exception {
        startAsTheApp();
        sight(PID_A);
        await(() -> rows() == 2);
        // With the server stopped the upload fails, and the rows must remain.
        server.stop(0);
        runJob("UPLOAD_HISTORY_JOB");
        await(() -> ShadowLog.getLogsForTag("ProxiSdk").stream().anyMatch(log -> log.msg.startsWith("History upload failed")));
        assertEquals(2, rows());
    }

    @Test
    public void fcmMessageHandedOverByTheAppIsShownAndRecorded() throws Exception {
        startAsTheApp();
        Bundle push = new Bundle();
        push.putString("google.message_id", "m-1");
        // proxiAction carries the action as JSON with an eid, an instance uuid and a subject.
        push.putString("proxiAction", "{\"eid\":\"" + UUID.randomUUID() + "\",\"instanceUuid\":\"i-1\",\"subject\":\"Flash sale\"}");
        assertTrue(ProxiSdk.getInstance().getFcmManager().handleMessage(new RemoteMessage(push)));
        // The notification is asserted without waiting, so handleMessage shows it before
        // returning; only the database row is awaited.
        assertEquals("Flash sale", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        await(() -> database.beaconActionDao().getActions(10).size() == 1);
        assertEquals("i-1", database.beaconActionDao().getActions(10).get(0).getActionInstanceUuid());
    }

    @Test
    public void advertisingIdAndPermissionFlagFromTheApp() throws Exception {
        startAsTheApp();
        await(() -> scanCallback() != null);
        ProxiSdk.getInstance().setAdvertisingIdentifier("ad-42");
        ProxiSdk.getInstance().sendLocationFlag(106);
        QueuedWork.run();
        assertEquals("ad-42", app.getSharedPreferences("cloud.priravo.preferences_v2", Context.MODE_PRIVATE)
                .getString(SdkConstants.PreferenceKeys.SettingsPreferenceKeys.ADVERTISING_IDENTIFIER, null));
        // After flag 106 and the queued work run, the scan callback goes away.
        await(() -> scanCallback() == null);
    }

    @Test
    public void attributesAreKeptTrackedAndTargetActions() throws Exception {
        // A second action that only matches the attribute tier=gold.
        backend.actions.get(PID_A).add(action("Gold offer", 1, Map.of("tier", "gold")));
        startAsTheApp();
        ProxiSdk.getInstance().attributesManager.setAttribute("tier", "gold");
        ProxiSdk.getInstance().attributesManager.setAttribute("bad key", "x");
        // The key with a space is not kept; only tier=gold remains.
        assertEquals(Map.of("tier", "gold"), ProxiSdk.getInstance().attributesManager.getAttributes());
        QueuedWork.run();
        sight(PID_A);
        await(() -> notifications().size() == 2);
        await(() -> database.beaconScanDao().getScans(10).size() == 2);
        // The attribute report is stored as a scan row whose pid is the attribute name and whose
        // pairingId is its value.
        assertTrue(database.beaconScanDao().getScans(10).stream().anyMatch(scan -> "tier".equals(scan.getPid()) && "gold".equals(scan.getPairingId())));
    }

    @Test
    public void attributeReportQueuedBeforeAProcessRestartIsStillRecorded() throws Exception {
        ProxiSdk.initialize(app, key);
        // The report is queued but not run before the static state is wiped.
        ProxiSdk.getInstance().trackAttribute("tier", "silver");
        // The system recreates the process to run the queued work before the app initialises the SDK.
        restartProcess();
        // The queued work runs with no SDK instance in memory and must still record the report.
        QueuedWork.run();
        await(() -> database.beaconScanDao().getScans(10).stream().anyMatch(scan -> "tier".equals(scan.getPid()) && "silver".equals(scan.getPairingId())));
    }

    @Test
    public void disabledSdkRunsNoJob() {
        // A device on which the app never initialized the SDK with its key.
        app.getSharedPreferences("cloud.priravo.sdk", Context.MODE_PRIVATE).edit().clear().commit();
        runJob("UPDATE_SETTINGS_JOB");
        assertNull(ProxiSdk.getComponent());
        // Equivalent to asserting that the stored app key is null.
        assertFalse(ProxiSdk.getStoredAppKey(app) != null);
    }
}
