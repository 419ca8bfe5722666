/*
 * Binding variable ids, turned back into names by DataBinderMapperImpl.InnerBrLookup.
 */
package br.com.pritedor.activity;

public class BR {
  public static final int _all = 0;

  public static final int cardFormViewModel = 1;

  public static final int walletViewModel = 2;
}
