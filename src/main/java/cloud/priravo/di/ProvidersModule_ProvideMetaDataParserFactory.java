/*
 * Supplies a MetaDataParser by passing the provided Context to the module's provideDeviceHelper
 * method on each get(), and refuses a null result.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.utils.MetaDataParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideMetaDataParserFactory implements Factory<MetaDataParser> {
  private final ProxiModule module;
  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideMetaDataParserFactory(
      ProxiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MetaDataParser get() {
    // get() and the static helper below share one route, so code that already holds a Context can
    // call the static form directly and get the same null check.
    return provideMetaDataParser(module, contextProvider.get());
  }

  public static ProvidersModule_ProvideMetaDataParserFactory create(
      ProxiModule module,
      Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideMetaDataParserFactory(module, contextProvider);
  }

  public static MetaDataParser provideMetaDataParser(
      ProxiModule instance,
      Context context) {
    // The module method called is provideDeviceHelper, and its result is returned as the
    // MetaDataParser; a null result raises NullPointerException.
    return Preconditions.checkNotNull(instance.provideDeviceHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
