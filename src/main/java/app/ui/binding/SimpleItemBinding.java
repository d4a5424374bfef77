/*
 * Binds a list row's title and subtitle to a FavoriteItemViewModel's name and product count text.
 * The model is read as plain values rather than observed data. The views change only when
 * bindViewModel replaces the model (bit 0x1) or invalidateAll forces a full pass (bit 0x2), after
 * which executeBindings reads both strings and writes them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.favorites.FavoriteItemViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class SimpleItemBinding extends ItemBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids without bindings, mapped to their index in the bindings array
  static {
    // In the constructor index 3 becomes endIcon and index 4 becomes startIcon; indices 1 and 2
    // are the tagged text views and index 0 is the root.
    sViewsWithIds.put(2131362786, 3);
    sViewsWithIds.put(2131362571, 4);
  }

  // views
  private final ConstraintLayout rootLayout;
  // runtime
  private long dirtyFlags = -1;

  public SimpleItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SimpleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields, so onFieldChange never schedules a rebind.
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
        (ImageView) bindings[4], (ImageView) bindings[3]
    );
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String value = null;
    String ItemsSize = null;
    FavoriteItemViewModel viewModel = this.viewModel;
    // With no model bound both strings stay null and the text views are given null text.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        ItemsSize = viewModel.getProductCountText();
        value = viewModel.getName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, value);
      TextViewBindingAdapter.setText(this.subtitleText, ItemsSize);
    }
  }

  @Override
  public void bindViewModel(FavoriteItemViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    // Notifies observers of property id 49, then schedules executeBindings.
    notifyPropertyChanged(49);
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so variables cannot be assigned by id here.
        return false;
    }
}
