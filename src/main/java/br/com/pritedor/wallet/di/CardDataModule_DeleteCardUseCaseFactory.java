/*
 * Supplies DeleteCardUseCase to Dagger through the singleton CardDataModule. get fetches a
 * SharedPreferencesUtil from the stored provider and hands it to the static deleteCardUseCase,
 * which calls the module method and checks its result.
 */
package br.com.pritedor.wallet.di;

import br.com.pritedor.wallet.data.SharedPreferencesUtil;
import br.com.pritedor.wallet.domain.use_cases.DeleteCardUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CardDataModule_DeleteCardUseCaseFactory implements Factory<DeleteCardUseCase> {
  private final Provider<SharedPreferencesUtil> sharedPreferencesProvider;

  private CardDataModule_DeleteCardUseCaseFactory(
      Provider<SharedPreferencesUtil> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DeleteCardUseCase get() {
    return deleteCardUseCase(sharedPreferencesProvider.get());
  }

  public static CardDataModule_DeleteCardUseCaseFactory create(
      Provider<SharedPreferencesUtil> sharedPreferencesProvider) {
    return new CardDataModule_DeleteCardUseCaseFactory(sharedPreferencesProvider);
  }

  public static DeleteCardUseCase deleteCardUseCase(SharedPreferencesUtil sharedPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // use case fails here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(CardDataModule.INSTANCE.deleteCardUseCase(sharedPreferences));
  }
}
