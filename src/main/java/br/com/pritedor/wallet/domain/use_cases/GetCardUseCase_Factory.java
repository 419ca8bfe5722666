/*
 * Builds GetCardUseCase instances for Dagger. A provider of SharedPreferencesUtil is captured by
 * create, and each get reads it and forwards the result to newInstance, which calls the
 * constructor.
 */
package br.com.pritedor.wallet.domain.use_cases;

import br.com.pritedor.wallet.data.SharedPreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetCardUseCase_Factory implements Factory<GetCardUseCase> {
  private final Provider<SharedPreferencesUtil> sharedPreferencesProvider;

  private GetCardUseCase_Factory(Provider<SharedPreferencesUtil> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GetCardUseCase get() {
    // The provider is read on every call, so each get yields a fresh use case built from whatever
    // the provider returns at that moment.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static GetCardUseCase_Factory create(
      Provider<SharedPreferencesUtil> sharedPreferencesProvider) {
    return new GetCardUseCase_Factory(sharedPreferencesProvider);
  }

  public static GetCardUseCase newInstance(SharedPreferencesUtil sharedPreferences) {
    return new GetCardUseCase(sharedPreferences);
  }
}
