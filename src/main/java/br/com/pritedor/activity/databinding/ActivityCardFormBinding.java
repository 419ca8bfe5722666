/*
 * Holds typed references to the views of the card form layout plus the CardFormViewModel variable,
 * and offers static inflate and bind entry points that all resolve to R.layout.activity_card_form.
 * The overloads without a component argument pass DataBindingUtil's default component on to the
 * deprecated overloads, which call ViewDataBinding.inflateInternal or ViewDataBinding.bind. The
 * subclass that receives the views supplies setCardFormViewModel, and getCardFormViewModel returns
 * whatever that setter stored in mCardFormViewModel.
 */
package br.com.pritedor.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.pritedor.activity.R;
import br.com.pritedor.wallet.presentation.CardFormViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Every view field is final and non-null once constructed, so callers can use them directly after
 * inflate or bind without null checks.
 */
public abstract class ActivityCardFormBinding extends ViewDataBinding {
  /**
   * Save action as a whole row: the binding toggles its enabled state and attaches the save click
   * listener to this LinearLayout, not to the tvFormSave label inside it.
   */
  @NonNull
  public final LinearLayout btnFormSave;

  @NonNull
  public final EditText etFormCardNumber;

  @NonNull
  public final EditText etFormCpf;

  @NonNull
  public final EditText etFormName;

  @NonNull
  public final AppBarLayout formAppBarLayoutFormCard;

  @NonNull
  public final MaterialToolbar formMaterialToolbar;

  @NonNull
  public final LinearLayout llFormData;

  /**
   * Visibility follows the view model's showLoader value during a save, while tvFormSave follows
   * showSave.
   */
  @NonNull
  public final ProgressBar pgFormSave;

  @NonNull
  public final TextView tvFormFirstText;

  @NonNull
  public final TextView tvFormLabelCardNumber;

  @NonNull
  public final TextView tvFormLabelCpf;

  @NonNull
  public final TextView tvFormLabelName;

  @NonNull
  public final TextView tvFormMessage;

  @NonNull
  public final TextView tvFormSave;

  @Bindable
  protected CardFormViewModel mCardFormViewModel;

  /**
   * _localFieldCount is the number of observable sources the subclass tracks; the view arguments
   * must arrive in exactly this order, since the subclass casts each one from a fixed slot of its
   * bindings array.
   */
  protected ActivityCardFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnFormSave, EditText etFormCardNumber, EditText etFormCpf, EditText etFormName,
      AppBarLayout formAppBarLayoutFormCard, MaterialToolbar formMaterialToolbar,
      LinearLayout llFormData, ProgressBar pgFormSave, TextView tvFormFirstText,
      TextView tvFormLabelCardNumber, TextView tvFormLabelCpf, TextView tvFormLabelName,
      TextView tvFormMessage, TextView tvFormSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFormSave = btnFormSave;
    this.etFormCardNumber = etFormCardNumber;
    this.etFormCpf = etFormCpf;
    this.etFormName = etFormName;
    this.formAppBarLayoutFormCard = formAppBarLayoutFormCard;
    this.formMaterialToolbar = formMaterialToolbar;
    this.llFormData = llFormData;
    this.pgFormSave = pgFormSave;
    this.tvFormFirstText = tvFormFirstText;
    this.tvFormLabelCardNumber = tvFormLabelCardNumber;
    this.tvFormLabelCpf = tvFormLabelCpf;
    this.tvFormLabelName = tvFormLabelName;
    this.tvFormMessage = tvFormMessage;
    this.tvFormSave = tvFormSave;
  }

  public abstract void setCardFormViewModel(@Nullable CardFormViewModel cardFormViewModel);

  @Nullable
  public CardFormViewModel getCardFormViewModel() {
    return mCardFormViewModel;
  }

  @NonNull
  public static ActivityCardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_card_form under root (attached only if attachToRoot is true) and returns
    // the binding created for it.
    return ViewDataBinding.<ActivityCardFormBinding>inflateInternal(inflater, R.layout.activity_card_form, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCardFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false means the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<ActivityCardFormBinding>inflateInternal(inflater, R.layout.activity_card_form, null, false, component);
  }

  public static ActivityCardFormBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCardFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_card_form, which the layout
    // id argument is there to check.
    return (ActivityCardFormBinding)bind(component, view, R.layout.activity_card_form);
  }
}
