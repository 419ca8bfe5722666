/*
 * Binding for the wallet_edit_bottom_sheet layout that exposes its single remove-card button, with
 * static inflate and bind helpers. Each helper resolves through ViewDataBinding with that layout
 * id. The overloads without a component use DataBindingUtil's default one and forward to the
 * deprecated variants that take it explicitly.
 */
package br.com.pritedor.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.pritedor.activity.R;

public abstract class WalletEditBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRemoveCard;

  /**
   * _localFieldCount comes from the concrete subclass, and btnRemoveCard arrives already located
   * and cast.
   */
  protected WalletEditBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRemoveCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemoveCard = btnRemoveCard;
  }

  @NonNull
  public static WalletEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only shapes its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletEditBottomSheetBinding>inflateInternal(inflater, R.layout.wallet_edit_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static WalletEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root view itself.
    return ViewDataBinding.<WalletEditBottomSheetBinding>inflateInternal(inflater, R.layout.wallet_edit_bottom_sheet, null, false, component);
  }

  public static WalletEditBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletEditBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from wallet_edit_bottom_sheet, since that layout id is
    // what this resolves against before the cast.
    return (WalletEditBottomSheetBinding)bind(component, view, R.layout.wallet_edit_bottom_sheet);
  }
}
