/*
 * Supplies the ICardRepository binding from a CardApi: get takes the API from priteDorApiProvider
 * and passes it to the static providesPriteDorRepository, which asks CardDataModule.INSTANCE for
 * the repository.
 */
package br.com.pritedor.wallet.di;

import br.com.pritedor.wallet.data.remote.CardApi;
import br.com.pritedor.wallet.domain.repository.ICardRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CardDataModule_ProvidesPriteDorRepositoryFactory implements Factory<ICardRepository> {
  /**
   * Source of the CardApi argument; it is read on each get call, not at construction, so the API
   * is resolved only when a repository is requested.
   */
  private final Provider<CardApi> priteDorApiProvider;

  private CardDataModule_ProvidesPriteDorRepositoryFactory(
      Provider<CardApi> priteDorApiProvider) {
    this.priteDorApiProvider = priteDorApiProvider;
  }

  @Override
  public ICardRepository get() {
    return providesPriteDorRepository(priteDorApiProvider.get());
  }

  public static CardDataModule_ProvidesPriteDorRepositoryFactory create(
      Provider<CardApi> priteDorApiProvider) {
    return new CardDataModule_ProvidesPriteDorRepositoryFactory(priteDorApiProvider);
  }

  public static ICardRepository providesPriteDorRepository(CardApi priteDorApi) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(CardDataModule.INSTANCE.providesPriteDorRepository(priteDorApi));
  }
}
