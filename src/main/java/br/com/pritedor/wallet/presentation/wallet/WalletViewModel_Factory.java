/*
 * Builds WalletViewModel instances for Dagger from four dependencies: a card lookup use case, a
 * card data use case, a card deletion use case and FirebaseAnalytics. create stores one provider
 * per dependency, and each get reads all four and passes them positionally to newInstance, which
 * calls the WalletViewModel constructor, so every get can return a new view model.
 */
package br.com.pritedor.wallet.presentation.wallet;

import br.com.pritedor.wallet.domain.use_cases.DeleteCardUseCase;
import br.com.pritedor.wallet.domain.use_cases.GetCardDataUseCase;
import br.com.pritedor.wallet.domain.use_cases.GetCardUseCase;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  /**
   * Provider fields line up one-to-one with WalletViewModel constructor parameters, in the order
   * newInstance receives them.
   */
  private final Provider<GetCardUseCase> getCardUseCaseProvider;

  private final Provider<GetCardDataUseCase> getCardDataUseCaseProvider;

  private final Provider<DeleteCardUseCase> deleteCardUseCaseProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  private WalletViewModel_Factory(Provider<GetCardUseCase> getCardUseCaseProvider,
      Provider<GetCardDataUseCase> getCardDataUseCaseProvider,
      Provider<DeleteCardUseCase> deleteCardUseCaseProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.getCardUseCaseProvider = getCardUseCaseProvider;
    this.getCardDataUseCaseProvider = getCardDataUseCaseProvider;
    this.deleteCardUseCaseProvider = deleteCardUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public WalletViewModel get() {
    // Order must match the constructor: get card, card data, delete, then analytics; any
    // constructor change needs this call and newInstance updated together.
    return newInstance(getCardUseCaseProvider.get(), getCardDataUseCaseProvider.get(), deleteCardUseCaseProvider.get(), analyticsProvider.get());
  }

  public static WalletViewModel_Factory create(
      Provider<GetCardUseCase> getCardUseCaseProvider,
      Provider<GetCardDataUseCase> getCardDataUseCaseProvider,
      Provider<DeleteCardUseCase> deleteCardUseCaseProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new WalletViewModel_Factory(getCardUseCaseProvider, getCardDataUseCaseProvider, deleteCardUseCaseProvider, analyticsProvider);
  }

  /**
   * Static path for callers that already hold the four dependencies and do not need providers.
   */
  public static WalletViewModel newInstance(GetCardUseCase getCardUseCase,
      GetCardDataUseCase getCardDataUseCase, DeleteCardUseCase deleteCardUseCase,
      FirebaseAnalytics analytics) {
    return new WalletViewModel(getCardUseCase, getCardDataUseCase, deleteCardUseCase, analytics);
  }
}
