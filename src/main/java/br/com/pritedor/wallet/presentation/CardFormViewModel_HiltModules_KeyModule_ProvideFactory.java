/*
 * Exposes KeyModule's constant true flag as a Dagger Factory. get delegates to provide, which
 * calls KeyModule.provide; create returns one shared instance instead of allocating.
 */
package br.com.pritedor.wallet.presentation;

import dagger.internal.Factory;

public final class CardFormViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CardFormViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CardFormViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class defers building INSTANCE until create first touches it, relying on Java class
   * initialization for one-time setup.
   */
  private static final class InstanceHolder {
    static final CardFormViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardFormViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
