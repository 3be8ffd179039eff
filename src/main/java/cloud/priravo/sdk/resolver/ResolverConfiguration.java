package cloud.priravo.sdk.resolver;

/**
 * What the resolver needs to ask the server: the app key.
 */
public class ResolverConfiguration {

    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
