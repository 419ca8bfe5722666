/*
 * Registers WalletViewModel with Hilt's view model map. BindsModule places the instance into a
 * ViewModel map under a lazy class key, and KeyModule places a true flag under the same key.
 */
package br.com.pritedor.wallet.presentation.wallet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletViewModel_HiltModules {
  private WalletViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds the concrete WalletViewModel under its class key with no construction code of its
     * own.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WalletViewModel.class)
    public abstract ViewModel binds(WalletViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true; registration comes from the map entry under the WalletViewModel class
     * key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(WalletViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
