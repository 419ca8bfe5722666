package br.com.pritedor.wallet.presentation.wallet;

import android.content.Context;

import androidx.annotation.NonNull;

import br.com.pritedor.activity.databinding.FragmentWalletBinding;
import br.com.pritedor.wallet.presentation.common.BaseVDDFragment;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The base Hilt would generate for WalletFragment (its processor is not run). It sits between
 * WalletFragment and its real base, BaseVDDFragment, and fills the fragment's @Inject fields from
 * the application's component in onAttach, before any view is made.
 */
public abstract class Hilt_WalletFragment extends BaseVDDFragment<FragmentWalletBinding> {
    private boolean injected = false;

    public Hilt_WalletFragment(int layoutRes) {
        super(layoutRes);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        inject();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((WalletFragment_GeneratedInjector) ((GeneratedComponentManager<?>) getContext().getApplicationContext()).generatedComponent()).injectWalletFragment((WalletFragment) this);
        }
    }
}
