/*
 * Supplies CardFormViewModel to Dagger from four inputs: a ValidationFormUseCase, a
 * GetCardDataUseCase, a StoreCardUseCase and FirebaseAnalytics. create stores their providers, and
 * each get call resolves all four and passes them to the static providesCardFormViewModel. That
 * method delegates to CardFormPresentationModule.INSTANCE and rejects a null result. The factory
 * keeps no view model, so every get call runs the module method again.
 */
package br.com.pritedor.wallet.di;

import br.com.pritedor.wallet.domain.use_cases.GetCardDataUseCase;
import br.com.pritedor.wallet.domain.use_cases.StoreCardUseCase;
import br.com.pritedor.wallet.domain.use_cases.ValidationFormUseCase;
import br.com.pritedor.wallet.presentation.CardFormViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CardFormPresentationModule_ProvidesCardFormViewModelFactory implements Factory<CardFormViewModel> {
  private final Provider<ValidationFormUseCase> validationFormUseCaseProvider;

  private final Provider<GetCardDataUseCase> getCardDataUseCaseProvider;

  private final Provider<StoreCardUseCase> storeCardUseCaseProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  /**
   * Private so instances come only through create; the four providers are stored as given, with no
   * null check here.
   */
  private CardFormPresentationModule_ProvidesCardFormViewModelFactory(
      Provider<ValidationFormUseCase> validationFormUseCaseProvider,
      Provider<GetCardDataUseCase> getCardDataUseCaseProvider,
      Provider<StoreCardUseCase> storeCardUseCaseProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.validationFormUseCaseProvider = validationFormUseCaseProvider;
    this.getCardDataUseCaseProvider = getCardDataUseCaseProvider;
    this.storeCardUseCaseProvider = storeCardUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CardFormViewModel get() {
    // Arguments are resolved left to right, validation use case first and analytics last, matching
    // the parameter order of providesCardFormViewModel.
    return providesCardFormViewModel(validationFormUseCaseProvider.get(), getCardDataUseCaseProvider.get(), storeCardUseCaseProvider.get(), analyticsProvider.get());
  }

  public static CardFormPresentationModule_ProvidesCardFormViewModelFactory create(
      Provider<ValidationFormUseCase> validationFormUseCaseProvider,
      Provider<GetCardDataUseCase> getCardDataUseCaseProvider,
      Provider<StoreCardUseCase> storeCardUseCaseProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new CardFormPresentationModule_ProvidesCardFormViewModelFactory(validationFormUseCaseProvider, getCardDataUseCaseProvider, storeCardUseCaseProvider, analyticsProvider);
  }

  /**
   * Usable directly with already built dependencies, bypassing the providers; the same null check
   * on the module result applies.
   */
  public static CardFormViewModel providesCardFormViewModel(
      ValidationFormUseCase validationFormUseCase, GetCardDataUseCase getCardDataUseCase,
      StoreCardUseCase storeCardUseCase, FirebaseAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(CardFormPresentationModule.INSTANCE.providesCardFormViewModel(validationFormUseCase, getCardDataUseCase, storeCardUseCase, analytics));
  }
}
