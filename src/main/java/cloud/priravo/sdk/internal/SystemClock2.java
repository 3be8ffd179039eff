/*
 * Reads system wall-clock time, which moves if the user resets the clock.
 */
package cloud.priravo.sdk.internal;

import cloud.priravo.sdk.internal.interfaces.Clock;

public class SystemClock2 implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
