/*
 * Builds CardFormViewModel instances for Dagger from four dependencies: a form validation use
 * case, a card data lookup use case, a card storing use case and FirebaseAnalytics. create
 * captures one provider for each, and every get call reads all four providers and passes the
 * results positionally to newInstance, which calls the view model constructor. Because the
 * providers are read at get time, each call can produce a new view model with current dependency
 * values.
 */
package br.com.pritedor.wallet.presentation;

import br.com.pritedor.wallet.domain.use_cases.GetCardDataUseCase;
import br.com.pritedor.wallet.domain.use_cases.StoreCardUseCase;
import br.com.pritedor.wallet.domain.use_cases.ValidationFormUseCase;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CardFormViewModel_Factory implements Factory<CardFormViewModel> {
  /**
   * Each provider field maps one-to-one onto a constructor parameter of CardFormViewModel, in the
   * same order as newInstance's arguments.
   */
  private final Provider<ValidationFormUseCase> validationFormUseCaseProvider;

  private final Provider<GetCardDataUseCase> getCardDataUseCaseProvider;

  private final Provider<StoreCardUseCase> storeCardUseCaseProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  private CardFormViewModel_Factory(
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
    // Arguments must follow the CardFormViewModel constructor order: validation, card data, store,
    // then analytics; changing that constructor means changing this call and newInstance together.
    return newInstance(validationFormUseCaseProvider.get(), getCardDataUseCaseProvider.get(), storeCardUseCaseProvider.get(), analyticsProvider.get());
  }

  public static CardFormViewModel_Factory create(
      Provider<ValidationFormUseCase> validationFormUseCaseProvider,
      Provider<GetCardDataUseCase> getCardDataUseCaseProvider,
      Provider<StoreCardUseCase> storeCardUseCaseProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new CardFormViewModel_Factory(validationFormUseCaseProvider, getCardDataUseCaseProvider, storeCardUseCaseProvider, analyticsProvider);
  }

  /**
   * Static entry that bypasses providers, for callers that already hold all four dependencies.
   */
  public static CardFormViewModel newInstance(ValidationFormUseCase validationFormUseCase,
      GetCardDataUseCase getCardDataUseCase, StoreCardUseCase storeCardUseCase,
      FirebaseAnalytics analytics) {
    return new CardFormViewModel(validationFormUseCase, getCardDataUseCase, storeCardUseCase, analytics);
  }
}
