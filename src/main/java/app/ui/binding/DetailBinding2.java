/*
 * Binds a ReservationDetailsViewModel to a reservation detail layout with two buttons and three
 * texts. Views with tags fill binding slots 0 to 5, and views found by id fill slots 6 to 18; the
 * private constructor hands them to the superclass in its parameter order. Two ClickHandler
 * listeners carry source ids 1 and 2 back to onClick, which forwards them to the view model.
 * Setters and invalidateAll set dirty bits, and executeBindings applies only the parts those bits
 * select.
 */
package app.ui.binding;

import com.normerio.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import app.reservation.ui2.ReservationDetailsViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.ui.binding2.TextViewBindings2;

public class DetailBinding2 extends MaterialButtonBinding implements ClickHandler.ClickListener {
  @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 6 to 18 are views reached by id only; slots 0 to 5 come from binding tags in the
    // layout.
    sViewsWithIds.put(R.id.stepperVertical, 6);
    sViewsWithIds.put(R.id.productRecycler, 7);
    sViewsWithIds.put(R.id.checkBoxDetails, 8);
    sViewsWithIds.put(R.id.optionsTitleInfo, 9);
    sViewsWithIds.put(R.id.outletList, 10);
    sViewsWithIds.put(R.id.outletLayout, 11);
    sViewsWithIds.put(R.id.outletTitle, 12);
    sViewsWithIds.put(R.id.outletImage, 13);
    sViewsWithIds.put(R.id.outletName, 14);
    sViewsWithIds.put(R.id.outletAddress, 15);
    sViewsWithIds.put(R.id.optionsTitleInfoAddress, 16);
    sViewsWithIds.put(R.id.selView, 17);
    sViewsWithIds.put(R.id.btnSelView, 18);
  }

  @NonNull private final androidx.core.widget.NestedScrollView scrollView;
  @NonNull private final android.view.View.OnClickListener firstClickListener;
  @NonNull private final android.view.View.OnClickListener secondClickListener;
  /**
   * All bits set at start, so bindings stay pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public DetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Nineteen slots cover indices 0 through 18 used by the tag and id mappings.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void setVmodel(@Nullable ReservationDetailsViewModel viewModel) {
    this.mVmodel = viewModel;
    synchronized (this) {
      // Bit 0x1 marks a new view model; it drives text updates but not the one-time button setup.
      mDirtyFlags |= 0x1L;
    }
    this.notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View view) {
    switch(sourceId) {
      case 1: 
        ReservationDetailsViewModel viewModel = this.mVmodel;
        if (viewModel != null) {
          viewModel.navigateBackToList();
        }
        break;
      case 2: 
        ReservationDetailsViewModel viewModel1 = this.mVmodel;
        if (viewModel1 != null) {
          viewModel1.callRestaurant();
        }
        break;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 is the only bit that reinstalls click listeners and the positive button label, so
      // those happen on the first pass and on later full invalidations, not on setVmodel.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.reservation.ui2.ReservationDetailsViewModel viewModel = this.mVmodel;
    java.lang.String viewModelRestaurantName2 = null;
    java.lang.String viewModelRestaurantAddress2 = null;

    // Restaurant name and address are read only when something is dirty and a view model exists;
    // otherwise both stay null.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
        // read viewModel.restaurantName2
        viewModelRestaurantName2 = viewModel.getRestaurantName();
        // read viewModel.restaurantAddress2
        viewModelRestaurantAddress2 = viewModel.getRestaurantAddress();
    }
    if ((dirtyFlags & 0x2L) != 0) {
          this.positiveButton.setOnClickListener(this.firstClickListener);
          MaterialButton button = this.positiveButton;
          TextViewBindingAdapter.setText(button, button.getResources().getString(2132017324));
          this.negativeButton.setOnClickListener(this.secondClickListener);
    }
    // With a null view model the state text is left unchanged while the name and address texts are
    // cleared to null.
    if ((dirtyFlags & 0x3L) != 0) {
          if (viewModel != null) {
            TextViewBindings2.setConfirmationText(this.stateText, viewModel);
          }
          TextViewBindingAdapter.setText(this.ratingText, viewModelRestaurantName2);
          TextViewBindingAdapter.setText(this.categoryText, viewModelRestaurantAddress2);
    }
  }

  /**
   * Each cast must match the superclass constructor's parameter order; reordering would put views
   * into the wrong fields or throw a ClassCastException.
   */
  private DetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[4]
        , (MaterialButton) bindings[5]
        , (TextView) bindings[8]
        , (TextView) bindings[1]
        , (TextView) bindings[15]
        , (ImageView) bindings[12]
        , (TextView) bindings[13]
        , (View) bindings[10]
        , (View) bindings[14]
        , (View) bindings[16]
        , (Guideline) bindings[7]
        , (ConstraintLayout) bindings[11]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (ComposeView) bindings[18]
        , (Guideline) bindings[6]
        , (TextView) bindings[9]
        , (TextView) bindings[17]
        );
      // Clearing the tags removes the binding markers that mapBindings used to find these views.
      this.positiveButton.setTag(null);
      this.negativeButton.setTag(null);
      this.stateText.setTag(null);
      this.ratingText.setTag(null);
      this.categoryText.setTag(null);
      this.scrollView = (NestedScrollView) bindings[0];
      this.scrollView.setTag(null);
      setRootTag(root);
      // Listeners are created after the super call so they can reference this binding; their ids
      // must match the cases in onClick.
      this.firstClickListener = new ClickHandler(this, 1);
      this.secondClickListener = new ClickHandler(this, 2);
      // Sets bit 0x2 so the first pass installs listeners and the button label.
      invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setVmodel((ReservationDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
