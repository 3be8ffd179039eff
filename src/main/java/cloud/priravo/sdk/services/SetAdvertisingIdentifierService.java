/*
 * Job service that records an advertising identifier with the platform identifier. It has two
 * entry points that share one job id. A deprecated one passes an identifier supplied by the host
 * app. The other passes a GDPR consent flag. onHandleWork prefers a non-empty host identifier.
 * Otherwise it uses the consent flag either to clear the identifier or to look it up through
 * Google Play services' AdvertisingIdClient. That lookup is a blocking call that runs on the job's
 * worker thread.
 */
package cloud.priravo.sdk.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.SdkLog;
import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

public class SetAdvertisingIdentifierService extends FixedJobIntentService {
    /**
     * The named qualifier selects which PlatformIdentifier binding is injected.
     */
    @Inject @Named("androidPlatformIdentifier") PlatformIdentifier platformIdentifier;

    /**
     * Sets the Advertising Identifier.
     */
    @Deprecated
    public static void setAdvertisingIdentifier(final Context context, final String advertisingIdentifier) {
        final Intent intent = new Intent();
        intent.putExtra("ADVERTISING_IDENTIFIER", advertisingIdentifier);
        final String jobId = SetAdvertisingIdentifierService.class.getName();
        // Uses the same job id as setGdprConsent, since both derive it from this class's name.
        enqueueWork(context, SetAdvertisingIdentifierService.class, jobId.hashCode(), intent);
    }

    public static void setGdprConsent(final Context context, boolean gdprConsentGiven) {
        final Intent intent = new Intent();
        // This intent carries no identifier extra, so onHandleWork always takes the consent path
        // for it.
        intent.putExtra("GDPR_CONSENT_GIVEN", gdprConsentGiven);
        final String jobId = SetAdvertisingIdentifierService.class.getName();
        enqueueWork(context, SetAdvertisingIdentifierService.class, jobId.hashCode(), intent);
    }

    /**
     * Sets the Advertising Identifier provided by the host application.
     */
    @Deprecated
    private void applyAdvertisingIdentifier(final String advertisingIdentifier) {
        platformIdentifier.setAdvertisingIdentifier(advertisingIdentifier);
    }

    /**
     * Fetches the Advertising Identifier if possible.
     * This call is blocking, do not call from the main thread.
     */
    private void fetchAdvertisingIdentifier(boolean gdprConsentGiven) {
        if (!gdprConsentGiven) {
            // Without consent, the stored identifier is actively cleared rather than left as it
            // was.
            platformIdentifier.setAdvertisingIdentifier(null);
            return;
        }

        try {
            // Blocking is acceptable here because the method is only reached from onHandleWork,
            // which runs off the main thread.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());

            // A null info or an empty id leaves whatever identifier was stored before. Of the
            // lookup outcomes, only limit-ad-tracking clears it.
            if (info == null) {
                SdkLog.logger.warn("AdvertisingIdClient.Info is null");
                return;
            }

            if (info.isLimitAdTrackingEnabled()) {
                // user explicitly disabled advertising identifiers
                platformIdentifier.setAdvertisingIdentifier(null);
                return;
            }

            if (TextUtils.isEmpty(info.getId())) {
                SdkLog.logger.warn("AdvertisingId provided by AdvertisingIdClient is null or empty");
                return;
            }

            platformIdentifier.setAdvertisingIdentifier(info.getId());
        } catch (IOException e) {
            SdkLog.logger.error("could not fetch the advertising identifier because of an IO Exception ", e);
        } catch (GooglePlayServicesNotAvailableException e) {
            SdkLog.logger.error("play services not available! ", e);
        } catch (GooglePlayServicesRepairableException e) {
            SdkLog.logger.error("play services need repairing ", e);
        } catch (Exception e) {
            SdkLog.logger.error("could not fetch the advertising identifier because of an unknown error ", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        ProxiSdk.init(applicationContext);

        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String clientProvidedAdvertisingIdentifier = intent.getStringExtra("ADVERTISING_IDENTIFIER");

        // use the client provided identifier if available
        if (!TextUtils.isEmpty(clientProvidedAdvertisingIdentifier)) {
            applyAdvertisingIdentifier(clientProvidedAdvertisingIdentifier);
            return;
        }

        // A missing consent extra reads as false, so the example above ends by clearing the
        // identifier.
        boolean gdprConsentGiven = intent.getBooleanExtra("GDPR_CONSENT_GIVEN", false);
        fetchAdvertisingIdentifier(gdprConsentGiven);
    }
}
