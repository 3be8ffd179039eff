package cloud.priravo.sdk;

import cloud.priravo.analytics.model.ActionConversion;

/**
 * What became of a presented action: stored as ActionConversion.type, which only ever rises.
 */
public enum Conversion {
    IGNORED(ActionConversion.TYPE_NONE),
    SUCCESS(ActionConversion.TYPE_DEFAULT);

    private final int value;

    Conversion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
