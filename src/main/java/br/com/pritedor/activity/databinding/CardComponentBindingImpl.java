/*
 * Fills CardComponentBinding's fields from an inflated card_component. mapBindings walks the view
 * tree and places each view in the slot that sViewsWithIds gives its id, and the constructor casts
 * those slots into the base fields. The only state is mDirtyFlags, read and written under the
 * instance lock. invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package br.com.pritedor.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.pritedor.activity.R;

/**
 * Holds views only: the layout declares no variables and observes no fields, so a binding pass
 * only clears the pending flag.
 */
public class CardComponentBindingImpl extends CardComponentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root comes from its layout tag at slot 0; these ids fill slots 1 to 7.
        sViewsWithIds.put(R.id.tv_card_name, 1);
        sViewsWithIds.put(R.id.btn_edit_card, 2);
        sViewsWithIds.put(R.id.tv_card_number, 3);
        sViewsWithIds.put(R.id.tv_balance, 4);
        sViewsWithIds.put(R.id.pg_wallet, 5);
        sViewsWithIds.put(R.id.tv_updated_date_balance, 6);
        sViewsWithIds.put(R.id.btn_update_balance, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public CardComponentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven ids mapped in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CardComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow sViewsWithIds. For example, slot 2 (btn_edit_card) goes to
        // btnEditCard and slot 1 (tv_card_name) to tvCardName.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, which has already been read, so the view no longer carries
        // it.
        this.mboundView0.setTag(null);
        // Tags the root with this binding, which lets later bind calls on the same view find it.
        setRootTag(root);
        // Queues the first binding pass, which then finds flag 0x1 set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observables are registered, so no change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
