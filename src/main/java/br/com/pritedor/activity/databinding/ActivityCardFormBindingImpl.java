/*
 * Connects a CardFormViewModel to the card form views: LiveData values flow into the text fields,
 * progress bar, save label and save button, and user edits flow back through inverse text
 * listeners and numbered callbacks. Each observed source owns one bit of mDirtyFlags;
 * onFieldChange sets a bit when a registered LiveData changes, setCardFormViewModel sets 0x40, and
 * invalidateAll sets 0x80. executeBindings takes and clears the flags under the lock, re-reads and
 * re-registers only the LiveData whose masks match, then pushes the values into the views. Clicks
 * and text changes reach _internalCallbackOnClick and _internalCallbackInvoke1, which forward to
 * whichever view model is current at event time.
 */
package br.com.pritedor.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import br.com.pritedor.activity.BR;
import br.com.pritedor.activity.R;

public class ActivityCardFormBindingImpl extends ActivityCardFormBinding implements br.com.pritedor.activity.generated.callback.Function1.Listener, br.com.pritedor.activity.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views reachable only by id; slots 0 to 7 of the bindings array hold the tagged views whose
     * tags the constructor later clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index here must match the cast position in the private constructor, e.g. slot 8
        // becomes formAppBarLayoutFormCard and slot 14 becomes tvFormMessage; all stay inside the
        // 15-slot array given to mapBindings.
        sViewsWithIds.put(R.id.form_appBarLayoutFormCard, 8);
        sViewsWithIds.put(R.id.ll_form_data, 9);
        sViewsWithIds.put(R.id.tv_form_first_text, 10);
        sViewsWithIds.put(R.id.tv_form_label_name, 11);
        sViewsWithIds.put(R.id.tv_form_label_cpf, 12);
        sViewsWithIds.put(R.id.tv_form_label_card_number, 13);
        sViewsWithIds.put(R.id.tv_form_message, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final kotlin.jvm.functions.Function1 mCallback4;
    /**
     * Each callback carries a source id that the dispatch methods switch on: 1 toolbar navigation,
     * 2 CPF text, 3 card number text, 4 save click.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final kotlin.jvm.functions.Function1 mCallback3;
    /**
     * Runs on every text change of etFormCardNumber and copies the text into viewModel.card, doing
     * nothing when the view model or its card LiveData is null; because card is observed as local
     * field 4, the setValue also marks flag 0x10 dirty.
     */
    private InverseBindingListener etFormCardNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.card.value
            //         is viewModel.card.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etFormCardNumber);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.card
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCard = null;
            // viewModel.card != null
            boolean viewModelCardJavaLangObjectNull = false;
            // viewModel
            br.com.pritedor.wallet.presentation.CardFormViewModel viewModel = mCardFormViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCard = viewModel.getCard();

                viewModelCardJavaLangObjectNull = (viewModelCard) != (null);
                if (viewModelCardJavaLangObjectNull) {

                    viewModelCard.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same copy for etFormName into viewModel.name, which is field 2 with flag 0x4; etFormCpf gets
     * no inverse listener, so CPF edits reach the view model only through the afterCPFChanged
     * callback.
     */
    private InverseBindingListener etFormNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.value
            //         is viewModel.name.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etFormName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel
            br.com.pritedor.wallet.presentation.CardFormViewModel viewModel = mCardFormViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelName = viewModel.getName();

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {

                    viewModelName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills 15 slots: eight tagged views (0 to 7) and the seven id-only
     * views listed in sViewsWithIds (8 to 14).
     */
    public ActivityCardFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The count 6 matches the six LiveData slots, 0 to 5, that executeBindings registers and
     * onFieldChange dispatches on.
     */
    private ActivityCardFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            );
        // The tags were needed only to locate the views during mapBindings; clearing them leaves
        // each view's tag free for other code.
        this.btnFormSave.setTag(null);
        this.etFormCardNumber.setTag(null);
        this.etFormCpf.setTag(null);
        this.etFormName.setTag(null);
        this.formMaterialToolbar.setTag(null);
        // Slot 0 is the layout root and is kept privately because no public field exposes it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pgFormSave.setTag(null);
        this.tvFormSave.setTag(null);
        // Records this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback4 = new br.com.pritedor.activity.generated.callback.Function1(this, 3);
        // The callbacks are created after the views are assigned so that the listener block in
        // executeBindings can hand them to the views.
        mCallback2 = new br.com.pritedor.activity.generated.callback.OnClickListener(this, 1);
        mCallback5 = new br.com.pritedor.activity.generated.callback.OnClickListener(this, 4);
        mCallback3 = new br.com.pritedor.activity.generated.callback.Function1(this, 2);
        // Marks the init flag so the first pass wires every listener and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask in executeBindings contains 0x80, so this
                // one bit forces all values to be re-read and also runs the block that attaches
                // listeners.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it here, so several invalidations before
        // the next frame collapse into a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag is set, i.e. from a change or invalidation until the next
        // executeBindings clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.cardFormViewModel is accepted; any other id returns false and stores nothing,
        // while a value of the wrong type for this id fails in the cast.
        if (BR.cardFormViewModel == variableId) {
            setCardFormViewModel((br.com.pritedor.wallet.presentation.CardFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting 0x40, which is part of every per-field mask, makes the next pass re-read all six
     * LiveData from the new model and move the observers onto them; the 0x80 listener block does
     * not rerun, because the callbacks look up mCardFormViewModel when they fire.
     */
    public void setCardFormViewModel(@Nullable br.com.pritedor.wallet.presentation.CardFormViewModel CardFormViewModel) {
        this.mCardFormViewModel = CardFormViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Informs property observers of this binding that the variable changed, separate from
        // refreshing the views.
        notifyPropertyChanged(BR.cardFormViewModel);
        // Schedules the rebind that applies flag 0x40.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings; an
        // unknown slot returns false and leaves the flags untouched.
        switch (localFieldId) {
            case 0 :
                return onChangeCardFormViewModelIsButtonEnabled((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeCardFormViewModelShowLoader((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeCardFormViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCardFormViewModelCpf((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeCardFormViewModelCard((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeCardFormViewModelShowSave((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the six handlers sets only its own bit from the flag map; for example a showLoader
     * change sets 0x2, which matches only mask 0xc2, so the pass updates just the progress bar.
     */
    private boolean onChangeCardFormViewModelIsButtonEnabled(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> CardFormViewModelIsButtonEnabled, int fieldId) {
        // Only fieldId 0 marks the flag; any other id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardFormViewModelShowLoader(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CardFormViewModelShowLoader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardFormViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> CardFormViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardFormViewModelCpf(androidx.lifecycle.MutableLiveData<java.lang.String> CardFormViewModelCpf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardFormViewModelCard(androidx.lifecycle.MutableLiveData<java.lang.String> CardFormViewModelCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardFormViewModelShowSave(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CardFormViewModelShowSave, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a copy of the flags and zeroing them inside the lock means a change arriving
        // mid-pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean cardFormViewModelIsButtonEnabled = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> cardFormViewModelIsButtonEnabled1 = null;
        br.com.pritedor.wallet.presentation.CardFormViewModel cardFormViewModel = mCardFormViewModel;
        boolean boolOfCardFormViewModelIsButtonEnabled = false;
        java.lang.String cardFormViewModelName = null;
        java.lang.Boolean cardFormViewModelShowSave1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> cardFormViewModelShowLoader = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> cardFormViewModelCpf = null;
        java.lang.String cardFormViewModelCpf1 = null;
        java.lang.Boolean cardFormViewModelShowLoader1 = null;
        java.lang.String cardFormViewModelCard = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> cardFormViewModelCard1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> cardFormViewModelShowSave2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> cardFormViewModelName1 = null;

        // 0xff covers all eight flags, so any pending bit enters the read phase.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the isButtonEnabled bit 0x1 plus the view model bit 0x40 and the init bit
            // 0x80; the next five blocks follow the same pattern with their own bit.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (cardFormViewModel != null) {
                        // read viewModel.isButtonEnabled
                        cardFormViewModelIsButtonEnabled1 = cardFormViewModel.isButtonEnabled();
                    }
                    // Runs even when the LiveData is null, which drops an observer left on the
                    // previous model's LiveData; slot 0 here is the localFieldId that
                    // onFieldChange later receives.
                    updateLiveDataRegistration(0, cardFormViewModelIsButtonEnabled1);


                    // A null view model, null LiveData or null value all leave the Boolean null,
                    // which safeUnbox turns into false, so the button ends up disabled.
                    if (cardFormViewModelIsButtonEnabled1 != null) {
                        // read viewModel.isButtonEnabled.getValue()
                        cardFormViewModelIsButtonEnabled = cardFormViewModelIsButtonEnabled1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isButtonEnabled.getValue())
                    boolOfCardFormViewModelIsButtonEnabled = androidx.databinding.ViewDataBinding.safeUnbox(cardFormViewModelIsButtonEnabled);
            }
            // Unlike the button flag, the showLoader value stays a nullable Boolean and is passed
            // as is to bindIsVisible.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (cardFormViewModel != null) {
                        // read viewModel.showLoader
                        cardFormViewModelShowLoader = cardFormViewModel.getShowLoader();
                    }
                    updateLiveDataRegistration(1, cardFormViewModelShowLoader);


                    if (cardFormViewModelShowLoader != null) {
                        // read viewModel.showLoader.getValue()
                        cardFormViewModelShowLoader1 = cardFormViewModelShowLoader.getValue();
                    }
            }
            // Reads the name text; a null model or LiveData leaves it null for setText.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (cardFormViewModel != null) {
                        // read viewModel.name
                        cardFormViewModelName1 = cardFormViewModel.getName();
                    }
                    updateLiveDataRegistration(2, cardFormViewModelName1);


                    if (cardFormViewModelName1 != null) {
                        // read viewModel.name.getValue()
                        cardFormViewModelName = cardFormViewModelName1.getValue();
                    }
            }
            // Reads the CPF text registered under slot 3, which pairs with flag 0x8.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (cardFormViewModel != null) {
                        // read viewModel.cpf
                        cardFormViewModelCpf = cardFormViewModel.getCpf();
                    }
                    updateLiveDataRegistration(3, cardFormViewModelCpf);


                    if (cardFormViewModelCpf != null) {
                        // read viewModel.cpf.getValue()
                        cardFormViewModelCpf1 = cardFormViewModelCpf.getValue();
                    }
            }
            // 0xd0 is the card bit 0x10 plus 0xc0; the value read here is written back into
            // etFormCardNumber further down.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (cardFormViewModel != null) {
                        // read viewModel.card
                        cardFormViewModelCard1 = cardFormViewModel.getCard();
                    }
                    updateLiveDataRegistration(4, cardFormViewModelCard1);


                    if (cardFormViewModelCard1 != null) {
                        // read viewModel.card.getValue()
                        cardFormViewModelCard = cardFormViewModelCard1.getValue();
                    }
            }
            // 0xe0 is the showSave bit 0x20 plus 0xc0 and feeds the visibility of tvFormSave.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (cardFormViewModel != null) {
                        // read viewModel.showSave
                        cardFormViewModelShowSave2 = cardFormViewModel.getShowSave();
                    }
                    updateLiveDataRegistration(5, cardFormViewModelShowSave2);


                    if (cardFormViewModelShowSave2 != null) {
                        // read viewModel.showSave.getValue()
                        cardFormViewModelShowSave1 = cardFormViewModelShowSave2.getValue();
                    }
            }
        }
        // The write phase reuses the same masks as the read phase, so a view is touched only when
        // its value was re-read in this pass.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.btnFormSave.setEnabled(boolOfCardFormViewModelIsButtonEnabled);
        }
        // Runs only after invalidateAll, so listeners are attached once per invalidation and not
        // again when only the view model changes.
        if ((dirtyFlags & 0x80L) != 0) {

            this.btnFormSave.setOnClickListener(mCallback5);
            // The card number field gets both callback 3 (afterCardNumberChanged) and the inverse
            // watcher below that fills viewModel.card; the CPF field gets only callback 2, and the
            // name field only its inverse watcher.
            br.com.pritedor.wallet.common.BindingAdaptersKt.afterTextChangedUnit(this.etFormCardNumber, mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFormCardNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFormCardNumberandroidTextAttrChanged);
            br.com.pritedor.wallet.common.BindingAdaptersKt.afterTextChangedUnit(this.etFormCpf, mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFormName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFormNameandroidTextAttrChanged);
            // Toolbar navigation taps go to callback source 1, which calls navigateBackClick.
            this.formMaterialToolbar.setNavigationOnClickListener(mCallback2);
        }
        // Writes the card value read above; the inverse listener carries edits from this same view
        // back into viewModel.card.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFormCardNumber, cardFormViewModelCard);
        }
        // CPF text is set from the view model.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFormCpf, cardFormViewModelCpf1);
        }
        // Name text is set from the view model.
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFormName, cardFormViewModelName);
        }
        // Progress bar visibility follows the showLoader value read in this pass.
        if ((dirtyFlags & 0xc2L) != 0) {

            br.com.pritedor.wallet.common.BindingAdaptersKt.bindIsVisible(this.pgFormSave, cardFormViewModelShowLoader1);
        }
        // The save label's visibility follows showSave, independently of the progress bar.
        if ((dirtyFlags & 0xe0L) != 0) {

            br.com.pritedor.wallet.common.BindingAdaptersKt.bindIsVisible(this.tvFormSave, cardFormViewModelShowSave1);
        }
    }
    // callback impl
    @Override
    public final java.lang.Object _internalCallbackInvoke1(int sourceId , java.lang.Object callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        br.com.pritedor.wallet.presentation.CardFormViewModel viewModel = mCardFormViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source 2 is the CPF callback and 3 the card number callback; the view model is read once
        // at call time, and the view model method's result is returned to the caller.
        switch(sourceId) {
            case 2: {
                // viewModel.afterCPFChanged(callbackArg_0)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    return viewModel.afterCPFChanged(callbackArg_0);
                }
                // With a null view model the event is dropped and the method falls through to
                // return null.
                break;
            }
            case 3: {
                // viewModel.afterCardNumberChanged(callbackArg_0)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    return viewModel.afterCardNumberChanged(callbackArg_0);
                }
                break;
            }
            default: {
                // Any id other than 2 or 3 also yields null without touching the view model.
                return null;
            }
        }

        return null;
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        br.com.pritedor.wallet.presentation.CardFormViewModel viewModel = mCardFormViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source 1 is toolbar navigation and 4 the save row; with a null view model, or any other
        // id, the click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.navigateBackClick()
                    viewModel.navigateBackClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.saveClick()
                    viewModel.saveClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardFormViewModel.isButtonEnabled
        flag 1 (0x2L): cardFormViewModel.showLoader
        flag 2 (0x4L): cardFormViewModel.name
        flag 3 (0x8L): cardFormViewModel.cpf
        flag 4 (0x10L): cardFormViewModel.card
        flag 5 (0x20L): cardFormViewModel.showSave
        flag 6 (0x40L): cardFormViewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
