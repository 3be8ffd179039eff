/*
 * Supplies one GeohashProvider for the graph. When the location-services check passes it is a
 * fused-location implementation, and otherwise it is a null provider.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.location.PlayServicesLocationHelperImpl;
import cloud.priravo.sdk.location.GeohashProvider;
import cloud.priravo.sdk.location.NullGeohashProvider;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.utils.LocationServicesCheck;

import com.google.android.gms.location.LocationServices;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class LocationModule {

    @Provides
    @Singleton
    public static GeohashProvider provideLocationService(Context applicationContext,
                                                         PermissionChecker permissionChecker,
                                                         @Named("realSettingsManager") SettingsManager settingsManager) {

        // This check runs only when the singleton is first built, so the choice stays fixed
        // afterwards. The implementation gets the same "realSettingsManager" instance that
        // ProxiModule's consumers use.
        if (LocationServicesCheck.isAvailable(applicationContext)) {
            return new PlayServicesLocationHelperImpl(LocationServices.getFusedLocationProviderClient(applicationContext), permissionChecker, settingsManager);
        }
        else {
            return new NullGeohashProvider();
        }
    }
}
