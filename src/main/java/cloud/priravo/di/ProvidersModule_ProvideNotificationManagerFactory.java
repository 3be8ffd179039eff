/*
 * Supplies a NotificationManager by passing the provided Context to the module's
 * provideNotificationManager on each get(); a null result is refused.
 */
package cloud.priravo.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final ProxiModule module;
  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideNotificationManagerFactory(
      ProxiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // No caching: each call asks the Context provider and the module again, so every injection of
    // this type triggers a fresh module call.
    return provideNotificationManager(module, contextProvider.get());
  }

  public static ProvidersModule_ProvideNotificationManagerFactory create(
      ProxiModule module,
      Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideNotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager provideNotificationManager(
      ProxiModule instance,
      Context context) {
    // A null manager becomes a NullPointerException with a fixed message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
