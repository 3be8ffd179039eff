/*
 * Sets the three injected fields of a ProxiSdk instance from their providers. The component calls
 * injectMembers, which asks each provider for a value at that moment and writes it through the
 * static inject methods. Those methods assign the package-visible fields directly, which works
 * only because this class shares ProxiSdk's package.
 */
package cloud.priravo;

import cloud.priravo.sdk.AttributesManager;
import cloud.priravo.sdk.firebase.FcmManager;
import cloud.priravo.sdk.notification.NotificationCreator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProxiCloudSdk_MembersInjector implements MembersInjector<ProxiSdk> {
  private final Provider<NotificationCreator> notificationCreatorProvider;

  private final Provider<FcmManager> fcmManagerProvider;

  private final Provider<AttributesManager> attributesManagerProvider;

  public ProxiCloudSdk_MembersInjector(Provider<NotificationCreator> notificationCreatorProvider, Provider<FcmManager> fcmManagerProvider, Provider<AttributesManager> attributesManagerProvider) {
    this.notificationCreatorProvider = notificationCreatorProvider;
    this.fcmManagerProvider = fcmManagerProvider;
    this.attributesManagerProvider = attributesManagerProvider;
  }

  public static MembersInjector<ProxiSdk> create(Provider<NotificationCreator> notificationCreatorProvider, Provider<FcmManager> fcmManagerProvider, Provider<AttributesManager> attributesManagerProvider) {
    return new ProxiCloudSdk_MembersInjector(notificationCreatorProvider, fcmManagerProvider, attributesManagerProvider);
  }

  @Override
  public void injectMembers(ProxiSdk instance) {
    // The providers are asked on every call, in this order, so a second injection may hand over
    // new objects if a provider does not keep one.
    injectNotificationCreator(instance, notificationCreatorProvider.get());
    injectFcmManager(instance, fcmManagerProvider.get());
    injectAttributesManager(instance, attributesManagerProvider.get());
  }

  /**
   * Static so a single field can be set without building an injector.
   */
  public static void injectNotificationCreator(ProxiSdk instance, NotificationCreator notificationCreator) {
    instance.notificationCreator = notificationCreator;
  }

  public static void injectFcmManager(ProxiSdk instance, FcmManager fcmManager) {
    instance.fcmManager = fcmManager;
  }

  public static void injectAttributesManager(ProxiSdk instance, AttributesManager attributesManager) {
    instance.attributesManager = attributesManager;
  }
}
