/*
 * Supplies ValidationFormUseCase, which needs no inputs: get calls the static
 * validationFormUseCase, which calls CardDataModule.INSTANCE and throws if it returns null.
 */
package br.com.pritedor.wallet.di;

import br.com.pritedor.wallet.domain.use_cases.ValidationFormUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardDataModule_ValidationFormUseCaseFactory implements Factory<ValidationFormUseCase> {
  @Override
  public ValidationFormUseCase get() {
    return validationFormUseCase();
  }

  /**
   * Returns the one shared factory from InstanceHolder rather than a new object, since the factory
   * holds no state.
   */
  public static CardDataModule_ValidationFormUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValidationFormUseCase validationFormUseCase() {
    return Preconditions.checkNotNullFromProvides(CardDataModule.INSTANCE.validationFormUseCase());
  }

  private static final class InstanceHolder {
    static final CardDataModule_ValidationFormUseCaseFactory INSTANCE = new CardDataModule_ValidationFormUseCaseFactory();
  }
}
