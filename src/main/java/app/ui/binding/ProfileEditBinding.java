/*
 * Binds a parking check-in form to a ParkingCheckInViewModel with two-way text. The parking-spot
 * LiveData fills the input, and edits flow back into it through an InverseBindingListener. A
 * canCheckIn LiveData drives the check-in button's colours, and two ClickHandler callbacks forward
 * taps to the model. Setters and LiveData changes set dirty bits that executeBindings() turns into
 * targeted view updates.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.ui.binding2.PrimaryButtonState;
import app.checkin.ParkingCheckInViewModel;

public class ProfileEditBinding extends FragmentBaseBinding implements ClickHandler.ClickListener {
  private static final ViewDataBinding.IncludedLayouts defaultMapper;

  private static final SparseIntArray bindingIds;

  static {
    defaultMapper = null;
    bindingIds = new SparseIntArray();
    // Untagged views with ids go to slots 4 to 7.
    bindingIds.put(2131362132, 4);
    bindingIds.put(2131362130, 5);
    bindingIds.put(2131363115, 6);
    bindingIds.put(2131362447, 7);
  }

  // writes the edited text back into viewModel.parkingSpot
  private InverseBindingListener textCallback = new InverseBindingListener() {
    @Override
    public void onChange() {
      // This fires on each text change of the input. With no model or no parkingSpot LiveData, the
      // edit is not stored.
      String text = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.parkingSpotInput);
      ParkingCheckInViewModel viewModel = ProfileEditBinding.this.viewModel;
      if (viewModel != null) {
        MutableLiveData<String> parkingSpot = viewModel.getParkingSpot();
        if (parkingSpot != null) {
          // setValue must run on the main thread. It notifies this binding's own observer, which
          // sets bit 0x2 and rebinds the input.
          parkingSpot.setValue(text);
        }
      }
    }
  };

  private final ConstraintLayout rootLayout;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  public ProfileEditBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, defaultMapper, bindingIds));
  }

  private ProfileEditBinding(
      DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The two local fields match the two LiveData slots, and the bindings indices must line up
    // with the expected parameter order.
    super(bindingComponent, root, 2
        , (Button) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (MaterialButton) bindings[3]
        , (View) bindings[7]
        , (CardView) bindings[6]
        , (EditText) bindings[1]
        );
    this.actionButton.setTag(null);
    this.checkInButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.parkingSpotInput.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickHandler(this, 1);
    // Id 1 goes on actionButton and id 2 on checkInButton in executeBindings(), matching the cases
    // in onClick().
    mCallback2 = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is canCheckIn and slot 1 is parkingSpot, the same slots used in executeBindings().
    switch (localFieldId) {
      case 0 :
        return onFlagChanged((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onTextChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onFlagChanged(LiveData<Boolean> viewModelCanCheckIn, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  private boolean onTextChanged(MutableLiveData<String> viewModelParkingSpot, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(ParkingCheckInViewModel ViewModel) {
    // Bit 0x4 is in both the 0xd and 0xe masks, so a new model refreshes both LiveData
    // registrations and their views.
    this.viewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Case 1 is actionButton, which calls onCheckInClicked(), and case 2 is checkInButton, which
    // calls checkIn(). A missing model drops the tap.
    switch(sourceId) {
      case 1: {
        // viewModel
        ParkingCheckInViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onCheckInClicked();
        }
        break;
      }
      case 2: {
        // viewModel
        ParkingCheckInViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.checkIn();
        }
        break;
      }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long j;
    synchronized(this) {
      j = dirtyFlags;
      dirtyFlags = 0;
    }
    ParkingCheckInViewModel viewModel = this.viewModel;
    boolean viewModelCanCheckInValue = false;
    String viewModelParkingSpotValue = null;

    if ((j & 0xfL) != 0) {
        if ((j & 0xdL) != 0) {
            LiveData<Boolean> viewModelCanCheckIn = null;
            if (viewModel != null) {
                viewModelCanCheckIn = viewModel.getCanCheckIn();
            }
            updateLiveDataRegistration(0, viewModelCanCheckIn);
            // A null LiveData or null value unboxes to false, so the button shows its false state
            // until canCheckIn reports true.
            viewModelCanCheckInValue = ViewDataBinding.safeUnbox(viewModelCanCheckIn != null ? viewModelCanCheckIn.getValue() : null);
        }

        if ((j & 0xeL) != 0) {
            MutableLiveData<String> viewModelParkingSpot = null;
            if (viewModel != null) {
                // read viewModel.parkingSpot()
                viewModelParkingSpot = viewModel.getParkingSpot();
            }
            // Re-registering with the current LiveData, or with null, moves the observation to the
            // new model's parkingSpot.
            updateLiveDataRegistration(1, viewModelParkingSpot);

            if (viewModelParkingSpot != null) {
                // read viewModel.parkingSpot().getValue()
                viewModelParkingSpotValue = viewModelParkingSpot.getValue();
            }
        }
    }
    if ((j & 0x8L) != 0) {
        this.actionButton.setOnClickListener(mCallback1);
        this.checkInButton.setOnClickListener(mCallback2);
        // The watcher is attached once, on a full rebind. Only the inverse-binding listener is
        // given, pointing at textCallback.
        TextViewBindingAdapter.setTextWatcher(this.parkingSpotInput, null, null, null, textCallback);
    }
    if ((j & 0xdL) != 0) {
        PrimaryButtonState.invokeColors(this.checkInButton, viewModelCanCheckInValue);
    }
    if ((j & 0xeL) != 0) {
        // TextViewBindingAdapter.setText leaves the input alone when its text already matches,
        // which stops the write-back from textCallback from looping.
        TextViewBindingAdapter.setText(this.parkingSpotInput, viewModelParkingSpotValue);
    }
  }

  // 0x1: viewModel.canCheckIn, 0x2: viewModel.parkingSpot, 0x4: viewModel, 0x8: full rebind
  private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51, the one setViewModel() notifies, is accepted.
        if (51 == variableId) {
            setViewModel((ParkingCheckInViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
