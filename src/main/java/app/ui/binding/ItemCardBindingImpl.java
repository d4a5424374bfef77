/*
 * Binds an ItemViewModel to the card views and sends card and right-icon clicks back to it. The
 * constructor finds the views through mapBindings, clears their tags, creates two ClickHandler
 * listeners with ids 1 and 2, and calls invalidateAll. setItemModel and invalidateAll only mark
 * bits in mDirtyFlags and request a rebind. executeBindings later takes those bits and updates
 * only the views that depend on them. onClick reads mItemModel when the click happens, so the
 * listeners never need rewiring when the model changes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.ui.item.ItemViewModel;

import com.google.android.material.card.MaterialCardView;

public class ItemCardBindingImpl extends ItemCardBinding3 implements ClickHandler.ClickListener {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The view with this id is put in slot 6 of the array that mapBindings returns, which is why
    // the constructor passes bindings[6] as icon.
    sViewsWithIds.put(2131362787, 6);
  }

  // views
  @NonNull
  private final MaterialCardView mboundView0;
  @NonNull
  private final ConstraintLayout mboundView1;

  // listeners
  private final View.OnClickListener mCallback5;

  private final View.OnClickListener mCallback4;

  /* flag mapping
      flag 0 (0x1L): itemModel
      flag 1 (0x2L): invalidateAll
  */
  private long mDirtyFlags = -1L;
  /**
   * Asks mapBindings for 7 slots, one more than the highest slot index 6 used in sViewsWithIds.
   * mDirtyFlags starts with all bits set, but invalidateAll replaces that with 0x2 before any
   * binding runs.
   */
  public ItemCardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[6]
        , (ImageView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (MaterialCardView) bindings[0];
    // icon, which is found through sViewsWithIds, is the only view here whose tag is left as is.
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.rightIcon.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.valueText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new ClickHandler(this, 2);
    mCallback4 = new ClickHandler(this, 1);
    // Sets 0x2 so that the first executeBindings attaches both listeners and writes all three
    // texts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Assigns the bit rather than ORing it in. 0x2 alone already selects every update,
            // because both masks tested in executeBindings (0x3 and 0x2) contain it.
            mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True between any setter or invalidateAll call and the next executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setItemModel(@Nullable ItemViewModel ItemModel) {
    this.mItemModel = ItemModel;
    synchronized(this) {
      // Marks only bit 0x1. executeBindings then rewrites the three texts but skips the listeners,
      // since 0x1 & 0x2 is 0.
      mDirtyFlags |= 0x1L;
    }
    // 49 is the same id that setVariable routes to this setter.
    notifyPropertyChanged(49);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so changes inside an ItemViewModel appear only after setItemModel or
    // invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the bits under the same lock the setters use. A bit set while views are
    // being updated therefore survives to the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ItemViewModel itemModel = this.mItemModel;
    String itemModelSubtitle = null;
    String itemModelTitle = null;
    String itemModelValue = null;

    // Example: after setItemModel alone, dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so the
    // getters run. With a null model the three strings stay null and are still written, which
    // blanks the texts.
    if ((dirtyFlags & 0x3L) != 0) {
                if (itemModel != null) {
                    itemModelSubtitle = itemModel.getSubtitle();
                    itemModelTitle = itemModel.getTitle();
                    itemModelValue = itemModel.getValue();
                }
    }

    if ((dirtyFlags & 0x2L) != 0) {
        // The listeners are attached only on a full refresh (0x2). Replacing the model needs no
        // reattachment.
        this.mboundView1.setOnClickListener(mCallback4);
        this.rightIcon.setOnClickListener(mCallback5);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, itemModelTitle);
        TextViewBindingAdapter.setText(this.subtitleText, itemModelSubtitle);
        TextViewBindingAdapter.setText(this.valueText, itemModelValue);
    }
  }

  @Override
  public final void onClick (int sourceId , View callbackArg_0) {
    // The clicked view is not used. An id other than 1 or 2 falls through the switch without
    // effect.
    switch(sourceId) {
      case 1: {
        ItemViewModel itemModel = this.mItemModel;
        if (itemModel != null) {
            itemModel.performRootClick();
        }
        break;
      }
      case 2: {
        ItemViewModel itemModel = this.mItemModel;
        if (itemModel != null) {
            itemModel.performRightClick();
        }
        break;
      }
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable. A
        // value of the wrong type throws ClassCastException at the cast.
        if (49 == variableId) {
            setItemModel((ItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
