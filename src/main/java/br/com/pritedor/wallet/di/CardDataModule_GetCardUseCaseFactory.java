/*
 * Supplies GetCardUseCase to Dagger from a SharedPreferencesUtil: get reads one from the stored
 * provider, then the static getCardUseCase passes it to CardDataModule.INSTANCE and returns the
 * checked result.
 */
package br.com.pritedor.wallet.di;

import br.com.pritedor.wallet.data.SharedPreferencesUtil;
import br.com.pritedor.wallet.domain.use_cases.GetCardUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CardDataModule_GetCardUseCaseFactory implements Factory<GetCardUseCase> {
  private final Provider<SharedPreferencesUtil> sharedPreferencesProvider;

  private CardDataModule_GetCardUseCaseFactory(
      Provider<SharedPreferencesUtil> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GetCardUseCase get() {
    // No instance is cached here; each get call runs the module method again with whatever the
    // provider returns.
    return getCardUseCase(sharedPreferencesProvider.get());
  }

  public static CardDataModule_GetCardUseCaseFactory create(
      Provider<SharedPreferencesUtil> sharedPreferencesProvider) {
    return new CardDataModule_GetCardUseCaseFactory(sharedPreferencesProvider);
  }

  public static GetCardUseCase getCardUseCase(SharedPreferencesUtil sharedPreferences) {
    // checkNotNullFromProvides rejects a null return with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CardDataModule.INSTANCE.getCardUseCase(sharedPreferences));
  }
}
