/*
 * Builds DeleteCardUseCase instances for Dagger. create wraps a provider of SharedPreferencesUtil,
 * and each get call asks that provider for a value and passes it to newInstance, which calls the
 * use case constructor.
 */
package br.com.pritedor.wallet.domain.use_cases;

import br.com.pritedor.wallet.data.SharedPreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteCardUseCase_Factory implements Factory<DeleteCardUseCase> {
  /**
   * Kept as a provider rather than a resolved value, so the lookup happens at each get and not
   * when the factory is built.
   */
  private final Provider<SharedPreferencesUtil> sharedPreferencesProvider;

  private DeleteCardUseCase_Factory(Provider<SharedPreferencesUtil> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DeleteCardUseCase get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static DeleteCardUseCase_Factory create(
      Provider<SharedPreferencesUtil> sharedPreferencesProvider) {
    return new DeleteCardUseCase_Factory(sharedPreferencesProvider);
  }

  public static DeleteCardUseCase newInstance(SharedPreferencesUtil sharedPreferences) {
    return new DeleteCardUseCase(sharedPreferences);
  }
}
