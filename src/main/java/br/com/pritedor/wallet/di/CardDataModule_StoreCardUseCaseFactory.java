/*
 * Supplies StoreCardUseCase to Dagger: get pulls a SharedPreferencesUtil from the stored provider
 * and passes it to the static storeCardUseCase, which calls CardDataModule.INSTANCE and checks the
 * result.
 */
package br.com.pritedor.wallet.di;

import br.com.pritedor.wallet.data.SharedPreferencesUtil;
import br.com.pritedor.wallet.domain.use_cases.StoreCardUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CardDataModule_StoreCardUseCaseFactory implements Factory<StoreCardUseCase> {
  private final Provider<SharedPreferencesUtil> sharedPreferencesProvider;

  private CardDataModule_StoreCardUseCaseFactory(
      Provider<SharedPreferencesUtil> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public StoreCardUseCase get() {
    // The preferences helper is resolved per call, so this factory holds no use case between
    // calls.
    return storeCardUseCase(sharedPreferencesProvider.get());
  }

  public static CardDataModule_StoreCardUseCaseFactory create(
      Provider<SharedPreferencesUtil> sharedPreferencesProvider) {
    return new CardDataModule_StoreCardUseCaseFactory(sharedPreferencesProvider);
  }

  public static StoreCardUseCase storeCardUseCase(SharedPreferencesUtil sharedPreferences) {
    // A null from the module method triggers a NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(CardDataModule.INSTANCE.storeCardUseCase(sharedPreferences));
  }
}
