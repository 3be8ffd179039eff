/*
 * Supplies a ProxiJobScheduler by passing the provided Context to the module's provideJobScheduler
 * on each get(); a null result is refused.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.job.ProxiJobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideProxiJobSchedulerFactory implements Factory<ProxiJobScheduler> {
  private final ProxiModule module;
  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideProxiJobSchedulerFactory(
      ProxiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProxiJobScheduler get() {
    // The Context is fetched on every call, and the module is invoked each time; nothing here
    // reuses an earlier scheduler.
    return provideProxiJobScheduler(module, contextProvider.get());
  }

  public static ProvidersModule_ProvideProxiJobSchedulerFactory create(
      ProxiModule module,
      Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideProxiJobSchedulerFactory(module, contextProvider);
  }

  public static ProxiJobScheduler provideProxiJobScheduler(
      ProxiModule instance,
      Context context) {
    // The module method called is provideJobScheduler, while the static name here is
    // provideProxiJobScheduler; a null return throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideJobScheduler(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
