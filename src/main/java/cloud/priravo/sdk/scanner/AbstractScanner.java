/*
 * Drives the Bluetooth LE scan cycle as a message state machine: start, stop, pause and resume run
 * in handleMessage, which toggles the platform scan and schedules the next message through the
 * subclass's scheduleMessage. onLeScan turns matching iBeacon frames into entry events, and each
 * pause gathers beacons unseen past the exit timeout as exit events. The in-range map and the
 * listener are guarded by the instance lock, while listener calls happen outside it. Scan state
 * and start and stop times go to the shared preferences.
 */
package cloud.priravo.sdk.scanner;

import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;

import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.sdk.internal.RunLoop;
import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.model.BeaconId;
import cloud.priravo.sdk.settings.SettingsManager;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import static cloud.priravo.sdk.SdkConstants.PreferenceKeys.ScannerPreferenceKeys.IS_SCAN_RUNNING;
import static cloud.priravo.sdk.SdkConstants.PreferenceKeys.ScannerPreferenceKeys.SCAN_START_TIMESTAMP;
import static cloud.priravo.sdk.SdkConstants.PreferenceKeys.ScannerPreferenceKeys.SCAN_STOP_TIMESTAMP;

/**
 * The scan cycle: scan for the settings' scan time, pause for the wait time, and so on, with the
 * foreground or background times. The first sighting of an iBeacon is an entry; a beacon not seen
 * for the exit timeout, checked at each pause, is an exit. Both go to the listener. With
 * monitoring on, the beacons in range are kept in a file across runs.
 */
public abstract class AbstractScanner implements BeaconScanner, ScannerInjectionTarget, RunLoop.MessageHandler, LeScanCallback {

    /**
     * Message codes passed to sendMessage and scheduleMessage and handled in handleMessage.
     */
    static final int MSG_START = 1;
    static final int MSG_STOP = 2;
    static final int MSG_PAUSE = 4;
    static final int MSG_RESUME = 5;

    /**
     * File name, and Gson type of the pid-to-event map, for persisting the beacons in range.
     */
    private static final String STATES_FILE = "beaconStates";
    private static final Type STATES_TYPE = new TypeToken<HashMap<String, ScanEvent>>() {}.getType();

    @Inject ProxiJobScheduler proxiJobScheduler;
    @Inject LocationHelper locationHelper;
    @Inject SharedPreferences prefs;

    private final SettingsManager settingsManager;
    private final boolean runMonitoring;
    private final Clock clock;
    private final FileManager fileManager;
    private final BluetoothPlatform bluetoothPlatform;
    private final RunLoop runLoop;
    private final Map<String, ScanEvent> beacons;
    /**
     * Written whole by setProximityUuids and read without locking in onLeScan; an empty set lets
     * every iBeacon through.
     */
    private volatile Set<String> proximityUuids = Collections.emptySet();
    private volatile boolean foreground;
    private ScanEventListener listener;
    /**
     * True between a handled start and stop; pause and resume do nothing while it is false.
     */
    private boolean scanning;

    protected AbstractScanner(SettingsManager settingsManager, boolean runMonitoring, Clock clock, FileManager fileManager,
                              HandlerManager handlerManager, BluetoothPlatform bluetoothPlatform) {
        this.settingsManager = settingsManager;
        this.runMonitoring = runMonitoring;
        this.clock = clock;
        this.fileManager = fileManager;
        this.bluetoothPlatform = bluetoothPlatform;
        this.runLoop = handlerManager.getRunLoop(this);
        // Restores the previous run's beacons only with monitoring on; when the read returns null
        // the map starts empty.
        Map<String, ScanEvent> restored = runMonitoring ? fileManager.<Map<String, ScanEvent>>read(STATES_FILE, STATES_TYPE) : null;
        this.beacons = restored != null ? restored : new HashMap<String, ScanEvent>();
    }

    public abstract void sendMessage(int message);

    abstract void scheduleMessage(int message, long delay);

    protected abstract void clearScheduled();

    RunLoop getRunLoop() {
        return runLoop;
    }

    ProxiJobScheduler getServiceScheduler() {
        return proxiJobScheduler;
    }

    @Override
    public void start() {
        sendMessage(MSG_START);
    }

    @Override
    public void stop() {
        sendMessage(MSG_STOP);
    }

    @Override
    public synchronized void setScanEventListener(ScanEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setProximityUuids(Set<String> proximityUuids) {
        Set<String> normalized = new HashSet<>();
        for (String uuid : proximityUuids) {
            // E.g. "ABCD-EF01" becomes "abcdef01", matching the lowercase hex onLeScan builds from
            // the frame.
            normalized.add(uuid.replace("-", "").toLowerCase(Locale.US));
        }
        this.proximityUuids = normalized;
    }

    @Override
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public void handleMessage(int message) {
        // Exits are gathered under the lock and reported after it is released.
        List<ScanEvent> exits = Collections.emptyList();
        synchronized (this) {
            switch (message) {
                case MSG_START:
                    // A second start while scanning is ignored and does not schedule another
                    // pause.
                    if (!scanning) {
                        scanning = true;
                        prefs.edit().putBoolean(IS_SCAN_RUNNING, true).putLong(SCAN_START_TIMESTAMP, clock.now()).apply();
                        resume();
                    }
                    break;
                case MSG_STOP:
                    if (scanning) {
                        scanning = false;
                        bluetoothPlatform.stopLeScan();
                        // Drops a pending pause or resume so the cycle cannot restart after a
                        // stop.
                        clearScheduled();
                        prefs.edit().putBoolean(IS_SCAN_RUNNING, false).putLong(SCAN_STOP_TIMESTAMP, clock.now()).apply();
                    }
                    break;
                case MSG_PAUSE:
                    if (scanning) {
                        bluetoothPlatform.stopLeScan();
                        exits = collectExits();
                        // The pause lasts the wait time, then MSG_RESUME opens the next scan
                        // window.
                        scheduleMessage(MSG_RESUME, settingsManager.getWaitTime(foreground));
                    }
                    break;
                case MSG_RESUME:
                    if (scanning) {
                        resume();
                    }
                    break;
                default:
                    break;
            }
        }
        for (ScanEvent exit : exits) {
            notifyListener(exit);
        }
    }

    private void resume() {
        bluetoothPlatform.startLeScan(this);
        // The scan window lasts the scan time before MSG_PAUSE ends it.
        scheduleMessage(MSG_PAUSE, settingsManager.getScanTime(foreground));
    }

    private List<ScanEvent> collectExits() {
        List<ScanEvent> exits = new ArrayList<>();
        long now = clock.now();
        for (Iterator<ScanEvent> it = beacons.values().iterator(); it.hasNext(); ) {
            ScanEvent entry = it.next();
            // Strictly greater: with a 10000 ms timeout, a beacon last seen at 5000 stays at now
            // 15000 and exits at 15001.
            if (now - entry.lastSeen > settingsManager.getExitTimeoutMillis()) {
                it.remove();
                // The exit copies the entry's beacon data with the current time and false where an
                // entry passes true, and keeps its sighting count.
                ScanEvent exit = new ScanEvent(entry.getBeaconId(), now, false, entry.getHardwareAdress(),
                        entry.getCalRssi(), entry.getInitialRssi(), entry.getGeohash(), entry.getPairingId());
                exit.frequency = entry.frequency;
                exits.add(exit);
            }
        }
        // The file is rewritten only when the set of beacons changed.
        if (!exits.isEmpty()) {
            saveStates();
        }
        return exits;
    }

    /**
     * Takes an advertisement from the Bluetooth stack. Only iBeacon frames of the layout's UUIDs
     * count.
     */
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] record) {
        int start = iBeaconStart(record);
        if (start < 0) {
            return;
        }
        StringBuilder pid = new StringBuilder();
        // 20 bytes, 16 of UUID then 2 major and 2 minor, give the 40 hex digits of the pid; & 0xff
        // stops negative bytes printing as ffffffxx.
        for (int i = start; i < start + 20; i++) {
            pid.append(String.format(Locale.US, "%02x", record[i] & 0xff));
        }
        Set<String> uuids = proximityUuids;
        if (!uuids.isEmpty() && !uuids.contains(pid.substring(0, 32))) {
            return;
        }
        ScanEvent entry = null;
        synchronized (this) {
            long now = clock.now();
            ScanEvent known = beacons.get(pid.toString());
            if (known == null) {
                // The byte after the minor is the frame's calibrated power, stored beside the live
                // RSSI; the geohash is taken at the first sighting only.
                known = new ScanEvent(new BeaconId(pid.toString(), null), now, true, device.getAddress(),
                        record[start + 20], rssi, locationHelper.getGeohash(), null);
                // Starts at 0 so the increment below makes the first sighting count 1.
                known.frequency = 0;
                beacons.put(pid.toString(), known);
                entry = known;
            }
            // Every sighting refreshes lastSeen, which collectExits compares with the exit
            // timeout.
            known.lastSeen = now;
            known.frequency++;
            if (entry != null) {
                // Only a new beacon is saved; later sightings update memory but not the file.
                saveStates();
            }
        }
        if (entry != null) {
            notifyListener(entry);
        }
    }

    /**
     * Index of the UUID in an iBeacon frame (Apple's company id 0x004C, type 0x02, length 0x15), or -1.
     */
    private static int iBeaconStart(byte[] record) {
        // i + 25 <= length covers the 4 header bytes plus 21 payload bytes, so record[start + 20],
        // at i + 24, is in range.
        for (int i = 0; record != null && i + 25 <= record.length; i++) {
            if (record[i] == 0x4c && record[i + 1] == 0x00 && record[i + 2] == 0x02 && record[i + 3] == 0x15) {
                return i + 4;
            }
        }
        return -1;
    }

    private void saveStates() {
        if (runMonitoring) {
            fileManager.write(beacons, STATES_FILE);
        }
    }

    private void notifyListener(ScanEvent event) {
        ScanEventListener current;
        synchronized (this) {
            // Read under the lock, consistent with setScanEventListener, then called outside it.
            current = listener;
        }
        if (current != null) {
            current.onScanEvent(event);
        }
    }
}
