/*
 * Maps layout resource ids to binding classes for the data-binding library. A static table turns
 * each layout id into a small local constant. getDataBinder switches on that constant, checks the
 * root view's tag against the expected "layout/<name>_0" string and builds the matching binding.
 * getLayoutId does the reverse lookup from tag to layout id, and convertBrIdToString turns a BR id
 * into its variable name. collectDependencies adds the base adapters mapper alongside this one.
 */
package br.com.pritedor.activity;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.pritedor.activity.databinding.ActivityCardFormBindingImpl;
import br.com.pritedor.activity.databinding.CardAddItemComponentBindingImpl;
import br.com.pritedor.activity.databinding.CardComponentBindingImpl;
import br.com.pritedor.activity.databinding.DialogDeleteBindingImpl;
import br.com.pritedor.activity.databinding.DialogErrorCardBindingImpl;
import br.com.pritedor.activity.databinding.FragmentOnlineRechargeListBindingImpl;
import br.com.pritedor.activity.databinding.FragmentWalletBindingImpl;
import br.com.pritedor.activity.databinding.TitleComponentBindingImpl;
import br.com.pritedor.activity.databinding.WalletEditBottomSheetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYCARDFORM = 1;

  private static final int LAYOUT_CARDADDITEMCOMPONENT = 2;

  private static final int LAYOUT_CARDCOMPONENT = 3;

  private static final int LAYOUT_DIALOGDELETE = 4;

  private static final int LAYOUT_DIALOGERRORCARD = 5;

  private static final int LAYOUT_FRAGMENTONLINERECHARGELIST = 6;

  private static final int LAYOUT_FRAGMENTWALLET = 7;

  private static final int LAYOUT_TITLECOMPONENT = 8;

  private static final int LAYOUT_WALLETEDITBOTTOMSHEET = 9;

  /**
   * The initial capacity of 9 matches the nine layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_form, LAYOUT_ACTIVITYCARDFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_add_item_component, LAYOUT_CARDADDITEMCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_component, LAYOUT_CARDCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete, LAYOUT_DIALOGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_error_card, LAYOUT_DIALOGERRORCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_online_recharge_list, LAYOUT_FRAGMENTONLINERECHARGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_component, LAYOUT_TITLECOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_edit_bottom_sheet, LAYOUT_WALLETEDITBOTTOMSHEET);
  }

  /**
   * Returns null for layouts absent from the table. For a layout in the table, a missing tag or a
   * mismatched tag throws rather than returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.card_component yields 3 and selects the card_component case, while an
    // unknown id yields 0 and falls to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is consulted, and each case accepts only the _0 tag string for
      // its layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCARDFORM: {
          // The literal is the receiver, so a tag of any type can be compared without casting; a
          // mismatch falls through to the exception that reports the received tag.
          if ("layout/activity_card_form_0".equals(tag)) {
            return new ActivityCardFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_card_form is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDADDITEMCOMPONENT: {
          if ("layout/card_add_item_component_0".equals(tag)) {
            return new CardAddItemComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_add_item_component is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDCOMPONENT: {
          if ("layout/card_component_0".equals(tag)) {
            return new CardComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_component is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETE: {
          if ("layout/dialog_delete_0".equals(tag)) {
            return new DialogDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGERRORCARD: {
          if ("layout/dialog_error_card_0".equals(tag)) {
            return new DialogErrorCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONLINERECHARGELIST: {
          if ("layout/fragment_online_recharge_list_0".equals(tag)) {
            return new FragmentOnlineRechargeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online_recharge_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLET: {
          if ("layout/fragment_wallet_0".equals(tag)) {
            return new FragmentWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLECOMPONENT: {
          if ("layout/title_component_0".equals(tag)) {
            return new TitleComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_component is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETEDITBOTTOMSHEET: {
          if ("layout/wallet_edit_bottom_sheet_0".equals(tag)) {
            return new WalletEditBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_edit_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-view variant: a null or empty array gives null. The switch has no cases, so a tagged
   * first view still ends in null, and only a missing tag on views[0] throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: "layout/title_component_0" gives R.layout.title_component, while a
   * null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, which is turned into 0 before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for keys other than 0, 1 and 2, so unknown ids give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The list holds one mapper, the base adapters one, and the capacity of 1 matches that single
   * entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index-to-name table that must stay in step with the constants in BR whenever a variable is
   * added or renumbered.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cardFormViewModel");
      sKeys.put(2, "walletViewModel");
    }
  }

  /**
   * As a nested class, this map is built only when getLayoutId first reads it. Its keys must match
   * the tag strings checked in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_card_form_0", R.layout.activity_card_form);
      sKeys.put("layout/card_add_item_component_0", R.layout.card_add_item_component);
      sKeys.put("layout/card_component_0", R.layout.card_component);
      sKeys.put("layout/dialog_delete_0", R.layout.dialog_delete);
      sKeys.put("layout/dialog_error_card_0", R.layout.dialog_error_card);
      sKeys.put("layout/fragment_online_recharge_list_0", R.layout.fragment_online_recharge_list);
      sKeys.put("layout/fragment_wallet_0", R.layout.fragment_wallet);
      sKeys.put("layout/title_component_0", R.layout.title_component);
      sKeys.put("layout/wallet_edit_bottom_sheet_0", R.layout.wallet_edit_bottom_sheet);
    }
  }
}
