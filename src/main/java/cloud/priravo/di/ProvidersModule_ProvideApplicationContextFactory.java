/*
 * Dagger Factory whose only dependency is a ProxiModule instance. get() and the static
 * provideApplicationContext both come down to module.provideContext() plus a null check.
 */
package cloud.priravo.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Context from ProxiModule.provideContext. Nothing is cached between get() calls.
 */
public final class ProvidersModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final ProxiModule module;

  public ProvidersModule_ProvideApplicationContextFactory(ProxiModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }

  public static ProvidersModule_ProvideApplicationContextFactory create(ProxiModule module) {
    return new ProvidersModule_ProvideApplicationContextFactory(module);
  }

  public static Context provideApplicationContext(ProxiModule module) {
    Context context = module.provideContext();
    // A null Context from the module throws a NullPointerException with this message instead of
    // being returned.
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
