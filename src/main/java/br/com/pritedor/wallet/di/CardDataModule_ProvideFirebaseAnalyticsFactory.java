/*
 * Dagger factory that gets FirebaseAnalytics from CardDataModule's provider method and checks that
 * the result is not null.
 */
package br.com.pritedor.wallet.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Context is fetched from its provider on every get() and handed to the module.
 */
public final class CardDataModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final Provider<Context> contextProvider;

  private CardDataModule_ProvideFirebaseAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // Nothing is cached here, so each get() makes a new call to the module.
    return provideFirebaseAnalytics(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to get an instance.
   */
  public static CardDataModule_ProvideFirebaseAnalyticsFactory create(
      Provider<Context> contextProvider) {
    return new CardDataModule_ProvideFirebaseAnalyticsFactory(contextProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
    // Being static, this can supply the value without building a factory.
    return Preconditions.checkNotNullFromProvides(CardDataModule.INSTANCE.provideFirebaseAnalytics(context));
  }
}
