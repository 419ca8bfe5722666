package br.com.pritedor.activity;

import android.app.Application;

import br.com.pritedor.utils.SharedPreferenceUtil;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application. Hilt's processor is not run, so it builds the singleton component itself in
 * onCreate and hands it to the entry points through generatedComponent(), as Hilt's base would.
 */
@HiltAndroidApp
public class PriteDorApp extends Application implements GeneratedComponentManager<Object> {

    // The one instance, for the static checks that get no Context
    private static PriteDorApp instance;

    private DaggerPriteDorApp_HiltComponents_SingletonC component;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        component = DaggerPriteDorApp_HiltComponents_SingletonC.builder()
                .applicationContextModule(new ApplicationContextModule(this))
                .build();
    }

    @Override
    public Object generatedComponent() {
        return component;
    }

    /**
     * Ads are shown unless the ad removal recorded by SharedPreferenceUtil was paid. Nothing in
     * the app sets that flag.
     */
    public static boolean verificaSeExibeAds() {
        return !SharedPreferenceUtil.pagouRemocaoDeAnuncios(instance);
    }
}
