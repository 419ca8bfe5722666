/*
 * Registers CardFormViewModel with Hilt's view model map. BindsModule puts the instance into a map
 * of ViewModel keyed lazily by its class, and KeyModule puts a true flag under the same class key.
 */
package br.com.pritedor.wallet.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CardFormViewModel_HiltModules {
  private CardFormViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds the concrete view model under its class key without any extra construction code.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CardFormViewModel.class)
    public abstract ViewModel binds(CardFormViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant true; the map entry itself, under the class key, is what gets
     * registered.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CardFormViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
