/*
 * Holds SharedPreferences key strings, grouped into nested classes by the area that uses them,
 * plus constants for time units in milliseconds. Every key begins with the same dotted prefix,
 * which sets them apart from other keys in the same preferences file. Stored values are found only
 * by the exact string, so changing a key makes values saved under the old string unreachable.
 */
package cloud.priravo.sdk;

public class SdkConstants {

    /**
     * The nested classes only group the constants. Moving a key to another class changes nothing
     * that is stored, but changing its string does.
     */
    public static final class PreferenceKeys {

        public static final class TargetingPreferenceKeys {

            /**
             * AttributesManager stores its whole attribute map under this key as one JSON string.
             * clearAttributes removes the key entirely rather than storing an empty map.
             */
            public static final String TARGETING_DATA = "cloud.priravo.preferences.data.targeting";
        }

        public static final class GeofencePreferenceKeys {

            public static final String GEOFENCES = "cloud.priravo.preferences.data.geofences";

            /**
             * Split across two lines only for length; the value is one joined string.
             */
            public static final String INITIAL_GEOFENCES_SEARCH_RADIUS =
                    "cloud.priravo.preferences.initialGeofencesSearchRadius";

            public static final String LAST_KNOWN_LOCATION = "cloud.priravo.preferences.lastKnownLocation";

            public static final String PREVIOUS_LOCATION = "cloud.priravo.preferences.previousLocation";

            public static final String ENTERED_GEOFENCES_MAP = "cloud.priravo.preferences.enteredGeofencesMap";

            public static final String LAST_DB_UPDATED = "cloud.priravo.preferences.lastDbUpdated";
        }

        public static final class SettingsStateKeys {

            public static final String REVISION = "cloud.priravo.preferences.settings.revision";

            public static final String UPDATE_INTERVAL = "cloud.priravo.preferences.settings.updateInterval";

            public static final String MESSAGE_DELAY_WINDOW_LENGTH = "cloud.priravo.preferences.settings.messageDelayWindowLength";
        }

        public static final class PlatformPreferenceKeys {

            public static final String SERVICE_INTENT_COUNTER = "cloud.priravo.preferences.platform.serviceIntentCounter";

            public static final String CACHE_OBJECT_TIME_TO_LIVE =
                    "cloud.priravo.preferences.platform.cacheObjectTimeToLive";
        }

        public static final class ScannerPreferenceKeys {

            public static final String EXIT_TIMEOUT_MILLIS = "cloud.priravo.preferences.scanner.exitTimeoutMillis";

            /**
             * The foreground and background scan and wait times each have their own key, so the
             * two modes are stored independently.
             */
            public static final String FOREGROUND_SCAN_TIME = "cloud.priravo.preferences.scanner.foreGroundScanTime";
            public static final String FOREGROUND_WAIT_TIME = "cloud.priravo.preferences.scanner.foreGroundWaitTime";

            public static final String BACKGROUND_SCAN_TIME = "cloud.priravo.preferences.scanner.backgroundScanTime";
            public static final String BACKGROUND_WAIT_TIME = "cloud.priravo.preferences.scanner.backgroundWaitTime";

            public static final String CLEAN_BEACON_MAP_RESTART_TIMEOUT =
                    "cloud.priravo.preferences.scanner.cleanBeaconMapRestartTimeout";

            /**
             * This key sits with the scanner keys, but its string uses the settings segment. It is
             * read by that string, so its grouping does not affect stored values.
             */
            public static final String RESTORE_BEACON_STATES =
                    "cloud.priravo.preferences.settings.restoreBeaconStates";

            /**
             * Start and stop timestamps are stored as separate keys, each under its own name.
             */
            public static final String SCAN_START_TIMESTAMP = "cloud.priravo.preferences.scanner.scanStartTimestamp";
            public static final String SCAN_STOP_TIMESTAMP = "cloud.priravo.preferences.scanner.scanStopTimestamp";

            public static final String IS_SCAN_RUNNING = "cloud.priravo.preferences.scanner.isScanRunning";

        }

        /**
         * Despite this class's name, the advertising identifier key below uses the network segment
         * in its string.
         */
        public static final class SettingsPreferenceKeys {

            public static final String MAX_RESOLVE_RETRIES = "cloud.priravo.preferences.settings.maxResolveRetries";
            public static final String TIME_BETWEEN_RESOLVE_RETRIES =
                    "cloud.priravo.preferences.settings.timeBetweenResolveRetries";

            public static final String TIME_BETWEEN_HISTORY_UPLOADS =
                    "cloud.priravo.preferences.settings.timeBetweenHistoryUploads";
            public static final String TIME_BETWEEN_BEACON_LAYOUT_UPDATES =
                    "cloud.priravo.preferences.settings.timeBetweenBeaconLayoutUpdates";

            public static final String ADVERTISING_IDENTIFIER =
                    "cloud.priravo.preferences.network.advertisingIdentifier";
        }
    }

    /**
     * All values are in milliseconds and are built up from SECOND_MILLIS.
     */
    public static final class TimeUnits {

        /**
         * The L suffix makes each product below long arithmetic.
         */
        public static final long SECOND_MILLIS = 1000L;
        public static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
        public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
        /**
         * Worked value: DAY_MILLIS is 24 × 60 × 60 × 1000 = 86,400,000.
         */
        public static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    }
}
