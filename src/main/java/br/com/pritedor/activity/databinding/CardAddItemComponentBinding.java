/*
 * Holds typed references to the five views of the card_add_item_component layout, which has no
 * bound variables, and provides static inflate and bind entry points for it. The overloads without
 * a component argument hand DataBindingUtil's default component to the deprecated overloads, which
 * either inflate through ViewDataBinding.inflateInternal or attach to an existing view through
 * ViewDataBinding.bind.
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
 * Every view field is final and non-null after construction, so callers can use them directly
 * after inflate or bind.
 */
public abstract class CardAddItemComponentBinding extends ViewDataBinding {
  /**
   * Root of the item layout, passed in from slot 0 of the subclass's bindings array.
   */
  @NonNull
  public final LinearLayout cardAddItemLayout;

  @NonNull
  public final ImageView imgCardAdd;

  @NonNull
  public final ImageView imgCardItem;

  @NonNull
  public final TextView tvSubtitleCardAddItem;

  @NonNull
  public final TextView tvTitleCardAddItem;

  /**
   * The views must arrive in this order; the subclass casts each from a fixed slot, e.g.
   * imgCardAdd from slot 4.
   */
  protected CardAddItemComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardAddItemLayout, ImageView imgCardAdd, ImageView imgCardItem,
      TextView tvSubtitleCardAddItem, TextView tvTitleCardAddItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardAddItemLayout = cardAddItemLayout;
    this.imgCardAdd = imgCardAdd;
    this.imgCardItem = imgCardItem;
    this.tvSubtitleCardAddItem = tvSubtitleCardAddItem;
    this.tvTitleCardAddItem = tvTitleCardAddItem;
  }

  @NonNull
  public static CardAddItemComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardAddItemComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates card_add_item_component under root (attached only if attachToRoot is true) and
    // returns its binding.
    return ViewDataBinding.<CardAddItemComponentBinding>inflateInternal(inflater, R.layout.card_add_item_component, root, attachToRoot, component);
  }

  @NonNull
  public static CardAddItemComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must add the returned root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardAddItemComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the layout without attaching it.
    return ViewDataBinding.<CardAddItemComponentBinding>inflateInternal(inflater, R.layout.card_add_item_component, null, false, component);
  }

  public static CardAddItemComponentBinding bind(@NonNull View view) {
    // Binds to an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardAddItemComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from card_add_item_component, which the layout id
    // argument is there to check.
    return (CardAddItemComponentBinding)bind(component, view, R.layout.card_add_item_component);
  }
}
