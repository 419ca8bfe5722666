/*
 * Declares the Dagger bindings for the card data layer. The store, get and delete use cases share
 * one SharedPreferencesUtil, while GetCardDataUseCase reaches the network through ICardRepository,
 * which wraps a CardApi client built on a fixed endpoint. The preferences wrapper, the API client
 * and the repository are singletons. The use cases and FirebaseAnalytics are unscoped, so the
 * component calls their provider again for each injection.
 */
package br.com.pritedor.wallet.di

import android.content.Context

import br.com.pritedor.wallet.data.SharedPreferencesUtil
import br.com.pritedor.wallet.data.remote.CardApi
import br.com.pritedor.wallet.data.repository.CardRepositoryImpl
import br.com.pritedor.wallet.domain.repository.ICardRepository
import br.com.pritedor.wallet.domain.use_cases.DeleteCardUseCase
import br.com.pritedor.wallet.domain.use_cases.GetCardDataUseCase
import br.com.pritedor.wallet.domain.use_cases.GetCardUseCase
import br.com.pritedor.wallet.domain.use_cases.StoreCardUseCase
import br.com.pritedor.wallet.domain.use_cases.ValidationFormUseCase

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import retrofit.RestAdapter

@Module
object CardDataModule {

    @Provides
    fun storeCardUseCase(
        sharedPreferences: SharedPreferencesUtil
    ): StoreCardUseCase = StoreCardUseCase(
        sharedPreferences
    )

    @Provides
    fun getCardUseCase(
        sharedPreferences: SharedPreferencesUtil
    ): GetCardUseCase = GetCardUseCase(
        sharedPreferences
    )

    @Provides
    fun validationFormUseCase(): ValidationFormUseCase = ValidationFormUseCase()

    @Provides
    fun getCardDataUseCase(
        repository: ICardRepository
    ): GetCardDataUseCase = GetCardDataUseCase(
        repository
    )

    @Provides
    fun deleteCardUseCase(
        sharedPreferences: SharedPreferencesUtil
    ): DeleteCardUseCase = DeleteCardUseCase(
        sharedPreferences
    )

    /**
     * This is a singleton so that storing, reading and deleting a card all go through the same
     * wrapper, which is built from the application context rather than a screen's context.
     */
    @Singleton
    @Provides
    fun sharedPreferences(
        @ApplicationContext context: Context
    ): SharedPreferencesUtil = SharedPreferencesUtil(
        context
    )

    @Provides
    @Singleton
    fun providesPriteDorApi(): CardApi {
        // Every CardApi request is resolved against this base endpoint.
        val API_URL = "https://api.cardservice.example"

        // RestAdapter.create returns a proxy that implements the CardApi interface. No client,
        // converter or log level is set, so the builder's defaults apply.
        return RestAdapter.Builder()
            .setEndpoint(API_URL)
            .build()
            .create(CardApi::class.java)
    }

    @Provides
    @Singleton
    fun providesPriteDorRepository(
        priteDorApi: CardApi
    ) : ICardRepository = CardRepositoryImpl(
        priteDorApi
    )

    /**
     * This provider is unscoped, but FirebaseAnalytics.getInstance hands back the process-wide
     * instance, so every injection ends up sharing it.
     */
    @Provides
    fun provideFirebaseAnalytics(
        @ApplicationContext context: Context
    ): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}
