/*
 * Fills the cardFormViewModel field of a CardFormActivity. create captures a CardFormViewModel
 * provider; injectMembers reads one view model from it and hands it to the static
 * injectCardFormViewModel, which performs the plain field assignment.
 */
package br.com.pritedor.wallet.presentation;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CardFormActivity_MembersInjector implements MembersInjector<CardFormActivity> {
  private final Provider<CardFormViewModel> cardFormViewModelProvider;

  private CardFormActivity_MembersInjector(
      Provider<CardFormViewModel> cardFormViewModelProvider) {
    this.cardFormViewModelProvider = cardFormViewModelProvider;
  }

  @Override
  public void injectMembers(CardFormActivity instance) {
    injectCardFormViewModel(instance, cardFormViewModelProvider.get());
  }

  public static MembersInjector<CardFormActivity> create(
      Provider<CardFormViewModel> cardFormViewModelProvider) {
    return new CardFormActivity_MembersInjector(cardFormViewModelProvider);
  }

  public static void injectCardFormViewModel(CardFormActivity instance,
      CardFormViewModel cardFormViewModel) {
    // Assigns the field directly, so cardFormViewModel must stay non-private and visible within
    // this package.
    instance.cardFormViewModel = cardFormViewModel;
  }
}
