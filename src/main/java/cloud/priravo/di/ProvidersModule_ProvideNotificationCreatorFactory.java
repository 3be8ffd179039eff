/*
 * Supplies a NotificationCreator built by the module's provideNotificationHelper from a Context, a
 * MetaDataParser and SharedPreferences. Each get() pulls all three from their providers. It then
 * hands them to the static helper, which calls the module and rejects a null result. Nothing is
 * stored between calls, so each injection triggers a new module call.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.sdk.notification.NotificationCreator;
import cloud.priravo.utils.MetaDataParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideNotificationCreatorFactory implements Factory<NotificationCreator> {
  private final ProxiModule module;
  private final Provider<Context> contextProvider;
  private final Provider<MetaDataParser> metaDataParserProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProvidersModule_ProvideNotificationCreatorFactory(
      ProxiModule module,
      Provider<Context> contextProvider,
      Provider<MetaDataParser> metaDataParserProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.metaDataParserProvider = metaDataParserProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public NotificationCreator get() {
    // Context, parser and preferences are fetched in that order on each call; if fetching the
    // parser or the preferences throws, the module is never invoked.
    return provideNotificationCreator(module, contextProvider.get(), metaDataParserProvider.get(), sharedPreferencesProvider.get());
  }

  public static ProvidersModule_ProvideNotificationCreatorFactory create(
      ProxiModule module,
      Provider<Context> contextProvider,
      Provider<MetaDataParser> metaDataParserProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProvidersModule_ProvideNotificationCreatorFactory(module, contextProvider, metaDataParserProvider, sharedPreferencesProvider);
  }

  public static NotificationCreator provideNotificationCreator(
      ProxiModule instance,
      Context context,
      MetaDataParser metaDataParser,
      SharedPreferences sharedPrefs) {
    // The preferences go to the module as the third positional argument, after the parser, so this
    // order must match the module method's parameter list; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideNotificationHelper(context, metaDataParser, sharedPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
