/*
 * Dagger Factory that builds a BeaconActionHistoryPublisher from six dependencies: Transport,
 * Clock, HandlerManager, SharedPreferences, Gson and AnalyticsDatabase. Each get() resolves every
 * provider once, in the order the module method takes them, and passes the values through the
 * static helper to ProxiModule.provideBeaconActionHistoryPublisher. Nothing is cached, so each
 * call invokes the module again. A null publisher raises a NullPointerException.
 */
package cloud.priravo.di;

import android.content.SharedPreferences;

import cloud.priravo.analytics.BeaconActionHistoryPublisher;
import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideBeaconActionHistoryPublisherFactory
    implements Factory<BeaconActionHistoryPublisher> {
  private final ProxiModule module;

  private final Provider<Transport> transportProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<HandlerManager> handlerManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AnalyticsDatabase> analyticsDatabaseProvider;

  /**
   * Stores the providers without resolving them, so building the factory creates none of the
   * dependencies; they are first created when get() runs.
   */
  public ProvidersModule_ProvideBeaconActionHistoryPublisherFactory(
      ProxiModule module,
      Provider<Transport> transportProvider,
      Provider<Clock> clockProvider,
      Provider<HandlerManager> handlerManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<AnalyticsDatabase> analyticsDatabaseProvider) {
    this.module = module;
    this.transportProvider = transportProvider;
    this.clockProvider = clockProvider;
    this.handlerManagerProvider = handlerManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.analyticsDatabaseProvider = analyticsDatabaseProvider;
  }

  @Override
  public BeaconActionHistoryPublisher get() {
    // The six parameter types are all distinct, so swapping two arguments fails to compile. Adding
    // a dependency, though, means updating the fields, the constructor, create(), get() and the
    // static method together.
    return provideBeaconActionHistoryPublisher(
        module,
        transportProvider.get(),
        clockProvider.get(),
        handlerManagerProvider.get(),
        sharedPreferencesProvider.get(),
        gsonProvider.get(),
        analyticsDatabaseProvider.get());
  }

  /**
   * Takes the same arguments, in the same order, as the constructor; keep the two in step when the
   * dependency list changes.
   */
  public static ProvidersModule_ProvideBeaconActionHistoryPublisherFactory create(
      ProxiModule module,
      Provider<Transport> transportProvider,
      Provider<Clock> clockProvider,
      Provider<HandlerManager> handlerManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<AnalyticsDatabase> analyticsDatabaseProvider) {
    return new ProvidersModule_ProvideBeaconActionHistoryPublisherFactory(
        module,
        transportProvider,
        clockProvider,
        handlerManagerProvider,
        sharedPreferencesProvider,
        gsonProvider,
        analyticsDatabaseProvider);
  }

  public static BeaconActionHistoryPublisher provideBeaconActionHistoryPublisher(
      ProxiModule module,
      Transport transport,
      Clock clock,
      HandlerManager handlerManager,
      SharedPreferences preferences,
      Gson gson,
      AnalyticsDatabase database) {
    // All six values pass unchanged, in the same order, to the module method.
    BeaconActionHistoryPublisher publisher =
        module.provideBeaconActionHistoryPublisher(
            transport, clock, handlerManager, preferences, gson, database);
    // A null publisher throws a NullPointerException with this message instead of reaching
    // callers.
    Preconditions.checkNotNull(publisher, "Cannot return null from a non-@Nullable @Provides method");
    return publisher;
  }
}
