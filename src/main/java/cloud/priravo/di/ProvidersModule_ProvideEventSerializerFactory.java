/*
 * Dagger Factory that supplies a Gson through ProxiModule.provideEventGson, a different module
 * method from the one the plain Gson factory calls. get() calls the module again each time and
 * fails with a NullPointerException on a null result.
 */
package cloud.priravo.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvideEventSerializerFactory implements Factory<Gson> {
  private final ProxiModule module;

  public ProvidersModule_ProvideEventSerializerFactory(ProxiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideEventSerializer(module);
  }

  public static ProvidersModule_ProvideEventSerializerFactory create(ProxiModule module) {
    return new ProvidersModule_ProvideEventSerializerFactory(module);
  }

  public static Gson provideEventSerializer(ProxiModule module) {
    Gson gson = module.provideEventGson();
    Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
    return gson;
  }
}
