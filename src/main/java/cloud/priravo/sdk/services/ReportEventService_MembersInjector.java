/*
 * Fills the report service's publisher and location fields, each from its own provider. The
 * service calls injectMembers in onCreate, and each call makes one fresh request per provider.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.analytics.BeaconActionHistoryPublisher;
import cloud.priravo.sdk.location.GeohashProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportEventService_MembersInjector implements MembersInjector<ReportEventService> {
  private final Provider<BeaconActionHistoryPublisher> analyticsPublisherProvider;

  private final Provider<GeohashProvider> locationHelperProvider;

  public ReportEventService_MembersInjector(Provider<BeaconActionHistoryPublisher> analyticsPublisherProvider,
      Provider<GeohashProvider> locationHelperProvider) {
    this.analyticsPublisherProvider = analyticsPublisherProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  public static MembersInjector<ReportEventService> create(Provider<BeaconActionHistoryPublisher> analyticsPublisherProvider,
      Provider<GeohashProvider> locationHelperProvider) {
    return new ReportEventService_MembersInjector(analyticsPublisherProvider, locationHelperProvider);
  }

  @Override
  public void injectMembers(ReportEventService instance) {
    // Neither injection reads the other field, so the order of these two calls has no effect.
    injectAnalyticsPublisher(instance, analyticsPublisherProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
  }

  public static void injectAnalyticsPublisher(ReportEventService instance,
      BeaconActionHistoryPublisher analyticsPublisher) {
    // Direct writes to package-private fields require this class to stay in the service's package.
    instance.analyticsPublisher = analyticsPublisher;
  }

  public static void injectLocationHelper(ReportEventService instance,
      GeohashProvider locationHelper) {
    instance.locationHelper = locationHelper;
  }
}
