/*
 * Declares the single method Hilt calls to inject a WalletFragment.
 */
package br.com.pritedor.wallet.presentation.wallet;

public interface WalletFragment_GeneratedInjector {
  void injectWalletFragment(WalletFragment walletFragment);
}
