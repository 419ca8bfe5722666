/*
 * Builds CardAddItemComponentBinding from an inflated card_add_item_component view: mapBindings
 * fills a 5-slot array with the tagged root in slot 0 and four views found by id in slots 1 to 4,
 * and the constructor casts each slot to its field. With no variables or observed fields, a
 * binding pass only clears the single init flag and updates no view.
 */
package br.com.pritedor.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.pritedor.activity.R;

public class CardAddItemComponentBindingImpl extends CardAddItemComponentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index must equal the cast position in the private constructor, e.g. slot 1 becomes
        // imgCardItem and slot 4 becomes imgCardAdd.
        sViewsWithIds.put(R.id.img_card_item, 1);
        sViewsWithIds.put(R.id.tv_title_card_add_item, 2);
        sViewsWithIds.put(R.id.tv_subtitle_card_add_item, 3);
        sViewsWithIds.put(R.id.img_card_add, 4);
    }

    public CardAddItemComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CardAddItemComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed; that is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root's tag served only for the lookup in mapBindings and is cleared afterwards.
        this.cardAddItemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one flag exists only so hasPendingBindings reports true until the first
                // pass.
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
        // No variable is declared, so nothing is stored; the result is true whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view depends on any data here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
