/*
 * Holds CardFormViewModel's fully qualified class name as the lazy map key string; keepFieldType
 * keeps a typed reference.
 */
package br.com.pritedor.wallet.presentation;

public final class CardFormViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "br.com.pritedor.wallet.presentation.CardFormViewModel";

  static CardFormViewModel keepFieldType = null;
}
