/*
 * Immutable message carrying a channel list and the hasOneClick flag in public final fields.
 */
package pl.syvelia.paymentsmobile.dotpay.events;

import java.util.List;

import pl.syvelia.paymentsmobile.dotpay.model.Json.Channel;

public class AvailableChannelEvent {
    public final boolean hasOneClick;
    public final List<Channel> channels;

    public AvailableChannelEvent(boolean hasOneClick, List<Channel> channels) {
        this.hasOneClick = hasOneClick;
        this.channels = channels;
    }
}
