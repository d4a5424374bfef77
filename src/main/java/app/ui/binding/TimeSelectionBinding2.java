/*
 * Binds a time selection screen to a TimeSelectionViewModel through seven observed LiveData slots:
 * restaurant name, address label, hand-off type, hand-off label, selected time label, and the
 * options-loaded flag, which is observed in two slots. Each slot's change handler sets one dirty
 * bit (slot n sets bit 1<<n), setViewModel sets 0x80 and invalidateAll sets 0x100. executeBindings
 * reads, re-registers and writes only the values whose masks meet the pending bits. Clicks on the
 * confirm button route through ClickHandler back into onClick, which calls confirmSelectedTime on
 * the current model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.normerio.domain.model.HandOffType;
import com.normerio.ui.order.handoff.timeselection.TimeSelectionViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding2.ViewBindings;
import app.ui.binding2.ImageViewBindings;
import callback.ClickHandler;

public class TimeSelectionBinding2 extends TimeSelectionBinding implements ClickHandler.ClickListener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids without bindings, mapped to their index in the bindings array
  static {
    // Indices 9 to 14 must match the casts in the constructor; 1 to 8 are the tagged views whose
    // tags the constructor clears, and 0 is the root.
    sViewsWithIds.put(2131362711, 9);
    sViewsWithIds.put(2131362447, 10);
    sViewsWithIds.put(2131363376, 11);
    sViewsWithIds.put(2131363591, 12);
    sViewsWithIds.put(2131363024, 13);
    sViewsWithIds.put(2131363023, 14);
  }

  private final ConstraintLayout rootLayout;
  /**
   * A ClickHandler with source id 1 is created once in the constructor and attached to
   * confirmButton only during a pass carrying 0x100, that is, after invalidateAll; onClick ignores
   * the source id because this binding has a single click target.
   */
  private final View.OnClickListener clickListener;
  // runtime
  private long dirtyFlags = -1;

  public TimeSelectionBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private TimeSelectionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 7 is the number of observed LiveData slots, 0 to 6, matching the cases in onFieldChange.
    super(bindingComponent, root, 7, (Button) bindings[8],
        (ConstraintLayout) bindings[7], (View) bindings[10],
        (View) bindings[5], (TextView) bindings[6],
        (TextView) bindings[2], (ImageView) bindings[1],
        (TextView) bindings[4],
        (ConstraintLayout) bindings[9],
        (AppCompatImageView) bindings[14], (AppCompatImageView) bindings[13],
        (TextView) bindings[3], (AppCompatImageView) bindings[11],
        (NumberPicker) bindings[12]);
    this.confirmButton.setTag(null);
    this.container.setTag(null);
    this.headerView.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.iconImage.setTag(null);
    this.statusText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.hintText.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new ClickHandler(this, 1);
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
      // Every mask in executeBindings includes 0x100, so this value alone makes a full pass that
      // rewrites all views and reattaches the click listener.
      dirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the first argument of each updateLiveDataRegistration call in
    // executeBindings; slot n maps to bit 1<<n, for example slot 4 (hand-off type) sets 0x10.
    switch (localFieldId) {
      case 0:
        return onChangeSelected((LiveData<Boolean>) object, fieldId);
      case 1:
        return onChangeSubtitle((LiveData<String>) object, fieldId);
      case 2:
        return onChangeTitle((LiveData<String>) object, fieldId);
      case 3:
        return onChangeEnabled((LiveData<Boolean>) object, fieldId);
      case 4:
        return onChangeHandOffType((LiveData<HandOffType>) object, fieldId);
      case 5:
        return onChangeDescription((LiveData<String>) object, fieldId);
      case 6:
        return onChangeLabel((LiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeSelected(LiveData<Boolean> Selected, int fieldId) {
    // fieldId 0 signals that the LiveData value changed, and returning true asks the library for a
    // rebind. The other six handlers follow the same pattern, each with its own bit.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSubtitle(LiveData<String> Subtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeEnabled(LiveData<Boolean> Enabled, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeHandOffType(LiveData<HandOffType> HandOffType, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeDescription(LiveData<String> Description, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLabel(LiveData<String> Label, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Snapshot and clear under the lock; bits set by a LiveData callback during this pass remain
    // for the next one.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    TimeSelectionViewModel viewModel = this.viewModel;
    boolean hintVisible;
    HandOffType handOffType;
    String description;
    String label;
    String subtitle;
    String title;
    boolean selected;
    // Each block's mask combines its own LiveData bit with 0x80 (new model) and 0x100 (full pass).
    // Example: only the title LiveData fires, giving flags 0x4; only 0x184 matches, so the title
    // alone is re-read and written, while the other locals fall to null or false and their view
    // writes are skipped by the same masks.
    if ((dirtyFlags & 0x1ffL) != 0) {
      if ((dirtyFlags & 0x181L) != 0) {
        // This slot and slot 3 both observe getOptionsLoaded, so one change sets 0x1 and 0x8 and
        // refreshes both the header visibility and the hint visibility.
        LiveData<Boolean> viewModelSelected = viewModel != null ? viewModel.getOptionsLoaded() : null;
        updateLiveDataRegistration(0, viewModelSelected);
        // safeUnbox turns a null Boolean into false, so selected is false whenever the model or
        // its value is absent.
        selected = safeUnbox(viewModelSelected != null ? viewModelSelected.getValue() : null);
      } else {
        selected = false;
      }
      if ((dirtyFlags & 0x182L) != 0) {
        LiveData<String> viewModelSubtitle = viewModel != null ? viewModel.getAddressLabel() : null;
        updateLiveDataRegistration(1, viewModelSubtitle);
        subtitle = viewModelSubtitle != null ? viewModelSubtitle.getValue() : null;
      } else {
        subtitle = null;
      }
      if ((dirtyFlags & 0x184L) != 0) {
        LiveData<String> viewModelTitle = viewModel != null ? viewModel.getRestaurantName() : null;
        updateLiveDataRegistration(2, viewModelTitle);
        title = viewModelTitle != null ? viewModelTitle.getValue() : null;
      } else {
        title = null;
      }
      if ((dirtyFlags & 0x188L) != 0) {
        LiveData<Boolean> viewModelEnabled = viewModel != null ? viewModel.getOptionsLoaded() : null;
        updateLiveDataRegistration(3, viewModelEnabled);
        // Inverted, so a null or false loaded flag gives hintVisible true.
        hintVisible = !safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
      } else {
        hintVisible = false;
      }
      if ((dirtyFlags & 0x190L) != 0) {
        LiveData<HandOffType> viewModelHandOffType = viewModel != null ? viewModel.getHandOffType() : null;
        updateLiveDataRegistration(4, viewModelHandOffType);
        handOffType = viewModelHandOffType != null ? viewModelHandOffType.getValue() : null;
      } else {
        handOffType = null;
      }
      if ((dirtyFlags & 0x1a0L) != 0) {
        LiveData<String> viewModelDescription = viewModel != null ? viewModel.getHandOffLabel() : null;
        updateLiveDataRegistration(5, viewModelDescription);
        description = viewModelDescription != null ? viewModelDescription.getValue() : null;
      } else {
        description = null;
      }
      if ((dirtyFlags & 0x1c0L) != 0) {
        LiveData<String> viewModelLabel = viewModel != null ? viewModel.getSelectedTimeLabel() : null;
        updateLiveDataRegistration(6, viewModelLabel);
        label = viewModelLabel != null ? viewModelLabel.getValue() : null;
      } else {
        label = null;
      }
    } else {
      subtitle = null;
      selected = false;
      title = null;
      label = null;
      hintVisible = false;
      handOffType = null;
      description = null;
    }
    if ((dirtyFlags & 0x100L) != 0) {
      // Set only on a full pass; a model swap (0x80) keeps the existing listener, which reads the
      // current model at click time.
      this.confirmButton.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x181L) != 0) {
      // titleText gets a visibility write here and a text write below; their masks differ, so
      // either can run without the other.
      ViewBindings.setVisibleOrHidden(this.container, selected);
      ViewBindings.setVisibleOrHidden(this.headerView, selected);
      ViewBindings.setVisibleOrHidden(this.titleText, selected);
    }
    if ((dirtyFlags & 0x184L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, title);
    }
    if ((dirtyFlags & 0x182L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, subtitle);
    }
    if ((dirtyFlags & 0x190L) != 0) {
      ImageViewBindings.setHandOffBadge(this.iconImage, handOffType);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
      TextViewBindingAdapter.setText(this.statusText, description);
    }
    if ((dirtyFlags & 0x188L) != 0) {
      // hintText likewise takes its visibility from the loaded flag (0x188) and its text from the
      // selected time label (0x1c0).
      ViewBindings.setVisibleIfTrue(this.hintText, hintVisible);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
      TextViewBindingAdapter.setText(this.hintText, label);
    }
  }

  @Override
  public void setViewModel(TimeSelectionViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // 0x80 is in every mask, so swapping the model re-reads and re-registers all seven slots,
      // moving the observers off the old model.
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    TimeSelectionViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    // With no model bound a click does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.confirmSelectedTime();
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 51 routes to setViewModel; any other id returns false, so the caller knows the variable
        // was not taken.
        if (51 == variableId) {
            setViewModel((TimeSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
