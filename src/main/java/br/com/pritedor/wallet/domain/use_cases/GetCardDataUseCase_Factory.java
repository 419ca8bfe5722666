/*
 * Supplies GetCardDataUseCase objects through Dagger's Factory interface. get pulls an
 * ICardRepository from the stored provider and hands it to newInstance, which calls the
 * constructor; outside code builds the factory through create, since the constructor is private.
 */
package br.com.pritedor.wallet.domain.use_cases;

import br.com.pritedor.wallet.domain.repository.ICardRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetCardDataUseCase_Factory implements Factory<GetCardDataUseCase> {
  private final Provider<ICardRepository> repositoryProvider;

  private GetCardDataUseCase_Factory(Provider<ICardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCardDataUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetCardDataUseCase_Factory create(
      Provider<ICardRepository> repositoryProvider) {
    return new GetCardDataUseCase_Factory(repositoryProvider);
  }

  /**
   * Static, so code that already holds a repository can build the use case without a factory.
   */
  public static GetCardDataUseCase newInstance(ICardRepository repository) {
    return new GetCardDataUseCase(repository);
  }
}
