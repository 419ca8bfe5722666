/*
 * Supplies SharedPreferencesUtil to Dagger from an Android Context: get takes the Context from
 * contextProvider, and the static sharedPreferences passes it to CardDataModule.INSTANCE and
 * checks the result for null.
 */
package br.com.pritedor.wallet.di;

import android.content.Context;

import br.com.pritedor.wallet.data.SharedPreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CardDataModule_SharedPreferencesFactory implements Factory<SharedPreferencesUtil> {
  private final Provider<Context> contextProvider;

  private CardDataModule_SharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesUtil get() {
    // Each get call fetches the Context and calls the module method again; this factory keeps no
    // instance.
    return sharedPreferences(contextProvider.get());
  }

  public static CardDataModule_SharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new CardDataModule_SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferencesUtil sharedPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(CardDataModule.INSTANCE.sharedPreferences(context));
  }
}
