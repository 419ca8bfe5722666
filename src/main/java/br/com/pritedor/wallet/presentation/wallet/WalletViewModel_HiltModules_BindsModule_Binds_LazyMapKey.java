/*
 * Holds WalletViewModel's fully qualified class name as the BindsModule lazy key; keepFieldType
 * keeps a typed reference.
 */
package br.com.pritedor.wallet.presentation.wallet;

public final class WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "br.com.pritedor.wallet.presentation.wallet.WalletViewModel";

  static WalletViewModel keepFieldType = null;
}
