/*
 * Dagger Factory that resolves a Context and a Gson on each get() and passes them to
 * ProxiModule.provideFileManager, returning the FileManager it builds. The static
 * provideFileManager holds the module call and the null check, so it works without a factory
 * instance; the constructor and create() only store references.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.interfaces.FileManager;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideFileManagerFactory implements Factory<FileManager> {
  private final ProxiModule module;

  private final Provider<Context> contextProvider;

  /**
   * Gson comes from its own provider, so which Gson binding feeds the file manager is decided by
   * whoever builds this factory.
   */
  private final Provider<Gson> gsonProvider;

  public ProvidersModule_ProvideFileManagerFactory(
      ProxiModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FileManager get() {
    return provideFileManager(module, contextProvider.get(), gsonProvider.get());
  }

  public static ProvidersModule_ProvideFileManagerFactory create(
      ProxiModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new ProvidersModule_ProvideFileManagerFactory(module, contextProvider, gsonProvider);
  }

  public static FileManager provideFileManager(ProxiModule module, Context context, Gson gson) {
    FileManager manager = module.provideFileManager(context, gson);
    // A null FileManager from the module throws a NullPointerException with this message.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
