/*
 * Gives typed access to the seven views of the card_component layout. The inflate overloads build
 * the layout through ViewDataBinding.inflateInternal, and bind wraps a view that is already
 * inflated. Each returns a binding whose final fields hold the matching views. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package br.com.pritedor.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.pritedor.activity.R;

/**
 * Typed holder for the views of card_component, which CardComponent inflates into itself. It
 * declares no bound variables.
 */
public abstract class CardComponentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnEditCard;

  @NonNull
  public final ImageView btnUpdateBalance;

  @NonNull
  public final ProgressBar pgWallet;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvUpdatedDateBalance;

  /**
   * _localFieldCount is the number of observed fields, which CardComponentBindingImpl passes as 0.
   * Each view arrives as its own argument, in this parameter order.
   */
  protected CardComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnEditCard, ImageView btnUpdateBalance, ProgressBar pgWallet, TextView tvBalance, TextView tvCardName, TextView tvCardNumber, TextView tvUpdatedDateBalance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditCard = btnEditCard;
    this.btnUpdateBalance = btnUpdateBalance;
    this.pgWallet = pgWallet;
    this.tvBalance = tvBalance;
    this.tvCardName = tvCardName;
    this.tvCardNumber = tvCardNumber;
    this.tvUpdatedDateBalance = tvUpdatedDateBalance;
  }

  @NonNull
  public static CardComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the card is added to root. With a null root or attachToRoot false,
    // the view is returned detached for the caller to add.
    return ViewDataBinding.<CardComponentBinding>inflateInternal(inflater, R.layout.card_component, root, attachToRoot, component);
  }

  @NonNull
  public static CardComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent at all, so the root gets no layout params from a container until the
    // caller attaches it.
    return ViewDataBinding.<CardComponentBinding>inflateInternal(inflater, R.layout.card_component, null, false, component);
  }

  public static CardComponentBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a card_component layout for the cast to hold.
    return (CardComponentBinding)bind(component, view, R.layout.card_component);
  }
}
