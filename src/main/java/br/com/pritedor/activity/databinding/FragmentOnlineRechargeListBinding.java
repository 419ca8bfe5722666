/*
 * Gives typed access to the root layout, logo and description of the fragment_online_recharge_list
 * row. Inflating passes that layout id to inflateInternal, and binding hands an existing root to
 * the base class's bind. The overloads without a component add DataBindingUtil's default one. The
 * implementation subclass fills the three final fields through the protected constructor.
 */
package br.com.pritedor.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.pritedor.activity.R;

/**
 * Binding for fragment_online_recharge_list, the online recharge row. OnlineRechargeAdapter
 * inflates the row without it and reads the same three views by id.
 */
public abstract class FragmentOnlineRechargeListBinding extends ViewDataBinding {
  /**
   * This is the root view itself, slot 0 in the implementation, not a child of it.
   */
  @NonNull
  public final LinearLayout cardItemLayout;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDescription;

  /**
   * The three views arrive in slot order 0, 1, 2.
   */
  protected FragmentOnlineRechargeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardItemLayout, ImageView ivLogo, TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardItemLayout = cardItemLayout;
    this.ivLogo = ivLogo;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public static FragmentOnlineRechargeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnlineRechargeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root at once; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentOnlineRechargeListBinding>inflateInternal(inflater, R.layout.fragment_online_recharge_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnlineRechargeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing the default component to the deprecated overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnlineRechargeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row's root gets no layout parameters from one.
    return ViewDataBinding.<FragmentOnlineRechargeListBinding>inflateInternal(inflater, R.layout.fragment_online_recharge_list, null, false, component);
  }

  public static FragmentOnlineRechargeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnlineRechargeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_online_recharge_list layout for the cast to hold.
    return (FragmentOnlineRechargeListBinding)bind(component, view, R.layout.fragment_online_recharge_list);
  }
}
