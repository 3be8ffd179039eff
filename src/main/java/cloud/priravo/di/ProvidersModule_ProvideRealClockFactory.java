/*
 * Supplies the Clock binding by calling the module's provideClock with no inputs and refusing a
 * null result; each get() calls the module again.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.internal.interfaces.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Use the real system clock
 */
public final class ProvidersModule_ProvideRealClockFactory implements Factory<Clock> {
  private final ProxiModule module;

  public ProvidersModule_ProvideRealClockFactory(ProxiModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideRealClock(module);
  }

  public static ProvidersModule_ProvideRealClockFactory create(ProxiModule module) {
    return new ProvidersModule_ProvideRealClockFactory(module);
  }

  public static Clock provideRealClock(ProxiModule instance) {
    // provideClock takes no arguments, so this factory holds no providers; a null from it raises
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
