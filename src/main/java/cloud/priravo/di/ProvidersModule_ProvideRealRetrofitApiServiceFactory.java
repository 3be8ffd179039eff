/*
 * Supplies a RetrofitApiService by fetching a Context, a Gson instance and a PlatformIdentifier
 * from their providers and passing them to the module's provideRetrofitApiService. The Transport
 * factory in this package takes a provider of this same type as its input. Each get() resolves all
 * three inputs again and calls the module again. A null service is refused before it is returned.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;
import cloud.priravo.sdk.internal.transport.RetrofitApiService;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Use the real retrofit API service
 */
public final class ProvidersModule_ProvideRealRetrofitApiServiceFactory implements Factory<RetrofitApiService> {
  private final ProxiModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PlatformIdentifier> platformIdentifierProvider;

  public ProvidersModule_ProvideRealRetrofitApiServiceFactory(
      ProxiModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<PlatformIdentifier> platformIdentifierProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.platformIdentifierProvider = platformIdentifierProvider;
  }

  @Override
  public RetrofitApiService get() {
    // Dependencies are fetched on each call in argument order: context, then gson, then platform
    // identifier; an exception from any one stops the module call.
    return provideRealRetrofitApiService(module, contextProvider.get(), gsonProvider.get(), platformIdentifierProvider.get());
  }

  public static ProvidersModule_ProvideRealRetrofitApiServiceFactory create(
      ProxiModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<PlatformIdentifier> platformIdentifierProvider) {
    return new ProvidersModule_ProvideRealRetrofitApiServiceFactory(module, contextProvider, gsonProvider, platformIdentifierProvider);
  }

  public static RetrofitApiService provideRealRetrofitApiService(
      ProxiModule instance,
      Context context,
      Gson gson,
      PlatformIdentifier platformIdentifier) {
    // The static name provideRealRetrofitApiService differs from the module method
    // provideRetrofitApiService that it calls; a null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideRetrofitApiService(context, gson, platformIdentifier), "Cannot return null from a non-@Nullable @Provides method");
  }
}
