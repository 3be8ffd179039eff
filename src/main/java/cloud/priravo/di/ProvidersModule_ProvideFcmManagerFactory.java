/*
 * Dagger Factory that builds an FcmManager through ProxiModule.provideFirebaseNotifier from five
 * dependencies: a BeaconActionHistoryPublisher, a LocationHelper, a NotificationCreator, a
 * SharedPreferences and a Context. Each get() resolves all five providers in that order and passes
 * them through the static provideFcmManager, which can also be called directly with resolved
 * values. Nothing is cached between calls, and a null from the module ends in a
 * NullPointerException.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.analytics.BeaconActionHistoryPublisher;
import cloud.priravo.sdk.firebase.FcmManager;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.notification.NotificationCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideFcmManagerFactory implements Factory<FcmManager> {
  private final ProxiModule module;

  private final Provider<BeaconActionHistoryPublisher> analyticsPublisherProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<NotificationCreator> notificationCreatorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers unresolved, so constructing the factory does not create the publisher or
   * any other dependency.
   */
  public ProvidersModule_ProvideFcmManagerFactory(
      ProxiModule module,
      Provider<BeaconActionHistoryPublisher> analyticsPublisherProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<NotificationCreator> notificationCreatorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.analyticsPublisherProvider = analyticsPublisherProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.notificationCreatorProvider = notificationCreatorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FcmManager get() {
    // Providers are resolved left to right on each call, so if one throws, the later ones are
    // never fetched and the module is not called.
    return provideFcmManager(
        module,
        analyticsPublisherProvider.get(),
        locationHelperProvider.get(),
        notificationCreatorProvider.get(),
        sharedPreferencesProvider.get(),
        contextProvider.get());
  }

  public static ProvidersModule_ProvideFcmManagerFactory create(
      ProxiModule module,
      Provider<BeaconActionHistoryPublisher> analyticsPublisherProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<NotificationCreator> notificationCreatorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideFcmManagerFactory(
        module,
        analyticsPublisherProvider,
        locationHelperProvider,
        notificationCreatorProvider,
        sharedPreferencesProvider,
        contextProvider);
  }

  public static FcmManager provideFcmManager(
      ProxiModule module,
      BeaconActionHistoryPublisher analyticsPublisher,
      LocationHelper locationHelper,
      NotificationCreator notificationCreator,
      SharedPreferences preferences,
      Context context) {
    // The module method is named provideFirebaseNotifier, and it receives the arguments unchanged
    // and in the same order.
    FcmManager fcmManager =
        module.provideFirebaseNotifier(
            analyticsPublisher, locationHelper, notificationCreator, preferences, context);
    // A null FcmManager throws a NullPointerException with this message rather than being handed
    // to callers.
    Preconditions.checkNotNull(fcmManager, "Cannot return null from a non-@Nullable @Provides method");
    return fcmManager;
  }
}
