/*
 * Builds StoreCardUseCase instances for Dagger. create stores a SharedPreferencesUtil provider;
 * get reads that provider and passes the value to newInstance, which calls the StoreCardUseCase
 * constructor.
 */
package br.com.pritedor.wallet.domain.use_cases;

import br.com.pritedor.wallet.data.SharedPreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoreCardUseCase_Factory implements Factory<StoreCardUseCase> {
  private final Provider<SharedPreferencesUtil> sharedpreferencesProvider;

  private StoreCardUseCase_Factory(Provider<SharedPreferencesUtil> sharedpreferencesProvider) {
    this.sharedpreferencesProvider = sharedpreferencesProvider;
  }

  @Override
  public StoreCardUseCase get() {
    return newInstance(sharedpreferencesProvider.get());
  }

  public static StoreCardUseCase_Factory create(
      Provider<SharedPreferencesUtil> sharedpreferencesProvider) {
    return new StoreCardUseCase_Factory(sharedpreferencesProvider);
  }

  /**
   * Static, so a caller holding a SharedPreferencesUtil can build the use case directly without
   * going through the provider.
   */
  public static StoreCardUseCase newInstance(SharedPreferencesUtil sharedpreferences) {
    return new StoreCardUseCase(sharedpreferences);
  }
}
