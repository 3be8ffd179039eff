/*
 * Sets the FcmManager field of a ProxiCloudFcmService from its provider; the service has this done
 * in onCreate through the component, after ProxiSdk.init has set that component up.
 */
package cloud.priravo.sdk.firebase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProxiCloudFcmService_MembersInjector implements MembersInjector<ProxiCloudFcmService> {
  private final Provider<FcmManager> fcmManagerProvider;

  public ProxiCloudFcmService_MembersInjector(Provider<FcmManager> fcmManagerProvider) {
    this.fcmManagerProvider = fcmManagerProvider;
  }

  public static MembersInjector<ProxiCloudFcmService> create(Provider<FcmManager> fcmManagerProvider) {
    return new ProxiCloudFcmService_MembersInjector(fcmManagerProvider);
  }

  @Override
  public void injectMembers(ProxiCloudFcmService instance) {
    // The provider is asked at injection time, not when this injector is built.
    injectFcmManager(instance, fcmManagerProvider.get());
  }

  public static void injectFcmManager(ProxiCloudFcmService instance, FcmManager fcmManager) {
    instance.fcmManager = fcmManager;
  }
}
