package br.com.pritedor.wallet.presentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The base Hilt would generate for CardFormActivity (its processor is not run): it fills the
 * activity's @Inject fields from the application's component before super.onCreate.
 */
public abstract class Hilt_CardFormActivity extends AppCompatActivity {
    private boolean injected = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        inject();
        super.onCreate(savedInstanceState);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((CardFormActivity_GeneratedInjector) ((GeneratedComponentManager<?>) getApplicationContext()).generatedComponent()).injectCardFormActivity((CardFormActivity) this);
        }
    }
}
