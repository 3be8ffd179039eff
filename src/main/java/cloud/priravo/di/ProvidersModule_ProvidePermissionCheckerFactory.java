/*
 * Supplies a PermissionChecker by passing the provided Context to the module's
 * providePermissionChecker on each get(); a null result is refused.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.PermissionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvidePermissionCheckerFactory implements Factory<PermissionChecker> {
  private final ProxiModule module;
  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvidePermissionCheckerFactory(
      ProxiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionChecker get() {
    // The Context is resolved on each call rather than at construction, so building this factory
    // creates no dependencies.
    return providePermissionChecker(module, contextProvider.get());
  }

  public static ProvidersModule_ProvidePermissionCheckerFactory create(
      ProxiModule module,
      Provider<Context> contextProvider) {
    return new ProvidersModule_ProvidePermissionCheckerFactory(module, contextProvider);
  }

  public static PermissionChecker providePermissionChecker(
      ProxiModule instance,
      Context context) {
    // Null from the module throws NullPointerException, so injection sites needing a
    // PermissionChecker always get a non-null value or an exception.
    return Preconditions.checkNotNull(instance.providePermissionChecker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
