/*
 * Gives typed access to the fragment_wallet views: the card and add-card components, two title
 * components, a linear layout and a recycler view. One variable, the WalletViewModel, is declared
 * here as a protected field with a public getter. Its setter is abstract, so storing the value is
 * left to the subclass. Each inflate overload reaches inflateInternal with the fragment_wallet
 * layout id, and each bind overload reaches the base class's bind.
 */
package br.com.pritedor.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.activity.R;
import br.com.pritedor.wallet.presentation.components.additem.CardAddItemComponent;
import br.com.pritedor.wallet.presentation.components.card.CardComponent;
import br.com.pritedor.wallet.presentation.components.title.TitleComponent;
import br.com.pritedor.wallet.presentation.wallet.WalletViewModel;

/**
 * Typed holder for the views of the fragment_wallet layout. The wallet's view model is the only
 * bound variable.
 */
public abstract class FragmentWalletBinding extends ViewDataBinding {
  @NonNull
  public final CardComponent card;

  @NonNull
  public final CardAddItemComponent cardAdd;

  @NonNull
  public final TitleComponent onlineRecharge;

  @NonNull
  public final LinearLayout onlineRechargeList;

  @NonNull
  public final RecyclerView rvOnlineRecharge;

  @NonNull
  public final TitleComponent titleGVCard;

  @Bindable
  protected WalletViewModel mWalletViewModel;

  /**
   * The six views arrive in alphabetical order of their field names.
   */
  protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardComponent card, CardAddItemComponent cardAdd, TitleComponent onlineRecharge,
      LinearLayout onlineRechargeList, RecyclerView rvOnlineRecharge, TitleComponent titleGVCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.cardAdd = cardAdd;
    this.onlineRecharge = onlineRecharge;
    this.onlineRechargeList = onlineRechargeList;
    this.rvOnlineRecharge = rvOnlineRecharge;
    this.titleGVCard = titleGVCard;
  }

  /**
   * The annotation allows null.
   */
  public abstract void setWalletViewModel(@Nullable WalletViewModel walletViewModel);

  @Nullable
  public WalletViewModel getWalletViewModel() {
    // May be null when no view model has been set.
    return mWalletViewModel;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A fragment's onCreateView usually passes its container with attachToRoot false, leaving the
    // fragment manager to attach the view.
    return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root gets no parent, and so no layout parameters from one.
    return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, null, false, component);
  }

  public static FragmentWalletBinding bind(@NonNull View view) {
    // Hands the default component to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_wallet layout for the cast to hold.
    return (FragmentWalletBinding)bind(component, view, R.layout.fragment_wallet);
  }
}
