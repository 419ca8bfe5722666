/*
 * Declares the single method Hilt calls to inject a CardFormActivity.
 */
package br.com.pritedor.wallet.presentation;

public interface CardFormActivity_GeneratedInjector {
  void injectCardFormActivity(CardFormActivity cardFormActivity);
}
