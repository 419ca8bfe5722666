/*
 * Supplies the CardApi binding with no inputs: get calls the static providesPriteDorApi, which
 * asks CardDataModule.INSTANCE for the API and rejects null.
 */
package br.com.pritedor.wallet.di;

import br.com.pritedor.wallet.data.remote.CardApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardDataModule_ProvidesPriteDorApiFactory implements Factory<CardApi> {
  @Override
  public CardApi get() {
    return providesPriteDorApi();
  }

  public static CardDataModule_ProvidesPriteDorApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardApi providesPriteDorApi() {
    return Preconditions.checkNotNullFromProvides(CardDataModule.INSTANCE.providesPriteDorApi());
  }

  /**
   * Class initialization runs only once, so every create call returns this same stateless factory.
   */
  private static final class InstanceHolder {
    static final CardDataModule_ProvidesPriteDorApiFactory INSTANCE = new CardDataModule_ProvidesPriteDorApiFactory();
  }
}
