/*
 * Fills the walletViewModel field of a WalletFragment. create captures a WalletViewModel provider;
 * injectMembers reads one view model from it and hands it to the static injectWalletViewModel,
 * which does the plain assignment.
 */
package br.com.pritedor.wallet.presentation.wallet;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WalletFragment_MembersInjector implements MembersInjector<WalletFragment> {
  private final Provider<WalletViewModel> walletViewModelProvider;

  private WalletFragment_MembersInjector(Provider<WalletViewModel> walletViewModelProvider) {
    this.walletViewModelProvider = walletViewModelProvider;
  }

  @Override
  public void injectMembers(WalletFragment instance) {
    injectWalletViewModel(instance, walletViewModelProvider.get());
  }

  public static MembersInjector<WalletFragment> create(
      Provider<WalletViewModel> walletViewModelProvider) {
    return new WalletFragment_MembersInjector(walletViewModelProvider);
  }

  public static void injectWalletViewModel(WalletFragment instance,
      WalletViewModel walletViewModel) {
    // Direct assignment means walletViewModel must remain non-private and reachable from this
    // package.
    instance.walletViewModel = walletViewModel;
  }
}
