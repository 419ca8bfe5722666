/*
 * Supplies GetCardDataUseCase to Dagger: get resolves an ICardRepository from the held provider
 * and passes it to the static getCardDataUseCase, which builds the use case through
 * CardDataModule.INSTANCE.
 */
package br.com.pritedor.wallet.di;

import br.com.pritedor.wallet.domain.repository.ICardRepository;
import br.com.pritedor.wallet.domain.use_cases.GetCardDataUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CardDataModule_GetCardDataUseCaseFactory implements Factory<GetCardDataUseCase> {
  private final Provider<ICardRepository> repositoryProvider;

  private CardDataModule_GetCardDataUseCaseFactory(Provider<ICardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCardDataUseCase get() {
    // The repository is requested on every get call, so whether callers share one depends on the
    // binding behind repositoryProvider.
    return getCardDataUseCase(repositoryProvider.get());
  }

  public static CardDataModule_GetCardDataUseCaseFactory create(
      Provider<ICardRepository> repositoryProvider) {
    return new CardDataModule_GetCardDataUseCaseFactory(repositoryProvider);
  }

  public static GetCardDataUseCase getCardDataUseCase(ICardRepository repository) {
    // A null return from the module method makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(CardDataModule.INSTANCE.getCardDataUseCase(repository));
  }
}
