/*
 * Binds a WalletViewModel to the wallet fragment's views: a card, an add-card item and an
 * online-recharge list. Each LiveData the model exposes is observed under its own local slot, 0 to
 * 8. A change sets that slot's bit in mDirtyFlags and triggers a rebind. executeBindings then
 * reads only the properties whose bits are set and pushes their values into the views through
 * binding adapters. Setting the model sets bit 0x200 and invalidateAll sets 0x400, and every
 * property mask contains both bits, so either one refreshes everything. All dirty-flag reads and
 * writes synchronize on this binding.
 */
package br.com.pritedor.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Serves as the listener for mCallback5; clicks routed through it end in _internalCallbackInvoke.
 */
public class FragmentWalletBindingImpl extends FragmentWalletBinding implements br.com.pritedor.activity.generated.callback.Function0.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views that have no binding expression fixed slots 4 to 6 in the bindings array; slots
     * 0 to 3 are located through their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the casts in the private constructor: slot 4 and slot 5
        // are TitleComponents and slot 6 is a LinearLayout.
        sViewsWithIds.put(br.com.pritedor.activity.R.id.titleGVCard, 4);
        sViewsWithIds.put(br.com.pritedor.activity.R.id.online_recharge, 5);
        sViewsWithIds.put(br.com.pritedor.activity.R.id.online_recharge_list, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback5;
    /**
     * Listener stubs are cached across rebinds, so replacing the model only retargets them rather
     * than allocating new ones; they stay null until a pass runs with a non-null model.
     */
    @Nullable
    private Function0Impl mWalletViewModelOnUpdateDateAndroidxDatabindingObservableFieldFunction0;
    @Nullable
    private Function0Impl1 mWalletViewModelOnEditBottomSheetAndroidxDatabindingObservableFieldFunction0;

    /**
     * mapBindings collects the 7 views under root into an array indexed 0 to 6, which the private
     * constructor then unpacks.
     */
    public FragmentWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * 9 is the number of observable slots, one per LiveData registered in executeBindings;
     * bindings[0] is the root LinearLayout, kept here as mboundView0.
     */
    private FragmentWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (br.com.pritedor.wallet.presentation.components.card.CardComponent) bindings[2]
            , (br.com.pritedor.wallet.presentation.components.additem.CardAddItemComponent) bindings[1]
            , (br.com.pritedor.wallet.presentation.components.title.TitleComponent) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (br.com.pritedor.wallet.presentation.components.title.TitleComponent) bindings[4]
            );
        this.card.setTag(null);
        this.cardAdd.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvOnlineRecharge.setTag(null);
        // Links root to this binding object so that later lookups by view can find it.
        setRootTag(root);
        // listeners
        mCallback5 = new br.com.pritedor.activity.generated.callback.Function0(this, 1);
        // Only bit 0x400 is set, but every read and write mask contains it, so the first pass
        // reads every property and wires every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any other pending bits, which loses nothing
                // because 0x400 alone already selects every block.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a change notification until executeBindings clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the walletViewModel id is accepted; any other id leaves the state untouched and
        // returns false, so the caller knows this layout lacks that variable.
        if (br.com.pritedor.activity.BR.walletViewModel == variableId) {
            setWalletViewModel((br.com.pritedor.wallet.presentation.wallet.WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A new model sets bit 0x200, so the next pass re-reads all nine LiveData from it and
     * re-registers their observers. A null model drops those registrations and pushes null, or
     * false for the visibility flags, into the views.
     */
    public void setWalletViewModel(@Nullable br.com.pritedor.wallet.presentation.wallet.WalletViewModel WalletViewModel) {
        this.mWalletViewModel = WalletViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // notifyPropertyChanged tells observers of this binding that the variable changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(br.com.pritedor.activity.BR.walletViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and each slot maps to one
        // bit; for example, slot 7 (balanceCard) sets 0x80. An unknown slot returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeWalletViewModelNumberCard((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeWalletViewModelValidDate((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeWalletViewModelShowLoader((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeWalletViewModelNameCard((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeWalletViewModelShowDate((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeWalletViewModelShowAddCard((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeWalletViewModelShowCurrentCard((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeWalletViewModelBalanceCard((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeWalletViewModelShowBalance((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler here follows the same pattern: fieldId 0 is the whole-value change a LiveData
     * reports, so the handler sets the slot's bit and returns true to request a rebind; any other
     * fieldId is ignored.
     */
    private boolean onChangeWalletViewModelNumberCard(androidx.lifecycle.LiveData<java.lang.String> WalletViewModelNumberCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWalletViewModelValidDate(androidx.lifecycle.MediatorLiveData<java.lang.String> WalletViewModelValidDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWalletViewModelShowLoader(androidx.lifecycle.MutableLiveData<java.lang.Boolean> WalletViewModelShowLoader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWalletViewModelNameCard(androidx.lifecycle.LiveData<java.lang.String> WalletViewModelNameCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWalletViewModelShowDate(androidx.lifecycle.MutableLiveData<java.lang.Boolean> WalletViewModelShowDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWalletViewModelShowAddCard(androidx.lifecycle.LiveData<java.lang.Boolean> WalletViewModelShowAddCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWalletViewModelShowCurrentCard(androidx.lifecycle.LiveData<java.lang.Boolean> WalletViewModelShowCurrentCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWalletViewModelBalanceCard(androidx.lifecycle.MediatorLiveData<java.lang.String> WalletViewModelBalanceCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWalletViewModelShowBalance(androidx.lifecycle.MutableLiveData<java.lang.Boolean> WalletViewModelShowBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String walletViewModelNumberCardGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> walletViewModelBalanceCard = null;
        java.lang.Boolean walletViewModelShowLoaderGetValue = null;
        java.lang.String walletViewModelBalanceCardGetValue = null;
        br.com.pritedor.activity.databinding.FragmentWalletBindingImpl.Function0Impl1 walletViewModelOnEditBottomSheetAndroidxDatabindingObservableFieldFunction0 = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> walletViewModelValidDate = null;
        java.lang.Boolean walletViewModelShowAddCardGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> walletViewModelShowBalance = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> walletViewModelShowAddCard = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> walletViewModelShowDate = null;
        java.lang.Boolean walletViewModelShowDateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> walletViewModelNameCard = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> walletViewModelShowLoader = null;
        boolean walletViewModelShowLoaderBoolean = false;
        br.com.pritedor.activity.databinding.FragmentWalletBindingImpl.Function0Impl walletViewModelOnUpdateDateAndroidxDatabindingObservableFieldFunction0 = null;
        kotlin.jvm.functions.Function1<br.com.pritedor.wallet.domain.model.OnlineRecharge, kotlin.Unit> walletViewModelGetCallOnlineRechargeClick = null;
        java.lang.String walletViewModelValidDateGetValue = null;
        java.lang.Boolean walletViewModelShowBalanceGetValue = null;
        java.lang.String walletViewModelNameCardGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> walletViewModelShowCurrentCard = null;
        java.lang.Boolean walletViewModelShowCurrentCardGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> walletViewModelNumberCard = null;
        boolean walletViewModelShowDateBoolean = false;
        boolean walletViewModelShowBalanceBoolean = false;
        br.com.pritedor.wallet.presentation.wallet.WalletViewModel walletViewModel = mWalletViewModel;

        // 0x7ff covers bits 0 to 10. If none of them is set, nothing is read, and each write block
        // below also tests a subset of these bits, so nothing is written.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Example: 0x601 is 0x1 (numberCard) plus 0x200 (model) plus 0x400 (invalidate), so
            // numberCard is re-read when it changes, when the model is replaced, or when
            // everything is invalidated. Each property block below follows this pattern with its
            // own bit.
            if (((dirtyFlags & 0x601L) != 0)) {

                    if (walletViewModel != null) {
                        // read walletViewModel.numberCard
                        walletViewModelNumberCard = walletViewModel.getNumberCard();
                    }
                    // This runs even with a null LiveData, so an older observation is dropped;
                    // slot 0 must match case 0 in onFieldChange.
                    updateLiveDataRegistration(0, walletViewModelNumberCard);


                    if (walletViewModelNumberCard != null) {
                        // read walletViewModel.numberCard.getValue()
                        walletViewModelNumberCardGetValue = walletViewModelNumberCard.getValue();
                    }
            }
            if (((dirtyFlags & 0x602L) != 0)) {

                    if (walletViewModel != null) {
                        // read walletViewModel.validDate
                        walletViewModelValidDate = walletViewModel.getValidDate();
                    }
                    updateLiveDataRegistration(1, walletViewModelValidDate);


                    if (walletViewModelValidDate != null) {
                        // read walletViewModel.validDate.getValue()
                        walletViewModelValidDateGetValue = walletViewModelValidDate.getValue();
                    }
            }
            // safeUnbox in this block turns a null Boolean into false, so setupLoaderVisibility
            // always receives a primitive.
            if (((dirtyFlags & 0x604L) != 0)) {

                    if (walletViewModel != null) {
                        // read walletViewModel.showLoader
                        walletViewModelShowLoader = walletViewModel.getShowLoader();
                    }
                    updateLiveDataRegistration(2, walletViewModelShowLoader);


                    if (walletViewModelShowLoader != null) {
                        // read walletViewModel.showLoader.getValue()
                        walletViewModelShowLoaderGetValue = walletViewModelShowLoader.getValue();
                    }


                    // read safeUnbox(walletViewModel.showLoader.getValue())
                    walletViewModelShowLoaderBoolean = androidx.databinding.ViewDataBinding.safeUnbox(walletViewModelShowLoaderGetValue);
            }
            if (((dirtyFlags & 0x608L) != 0)) {

                    if (walletViewModel != null) {
                        // read walletViewModel.nameCard
                        walletViewModelNameCard = walletViewModel.getNameCard();
                    }
                    updateLiveDataRegistration(3, walletViewModelNameCard);


                    if (walletViewModelNameCard != null) {
                        // read walletViewModel.nameCard.getValue()
                        walletViewModelNameCardGetValue = walletViewModelNameCard.getValue();
                    }
            }
            if (((dirtyFlags & 0x610L) != 0)) {

                    if (walletViewModel != null) {
                        // read walletViewModel.showDate
                        walletViewModelShowDate = walletViewModel.getShowDate();
                    }
                    updateLiveDataRegistration(4, walletViewModelShowDate);


                    if (walletViewModelShowDate != null) {
                        // read walletViewModel.showDate.getValue()
                        walletViewModelShowDateGetValue = walletViewModelShowDate.getValue();
                    }


                    // read safeUnbox(walletViewModel.showDate.getValue())
                    walletViewModelShowDateBoolean = androidx.databinding.ViewDataBinding.safeUnbox(walletViewModelShowDateGetValue);
            }
            if (((dirtyFlags & 0x620L) != 0)) {

                    if (walletViewModel != null) {
                        // read walletViewModel.showAddCard
                        walletViewModelShowAddCard = walletViewModel.getShowAddCard();
                    }
                    updateLiveDataRegistration(5, walletViewModelShowAddCard);


                    if (walletViewModelShowAddCard != null) {
                        // read walletViewModel.showAddCard.getValue()
                        walletViewModelShowAddCardGetValue = walletViewModelShowAddCard.getValue();
                    }
            }
            if (((dirtyFlags & 0x640L) != 0)) {

                    if (walletViewModel != null) {
                        // read walletViewModel.showCurrentCard
                        walletViewModelShowCurrentCard = walletViewModel.getShowCurrentCard();
                    }
                    updateLiveDataRegistration(6, walletViewModelShowCurrentCard);


                    if (walletViewModelShowCurrentCard != null) {
                        // read walletViewModel.showCurrentCard.getValue()
                        walletViewModelShowCurrentCardGetValue = walletViewModelShowCurrentCard.getValue();
                    }
            }
            // 0x600 contains no LiveData bit, because the click handlers depend only on the model;
            // setValue returns null when the model is null, so the card then gets null handlers.
            if (((dirtyFlags & 0x600L) != 0)) {

                    if (walletViewModel != null) {
                        // read walletViewModel::onUpdateDate
                        walletViewModelOnUpdateDateAndroidxDatabindingObservableFieldFunction0 = (((mWalletViewModelOnUpdateDateAndroidxDatabindingObservableFieldFunction0 == null) ? (mWalletViewModelOnUpdateDateAndroidxDatabindingObservableFieldFunction0 = new Function0Impl()) : mWalletViewModelOnUpdateDateAndroidxDatabindingObservableFieldFunction0).setValue(walletViewModel));
                        // read walletViewModel.getCallOnlineRechargeClick()
                        walletViewModelGetCallOnlineRechargeClick = walletViewModel.getCallOnlineRechargeClick();
                        // read walletViewModel::onEditBottomSheet
                        walletViewModelOnEditBottomSheetAndroidxDatabindingObservableFieldFunction0 = (((mWalletViewModelOnEditBottomSheetAndroidxDatabindingObservableFieldFunction0 == null) ? (mWalletViewModelOnEditBottomSheetAndroidxDatabindingObservableFieldFunction0 = new Function0Impl1()) : mWalletViewModelOnEditBottomSheetAndroidxDatabindingObservableFieldFunction0).setValue(walletViewModel));
                    }
            }
            // Uses 0x680, so balanceCard is re-read only on its own change, on a model change, or
            // on a full invalidation.
            if (((dirtyFlags & 0x680L) != 0)) {

                    if (walletViewModel != null) {
                        // read walletViewModel.balanceCard
                        walletViewModelBalanceCard = walletViewModel.getBalanceCard();
                    }
                    updateLiveDataRegistration(7, walletViewModelBalanceCard);


                    if (walletViewModelBalanceCard != null) {
                        // read walletViewModel.balanceCard.getValue()
                        walletViewModelBalanceCardGetValue = walletViewModelBalanceCard.getValue();
                    }
            }
            // Example: 0x700 is 0x100 (showBalance) plus 0x600; a null value unboxes to false.
            if (((dirtyFlags & 0x700L) != 0)) {

                    if (walletViewModel != null) {
                        // read walletViewModel.showBalance
                        walletViewModelShowBalance = walletViewModel.getShowBalance();
                    }
                    updateLiveDataRegistration(8, walletViewModelShowBalance);


                    if (walletViewModelShowBalance != null) {
                        // read walletViewModel.showBalance.getValue()
                        walletViewModelShowBalanceGetValue = walletViewModelShowBalance.getValue();
                    }


                    // read safeUnbox(walletViewModel.showBalance.getValue())
                    walletViewModelShowBalanceBoolean = androidx.databinding.ViewDataBinding.safeUnbox(walletViewModelShowBalanceGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x680L) != 0) {

            // Each write block reuses the mask of the read block that produced its value, so a
            // view is touched only when its source could have changed.
            this.card.setCardBalance(walletViewModelBalanceCardGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            br.com.pritedor.wallet.presentation.components.card.CardComponentBindingAdapterKt.setupBalanceVisibility(this.card, walletViewModelShowBalanceBoolean);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            br.com.pritedor.wallet.presentation.components.card.CardComponentBindingAdapterKt.setupDateVisibility(this.card, walletViewModelShowDateBoolean);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            br.com.pritedor.wallet.presentation.components.card.CardComponentBindingAdapterKt.setupLoaderVisibility(this.card, walletViewModelShowLoaderBoolean);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // bindIsVisible receives the boxed Boolean, so unlike the setup adapters above, a null
            // value reaches it unchanged.
            br.com.pritedor.wallet.common.BindingAdaptersKt.bindIsVisible(this.card, walletViewModelShowCurrentCardGetValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.card.setCardName(walletViewModelNameCardGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.card.setCardNumber(walletViewModelNumberCardGetValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // When no model is bound, all three of these receive null.
            this.card.setOnEditCardButtonClick(walletViewModelOnEditBottomSheetAndroidxDatabindingObservableFieldFunction0);
            this.card.setOnBalanceUpdateButtonClick(walletViewModelOnUpdateDateAndroidxDatabindingObservableFieldFunction0);
            br.com.pritedor.wallet.presentation.wallet.OnlineRechargeAdapterComponentKt.setOnClick(this.rvOnlineRecharge, walletViewModelGetCallOnlineRechargeClick);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            br.com.pritedor.wallet.presentation.components.card.CardComponentBindingAdapterKt.setDate(this.card, walletViewModelValidDateGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            br.com.pritedor.wallet.common.BindingAdaptersKt.bindIsVisible(this.cardAdd, walletViewModelShowAddCardGetValue);
        }
        // Only a full invalidation wires the add-card button. Replacing the model needs no
        // rewiring, because the callback reads mWalletViewModel at click time.
        if ((dirtyFlags & 0x400L) != 0) {

            br.com.pritedor.wallet.presentation.components.additem.CardAddItemComponentBindingAdapterKt.setOnActionAddButtonClick(this.cardAdd, this.mCallback5);
        }
    }
    // callback impls
    public final kotlin.Unit _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        // walletViewModel != null
        boolean walletViewModelJavaLangObjectNull = false;
        // walletViewModel
        br.com.pritedor.wallet.presentation.wallet.WalletViewModel walletViewModel = mWalletViewModel;



        // If no model is bound, a click does nothing. sourceId is never consulted, so every
        // callback id leads to onAddNewCardScreen.
        walletViewModelJavaLangObjectNull = (walletViewModel) != (null);
        if (walletViewModelJavaLangObjectNull) {




            walletViewModel.onAddNewCardScreen();
        }
        // Returns null rather than kotlin.Unit.INSTANCE.
        return null;
    }
    // Listener Stubs
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private br.com.pritedor.wallet.presentation.wallet.WalletViewModel value;
        /**
         * This returns this only for a non-null model, so the card is handed no listener rather
         * than one whose invoke would dereference null.
         */
        public Function0Impl setValue(br.com.pritedor.wallet.presentation.wallet.WalletViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // value is whatever the last setValue stored; since the instance is shared across
            // rebinds, a click made after the model is replaced reaches the new model.
            this.value.onUpdateDate();
            return null;
        }
    }
    /**
     * Same shape as Function0Impl, but it forwards to onEditBottomSheet.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private br.com.pritedor.wallet.presentation.wallet.WalletViewModel value;
        public Function0Impl1 setValue(br.com.pritedor.wallet.presentation.wallet.WalletViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.onEditBottomSheet();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): walletViewModel.numberCard
        flag 1 (0x2L): walletViewModel.validDate
        flag 2 (0x4L): walletViewModel.showLoader
        flag 3 (0x8L): walletViewModel.nameCard
        flag 4 (0x10L): walletViewModel.showDate
        flag 5 (0x20L): walletViewModel.showAddCard
        flag 6 (0x40L): walletViewModel.showCurrentCard
        flag 7 (0x80L): walletViewModel.balanceCard
        flag 8 (0x100L): walletViewModel.showBalance
        flag 9 (0x200L): walletViewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
