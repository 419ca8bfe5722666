/*
 * Builds WalletViewModel from the get, delete and card-data use cases plus analytics, all supplied
 * by CardDataModule.
 */
package br.com.pritedor.wallet.di

import br.com.pritedor.wallet.domain.use_cases.DeleteCardUseCase
import br.com.pritedor.wallet.domain.use_cases.GetCardDataUseCase
import br.com.pritedor.wallet.domain.use_cases.GetCardUseCase
import br.com.pritedor.wallet.presentation.wallet.WalletViewModel

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides

@Module
object WalletPresentationModule {

    @Provides
    fun providesWalletViewModel(
        getCardUseCase: GetCardUseCase,
        deleteCardUseCase: DeleteCardUseCase,
        getCardDataUseCase: GetCardDataUseCase,
        analytics: FirebaseAnalytics,
    ): WalletViewModel = WalletViewModel(
        getCardUseCase,
        getCardDataUseCase,
        deleteCardUseCase,
        analytics,
    )
}
