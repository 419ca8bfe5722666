/*
 * Wires the wallet's object graph from one ApplicationContextModule. build() demands the module,
 * and the constructor sets the three cached providers in initialize. Each inject call then
 * assembles a view model from the module factories and hands it to the members injector.
 * Preferences, API and repository come from the cached providers, so everything one component
 * builds reuses them. Each call to getCardDataUseCase, or to the analytics factory, runs that
 * factory again.
 */
package br.com.pritedor.activity;

import android.content.Context;

import br.com.pritedor.wallet.data.SharedPreferencesUtil;
import br.com.pritedor.wallet.data.remote.CardApi;
import br.com.pritedor.wallet.di.CardDataModule_DeleteCardUseCaseFactory;
import br.com.pritedor.wallet.di.CardDataModule_GetCardDataUseCaseFactory;
import br.com.pritedor.wallet.di.CardDataModule_GetCardUseCaseFactory;
import br.com.pritedor.wallet.di.CardDataModule_ProvideFirebaseAnalyticsFactory;
import br.com.pritedor.wallet.di.CardDataModule_ProvidesPriteDorApiFactory;
import br.com.pritedor.wallet.di.CardDataModule_ProvidesPriteDorRepositoryFactory;
import br.com.pritedor.wallet.di.CardDataModule_SharedPreferencesFactory;
import br.com.pritedor.wallet.di.CardDataModule_StoreCardUseCaseFactory;
import br.com.pritedor.wallet.di.CardDataModule_ValidationFormUseCaseFactory;
import br.com.pritedor.wallet.di.CardFormPresentationModule_ProvidesCardFormViewModelFactory;
import br.com.pritedor.wallet.di.WalletPresentationModule_ProvidesWalletViewModelFactory;
import br.com.pritedor.wallet.domain.repository.ICardRepository;
import br.com.pritedor.wallet.domain.use_cases.GetCardDataUseCase;
import br.com.pritedor.wallet.presentation.CardFormActivity;
import br.com.pritedor.wallet.presentation.CardFormActivity_GeneratedInjector;
import br.com.pritedor.wallet.presentation.CardFormActivity_MembersInjector;
import br.com.pritedor.wallet.presentation.CardFormViewModel;
import br.com.pritedor.wallet.presentation.wallet.WalletFragment;
import br.com.pritedor.wallet.presentation.wallet.WalletFragment_GeneratedInjector;
import br.com.pritedor.wallet.presentation.wallet.WalletFragment_MembersInjector;
import br.com.pritedor.wallet.presentation.wallet.WalletViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The application's singleton component, written by hand where Hilt's processor would generate
 * it (it is not run). The app has only the wallet's two entry points, so this one class is the
 * component and injects both. Singletons (@Singleton in CardDataModule) are held once in
 * DoubleCheck providers; use cases and view models are made anew for each injection.
 */
public final class DaggerPriteDorApp_HiltComponents_SingletonC implements CardFormActivity_GeneratedInjector, WalletFragment_GeneratedInjector {
  /**
   * Kept because context() reads the application context from it each time a view model is built.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * After DoubleCheck wrapping, the first get() runs the factory and later calls return the same
   * instance for this component's life.
   */
  private Provider<SharedPreferencesUtil> sharedPreferencesProvider;

  private Provider<CardApi> providesPriteDorApiProvider;

  /**
   * Built from providesPriteDorApiProvider, so initialize must set that provider first.
   */
  private Provider<ICardRepository> providesPriteDorRepositoryProvider;

  private DaggerPriteDorApp_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // Running initialize in the constructor ensures the providers exist before any inject call.
    initialize(applicationContextModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private Context context() {
    return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
  }

  private GetCardDataUseCase getCardDataUseCase() {
    // The use case is new on each call, but the repository inside it is the cached one.
    return CardDataModule_GetCardDataUseCaseFactory.getCardDataUseCase(providesPriteDorRepositoryProvider.get());
  }

  private CardFormViewModel cardFormViewModel() {
    // Of the four arguments, only the preferences behind the store use case are shared; the
    // validation use case, the data use case and the analytics object are made for this call.
    return CardFormPresentationModule_ProvidesCardFormViewModelFactory.providesCardFormViewModel(CardDataModule_ValidationFormUseCaseFactory.validationFormUseCase(), getCardDataUseCase(), CardDataModule_StoreCardUseCaseFactory.storeCardUseCase(sharedPreferencesProvider.get()), CardDataModule_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics(context()));
  }

  private WalletViewModel walletViewModel() {
    // The get and delete use cases both receive the one cached preferences instance.
    return WalletPresentationModule_ProvidesWalletViewModelFactory.providesWalletViewModel(CardDataModule_GetCardUseCaseFactory.getCardUseCase(sharedPreferencesProvider.get()), CardDataModule_DeleteCardUseCaseFactory.deleteCardUseCase(sharedPreferencesProvider.get()), getCardDataUseCase(), CardDataModule_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics(context()));
  }

  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // The preferences factory receives a context factory, so the context is read only when the
    // preferences are first requested.
    this.sharedPreferencesProvider = DoubleCheck.provider(CardDataModule_SharedPreferencesFactory.create(ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam)));
    this.providesPriteDorApiProvider = DoubleCheck.provider(CardDataModule_ProvidesPriteDorApiFactory.create());
    // This line reads the API provider field, which the line above must already have set.
    this.providesPriteDorRepositoryProvider = DoubleCheck.provider(CardDataModule_ProvidesPriteDorRepositoryFactory.create(providesPriteDorApiProvider));
  }

  @Override
  public void injectCardFormActivity(CardFormActivity cardFormActivity) {
    // Each injection gets a new view model, so two activities never share one.
    CardFormActivity_MembersInjector.injectCardFormViewModel(cardFormActivity, cardFormViewModel());
  }

  @Override
  public void injectWalletFragment(WalletFragment walletFragment) {
    WalletFragment_MembersInjector.injectWalletViewModel(walletFragment, walletViewModel());
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module is rejected here, when it is set, rather than in build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public DaggerPriteDorApp_HiltComponents_SingletonC build() {
      // build fails when the module was never set.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerPriteDorApp_HiltComponents_SingletonC(applicationContextModule);
    }
  }
}
