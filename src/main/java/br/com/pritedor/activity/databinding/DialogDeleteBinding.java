/*
 * Gives typed, non-null access to the close icon and the two buttons of the dialog_delete layout.
 * Every inflate overload ends in inflateInternal with that layout id, and every bind overload ends
 * in the base class's bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() along. The views reach the final fields only through the
 * protected constructor, which the implementation subclass calls.
 */
package br.com.pritedor.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.pritedor.activity.R;

/**
 * Binding for dialog_delete: the close, cancel and confirm buttons of the delete-card dialog.
 */
public abstract class DialogDeleteBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDeleteCancel;

  @NonNull
  public final Button btnDeleteConfirm;

  @NonNull
  public final ImageView btnExit;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the implementation passes 0.
   */
  protected DialogDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDeleteCancel, Button btnDeleteConfirm, ImageView btnExit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteCancel = btnDeleteCancel;
    this.btnDeleteConfirm = btnDeleteConfirm;
    this.btnExit = btnExit;
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root is added to the given parent; the binding is returned either
    // way.
    return ViewDataBinding.<DialogDeleteBinding>inflateInternal(inflater, R.layout.dialog_delete, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<DialogDeleteBinding>inflateInternal(inflater, R.layout.dialog_delete, null, false, component);
  }

  public static DialogDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_delete layout for the cast to hold.
    return (DialogDeleteBinding)bind(component, view, R.layout.dialog_delete);
  }
}
