/*
 * Declares the binding for the title_component layout, holding its five views as final fields,
 * with static inflate and bind entry points that all resolve through ViewDataBinding using that
 * layout id. The overloads that take no component pass DataBindingUtil's default component to the
 * deprecated overloads that take it explicitly.
 */
package br.com.pritedor.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.pritedor.activity.R;

public abstract class TitleComponentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final Button mbAction;

  @NonNull
  public final LinearLayout titleComponentLayout;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the views arrive
   * already cast from its bindings array.
   */
  protected TitleComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout linearLayout, Button mbAction, LinearLayout titleComponentLayout,
      TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.mbAction = mbAction;
    this.titleComponentLayout = titleComponentLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static TitleComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only shapes the inflated view's layout parameters and the view
    // is not added to it; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TitleComponentBinding>inflateInternal(inflater, R.layout.title_component, root, attachToRoot, component);
  }

  @NonNull
  public static TitleComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the returned root view has no parent and no layout parameters
    // derived from a container.
    return ViewDataBinding.<TitleComponentBinding>inflateInternal(inflater, R.layout.title_component, null, false, component);
  }

  public static TitleComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a title_component layout, since that layout id is
    // what this resolves against before the cast.
    return (TitleComponentBinding)bind(component, view, R.layout.title_component);
  }
}
