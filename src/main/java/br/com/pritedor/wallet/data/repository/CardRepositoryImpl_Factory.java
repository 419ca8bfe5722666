/*
 * Builds CardRepositoryImpl objects for Dagger: get asks the held CardApi provider for an API and
 * passes it to newInstance, which calls the constructor directly. This factory keeps no
 * repository, so each get call builds a new one.
 */
package br.com.pritedor.wallet.data.repository;

import br.com.pritedor.wallet.data.remote.CardApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CardRepositoryImpl_Factory implements Factory<CardRepositoryImpl> {
    private final Provider<CardApi> cardApiProvider;

    private CardRepositoryImpl_Factory(Provider<CardApi> cardApiProvider) {
        this.cardApiProvider = cardApiProvider;
    }

    @Override
    public CardRepositoryImpl get() {
        return newInstance(cardApiProvider.get());
    }

    public static CardRepositoryImpl_Factory create(Provider<CardApi> cardApiProvider) {
        return new CardRepositoryImpl_Factory(cardApiProvider);
    }

    public static CardRepositoryImpl newInstance(CardApi cardApi) {
        return new CardRepositoryImpl(cardApi);
    }
}
