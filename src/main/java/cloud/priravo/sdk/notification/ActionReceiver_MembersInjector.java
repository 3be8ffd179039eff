/*
 * Members injector for ActionReceiver: injectMembers takes a NotificationCreator from the provider
 * and assigns it to the receiver's package-visible @Inject field, which ActionReceiver needs
 * before opening a clicked action.
 */
package cloud.priravo.sdk.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionReceiver_MembersInjector implements MembersInjector<ActionReceiver> {
  private final Provider<NotificationCreator> notificationCreatorProvider;

  public ActionReceiver_MembersInjector(Provider<NotificationCreator> notificationCreatorProvider) {
    this.notificationCreatorProvider = notificationCreatorProvider;
  }

  public static MembersInjector<ActionReceiver> create(Provider<NotificationCreator> notificationCreatorProvider) {
    return new ActionReceiver_MembersInjector(notificationCreatorProvider);
  }

  @Override
  public void injectMembers(ActionReceiver instance) {
    // The provider is asked on every injection, so its scope decides whether receivers share one
    // instance.
    injectNotificationCreator(instance, notificationCreatorProvider.get());
  }

  public static void injectNotificationCreator(ActionReceiver instance, NotificationCreator notificationCreator) {
    instance.notificationCreator = notificationCreator;
  }
}
