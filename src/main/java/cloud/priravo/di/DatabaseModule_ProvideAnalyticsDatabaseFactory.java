/*
 * Dagger Factory that builds an AnalyticsDatabase by calling a DatabaseModule instance, with a
 * Context fetched from its provider when get() runs. get() delegates to the static
 * provideAnalyticsDatabase, which rejects a null result; create() and the constructor only store
 * the two references.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.analytics.database.AnalyticsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAnalyticsDatabaseFactory
    implements Factory<AnalyticsDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAnalyticsDatabaseFactory(
      DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsDatabase get() {
    return provideAnalyticsDatabase(module, contextProvider.get());
  }

  public static DatabaseModule_ProvideAnalyticsDatabaseFactory create(
      DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideAnalyticsDatabaseFactory(module, contextProvider);
  }

  public static AnalyticsDatabase provideAnalyticsDatabase(DatabaseModule module, Context context) {
    AnalyticsDatabase database = module.provideAnalyticsDatabase(context);
    // Throws a NullPointerException with this message if the module returned null, so callers
    // never receive a null database.
    Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
