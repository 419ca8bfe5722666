/*
 * Gives typed, non-null access to the message text, the close icon and the cancel and confirm
 * buttons of the dialog_error_card layout. The inflate overloads all reach inflateInternal with
 * that layout id, and the bind overloads reach the base class's bind. The default DataBindingUtil
 * component is filled in wherever none is given. Only the protected constructor, called by the
 * implementation subclass, sets the four final fields.
 */
package br.com.pritedor.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.pritedor.activity.R;

/**
 * Binding for dialog_error_card: the message and the three buttons of the card error dialog.
 */
public abstract class DialogErrorCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnErrorCancel;

  @NonNull
  public final Button btnErrorConfirm;

  @NonNull
  public final ImageView btnErrorExit;

  @NonNull
  public final TextView tvErrorInfo;

  /**
   * The argument order is cancel, confirm, exit, info; the subclass takes them from slots 3, 4, 1
   * and 2.
   */
  protected DialogErrorCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnErrorCancel, Button btnErrorConfirm, ImageView btnErrorExit, TextView tvErrorInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnErrorCancel = btnErrorCancel;
    this.btnErrorConfirm = btnErrorConfirm;
    this.btnErrorExit = btnErrorExit;
    this.tvErrorInfo = tvErrorInfo;
  }

  @NonNull
  public static DialogErrorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogErrorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogErrorCardBinding>inflateInternal(inflater, R.layout.dialog_error_card, root, attachToRoot, component);
  }

  @NonNull
  public static DialogErrorCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogErrorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller adds the returned root view where it belongs.
    return ViewDataBinding.<DialogErrorCardBinding>inflateInternal(inflater, R.layout.dialog_error_card, null, false, component);
  }

  public static DialogErrorCardBinding bind(@NonNull View view) {
    // Passes the default component to the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogErrorCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_error_card layout for the cast to hold.
    return (DialogErrorCardBinding)bind(component, view, R.layout.dialog_error_card);
  }
}
