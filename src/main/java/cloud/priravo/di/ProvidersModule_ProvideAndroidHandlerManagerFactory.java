/*
 * Dagger Factory for HandlerManager whose only dependency is a ProxiModule instance. get() and the
 * static provideAndroidHandlerManager share one path, which fails with a NullPointerException if
 * the module returns null.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.internal.interfaces.HandlerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies HandlerManager from ProxiModule.provideHandlerManager. Each get() calls the module
 * again, with nothing cached.
 */
public final class ProvidersModule_ProvideAndroidHandlerManagerFactory
    implements Factory<HandlerManager> {
  private final ProxiModule module;

  public ProvidersModule_ProvideAndroidHandlerManagerFactory(ProxiModule module) {
    this.module = module;
  }

  @Override
  public HandlerManager get() {
    return provideAndroidHandlerManager(module);
  }

  /**
   * Only wraps the constructor; it adds no check on the module reference.
   */
  public static ProvidersModule_ProvideAndroidHandlerManagerFactory create(ProxiModule module) {
    return new ProvidersModule_ProvideAndroidHandlerManagerFactory(module);
  }

  public static HandlerManager provideAndroidHandlerManager(ProxiModule module) {
    HandlerManager manager = module.provideHandlerManager();
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
