/*
 * Supplies WalletViewModel to Dagger from a GetCardUseCase, a DeleteCardUseCase, a
 * GetCardDataUseCase and FirebaseAnalytics. create stores one provider for each, and get resolves
 * all four on every call before passing them to the static providesWalletViewModel. That method
 * calls WalletPresentationModule.INSTANCE and rejects a null return. Nothing is cached, so every
 * get call runs the module method again.
 */
package br.com.pritedor.wallet.di;

import br.com.pritedor.wallet.domain.use_cases.DeleteCardUseCase;
import br.com.pritedor.wallet.domain.use_cases.GetCardDataUseCase;
import br.com.pritedor.wallet.domain.use_cases.GetCardUseCase;
import br.com.pritedor.wallet.presentation.wallet.WalletViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WalletPresentationModule_ProvidesWalletViewModelFactory implements Factory<WalletViewModel> {
  private final Provider<GetCardUseCase> getCardUseCaseProvider;

  private final Provider<DeleteCardUseCase> deleteCardUseCaseProvider;

  private final Provider<GetCardDataUseCase> getCardDataUseCaseProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  /**
   * Private so instances come only through create; the providers are kept exactly as passed in.
   */
  private WalletPresentationModule_ProvidesWalletViewModelFactory(
      Provider<GetCardUseCase> getCardUseCaseProvider,
      Provider<DeleteCardUseCase> deleteCardUseCaseProvider,
      Provider<GetCardDataUseCase> getCardDataUseCaseProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.getCardUseCaseProvider = getCardUseCaseProvider;
    this.deleteCardUseCaseProvider = deleteCardUseCaseProvider;
    this.getCardDataUseCaseProvider = getCardDataUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public WalletViewModel get() {
    // Resolves the providers left to right, get-card use case first and analytics last, in the
    // same order as the providesWalletViewModel parameters.
    return providesWalletViewModel(getCardUseCaseProvider.get(), deleteCardUseCaseProvider.get(), getCardDataUseCaseProvider.get(), analyticsProvider.get());
  }

  public static WalletPresentationModule_ProvidesWalletViewModelFactory create(
      Provider<GetCardUseCase> getCardUseCaseProvider,
      Provider<DeleteCardUseCase> deleteCardUseCaseProvider,
      Provider<GetCardDataUseCase> getCardDataUseCaseProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new WalletPresentationModule_ProvidesWalletViewModelFactory(getCardUseCaseProvider, deleteCardUseCaseProvider, getCardDataUseCaseProvider, analyticsProvider);
  }

  /**
   * Can be called with ready dependencies without any providers; a null from the module still
   * throws a NullPointerException.
   */
  public static WalletViewModel providesWalletViewModel(GetCardUseCase getCardUseCase,
      DeleteCardUseCase deleteCardUseCase, GetCardDataUseCase getCardDataUseCase,
      FirebaseAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(WalletPresentationModule.INSTANCE.providesWalletViewModel(getCardUseCase, deleteCardUseCase, getCardDataUseCase, analytics));
  }
}
