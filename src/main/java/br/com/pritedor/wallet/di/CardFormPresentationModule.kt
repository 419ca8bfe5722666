/*
 * Builds CardFormViewModel directly from the validation, card-data and store use cases plus
 * analytics, all of which are bound in CardDataModule.
 */
package br.com.pritedor.wallet.di

import br.com.pritedor.wallet.domain.use_cases.GetCardDataUseCase
import br.com.pritedor.wallet.domain.use_cases.StoreCardUseCase
import br.com.pritedor.wallet.domain.use_cases.ValidationFormUseCase
import br.com.pritedor.wallet.presentation.CardFormViewModel

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides

@Module
object CardFormPresentationModule {

    /**
     * The arguments are positional, so their order must match the view model constructor. The
     * provider is unscoped, so each injection creates a new view model.
     */
    @Provides
    fun providesCardFormViewModel(
        validationFormUseCase: ValidationFormUseCase,
        getCardDataUseCase: GetCardDataUseCase,
        storeCardUseCase: StoreCardUseCase,
        analytics: FirebaseAnalytics,
    ): CardFormViewModel = CardFormViewModel(
        validationFormUseCase,
        getCardDataUseCase,
        storeCardUseCase,
        analytics,
    )
}
