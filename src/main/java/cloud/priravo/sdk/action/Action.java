package cloud.priravo.sdk.action;

import android.net.Uri;

import java.util.UUID;

/**
 * A server-defined action: a message to show, with the address it opens. The instance uuid tells
 * apart each time the same action is handed out.
 */
public class Action {

    private final UUID uuid;
    private final String instanceUuid;
    private final String subject;
    private final String body;
    private final Uri uri;
    private final long delay;

    public Action(UUID uuid, String instanceUuid, String subject, String body, Uri uri, long delay) {
        this.uuid = uuid;
        this.instanceUuid = instanceUuid;
        this.subject = subject;
        this.body = body;
        this.uri = uri;
        this.delay = delay;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getInstanceUuid() {
        return instanceUuid;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Milliseconds to wait before the action is presented.
     */
    public long getDelay() {
        return delay;
    }
}
