/*
 * Binds a header screen to a MenuViewModel; the screen has a coordinator, an app bar, tabs,
 * several texts, an icon and three buttons. Six LiveData values from the view model are observed
 * in local field slots 0 to 5, each with its own dirtyFlags bit from 0x1 to 0x20. Bit 0x40 marks a
 * new view model and 0x80 a full rebind. Setters and LiveData callbacks only set bits and request
 * a rebind. executeBindings then re-reads only the affected LiveData and updates only the views
 * that depend on them. Three ClickHandler instances, with ids 1 to 3, send button clicks into
 * onClick, which calls the matching view model method.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.menu.MenuViewModel;
import callback.ClickHandler;
import com.normerio.BR;

public class FulfillmentOptionsBinding extends HeaderBinding3 implements ClickHandler.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each entry maps a view id to its index in the bindings array, so the views without
        // binding expressions, in slots 9 to 20, are found by id.
        sViewsWithIds.put(2131361952, 9);
        sViewsWithIds.put(2131362159, 10);
        sViewsWithIds.put(2131362697, 11);
        sViewsWithIds.put(2131362291, 12);
        sViewsWithIds.put(2131362447, 13);
        sViewsWithIds.put(2131363727, 14);
        sViewsWithIds.put(2131363527, 15);
        sViewsWithIds.put(2131362925, 16);
        sViewsWithIds.put(2131362572, 17);
        sViewsWithIds.put(2131363231, 18);
        sViewsWithIds.put(2131362612, 19);
        sViewsWithIds.put(2131362042, 20);
    }
    // one bit per changed input; the highest bit requests a full rebind
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final CoordinatorLayout coordinator;
    // listeners
    private final android.view.View.OnClickListener secondClickListener;
    private final android.view.View.OnClickListener thirdClickListener;
    private final android.view.View.OnClickListener firstClickListener;

    public FulfillmentOptionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the bindings array, indices 0 to 20; index 0 is the root coordinator
        // kept here, and the rest go to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FulfillmentOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 local fields, one per observed LiveData, matching cases 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.Button) bindings[6]
            , (com.google.android.material.tabs.TabItem) bindings[17]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (com.google.android.material.tabs.TabItem) bindings[16]
            , (com.google.android.material.tabs.TabItem) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[15]
            , (androidx.compose.ui.platform.ComposeView) bindings[14]
        );
        // These views carry binding expressions and were located by tag; each tag is cleared once
        // its view is stored.
        this.title.setTag(null);
        this.backButton.setTag(null);
        this.subtitle.setTag(null);
        this.icon.setTag(null);
        this.priceText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.footer.setTag(null);
        setRootTag(root);
        // listeners
        secondClickListener = new callback.ClickHandler(this, 2);
        thirdClickListener = new callback.ClickHandler(this, 3);
        firstClickListener = new callback.ClickHandler(this, 1);
        // Starts with only 0x80 set, so the first pass reads all six LiveData values and attaches
        // the three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so any set bit alone decides the answer.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHeaderState(@Nullable MenuViewModel HeaderState) {
        this.mHeaderState = HeaderState;
        synchronized(this) {
            // 0x40 is part of every per-LiveData mask from 0xc1 to 0xe0, so a new view model makes
            // all six LiveData be fetched and registered from it again.
            dirtyFlags |= 0x40L;
        }
        // 51 is the variable id that setVariable routes to this setter.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each slot matches the number passed to updateLiveDataRegistration: 0 hand-off
                // label, 1 enabled, 2 type, 3 address label, 4 restaurant name, 5 hours. Only a
                // BR._all change counts, and returning true makes the base class schedule a
                // rebind.
                return onChangeName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeType((androidx.lifecycle.LiveData<com.normerio.domain.model.HandOffType>) object, fieldId);
            case 3 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeStatus((androidx.lifecycle.LiveData<com.normerio.domain.model.HandOffHoursStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> TitleFlow, int fieldId) {
        // Slot 3 sets bit 0x8, which the 0xc8 mask reads for the address label text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatus(androidx.lifecycle.LiveData<com.normerio.domain.model.HandOffHoursStatus> StatusFlow, int fieldId) {
        // Slot 5 sets bit 0x20, which the 0xe0 mask reads for the hours status.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(androidx.lifecycle.LiveData<java.lang.String> NameFlow, int fieldId) {
        // Slot 0 sets bit 0x1, which the 0xc1 mask reads for the hand-off label.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeType(androidx.lifecycle.LiveData<com.normerio.domain.model.HandOffType> TypeFlow, int fieldId) {
        // Slot 2 sets bit 0x4, which the 0xc4 mask reads for the badge on the icon.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> EnabledFlow, int fieldId) {
        // Slot 1 sets bit 0x2, which the 0xc2 mask reads for the footer visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescription(androidx.lifecycle.LiveData<java.lang.String> DescriptionFlow, int fieldId) {
        // Slot 4 sets bit 0x10, which the 0xd0 mask reads for the footer text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock means a change during this pass sets fresh
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field data extraction
        com.normerio.domain.model.HandOffHoursStatus statusFlowStatusValue = null;
        androidx.lifecycle.LiveData<java.lang.String> handOffLabelFlow = null;
        java.lang.Boolean enabledFlowEnabledValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handOffEnabledFlow = null;
        androidx.lifecycle.LiveData<com.normerio.domain.model.HandOffHoursStatus> handOffHoursFlow = null;
        java.lang.String handOffLabelFlowHandOffLabelFlowGetValue = null;
        boolean enabledFlowEnabledValueBoolean = false;
        com.normerio.domain.model.HandOffType typeFlowTypeValue = null;
        androidx.lifecycle.LiveData<com.normerio.domain.model.HandOffType> handOffTypeFlow = null;
        androidx.lifecycle.LiveData<java.lang.String> restaurantNameFlow = null;
        androidx.lifecycle.LiveData<java.lang.String> addressLabelFlow = null;
        java.lang.String addressLabelFlowAddressLabelFlowGetValue = null;
        java.lang.String restaurantNameFlowRestaurantNameFlowGetValue = null;

        MenuViewModel menuViewModel = mHeaderState;
        // 0xff covers every bit. For example, when only the hours LiveData changed, dirtyFlags is
        // 0x20: only the 0xe0 mask matches, so the hours are re-read and the title updated, and
        // every other block is skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    // read headerState.handOffLabelFlow
                    handOffLabelFlow = null;
                if (menuViewModel != null) {
                    handOffLabelFlow = menuViewModel.getHandOffLabelFlow();
                }
                // Registers even when the value is null, so slot 0 tracks the current model's
                // LiveData, or nothing when there is no model.
                updateLiveDataRegistration(0, handOffLabelFlow);


                if (handOffLabelFlow != null) {
                    // read headerState.handOffLabelFlow.getValue()
                    handOffLabelFlowHandOffLabelFlowGetValue = handOffLabelFlow.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read headerState.handOffEnabledFlow
                    handOffEnabledFlow = null;
                if (menuViewModel != null) {
                    handOffEnabledFlow = menuViewModel.getHandOffEnabledFlow();
                }
                updateLiveDataRegistration(1, handOffEnabledFlow);


                // The value is negated after safeUnbox, so a null LiveData or null value gives
                // true. For example, true becomes false and false becomes true; the result drives
                // the footer's visibility.
                if (handOffEnabledFlow != null) {
                    // read headerState.handOffEnabledFlow.getValue()
                    enabledFlowEnabledValue = handOffEnabledFlow.getValue();
                }


                // read !headerState.handOffEnabledFlow.getValue()
                enabledFlowEnabledValueBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(enabledFlowEnabledValue);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read headerState.handOffTypeFlow
                    handOffTypeFlow = null;
                if (menuViewModel != null) {
                    handOffTypeFlow = menuViewModel.getHandOffTypeFlow();
                }
                // Slot 2 must stay in step with case 2 in onFieldChange, and the same holds for
                // slots 3 to 5 below.
                updateLiveDataRegistration(2, handOffTypeFlow);


                if (handOffTypeFlow != null) {
                    // read headerState.handOffTypeFlow.getValue()
                    typeFlowTypeValue = handOffTypeFlow.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read headerState.addressLabelFlow
                    addressLabelFlow = null;
                if (menuViewModel != null) {
                    addressLabelFlow = menuViewModel.getAddressLabelFlow();
                }
                updateLiveDataRegistration(3, addressLabelFlow);


                if (addressLabelFlow != null) {
                    // read headerState.addressLabelFlow.getValue()
                    addressLabelFlowAddressLabelFlowGetValue = addressLabelFlow.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read headerState.restaurantNameFlow
                    restaurantNameFlow = null;
                if (menuViewModel != null) {
                    restaurantNameFlow = menuViewModel.getRestaurantNameFlow();
                }
                updateLiveDataRegistration(4, restaurantNameFlow);


                if (restaurantNameFlow != null) {
                    // read headerState.restaurantNameFlow.getValue()
                    restaurantNameFlowRestaurantNameFlowGetValue = restaurantNameFlow.getValue();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read headerState.handOffHoursFlow
                    handOffHoursFlow = null;
                if (menuViewModel != null) {
                    handOffHoursFlow = menuViewModel.getHandOffHoursFlow();
                }
                updateLiveDataRegistration(5, handOffHoursFlow);


                if (handOffHoursFlow != null) {
                    // read headerState.handOffHoursFlow.getValue()
                    statusFlowStatusValue = handOffHoursFlow.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The title's visibility follows the hours status; null is passed when there is no
            // model or value.
            app.ui.binding2.TextViewBindings2.setHandOffStatusVisibility(this.title, statusFlowStatusValue);
        }
        // The listeners never change after construction, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x80L) != 0) {

            this.backButton.setOnClickListener(firstClickListener);
            this.primaryButton.setOnClickListener(secondClickListener);
            this.secondaryButton.setOnClickListener(thirdClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, handOffLabelFlowHandOffLabelFlowGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            app.ui.binding2.ImageViewBindings.setHandOffBadge(this.icon, typeFlowTypeValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, addressLabelFlowAddressLabelFlowGetValue);
        }
        // The footer gets its visibility here and its text from the 0xd0 block below; each update
        // runs only when its own mask matches.
        if ((dirtyFlags & 0xc2L) != 0) {

            app.ui.binding2.ViewBindings.setVisibleIfTrue(this.footer, enabledFlowEnabledValueBoolean);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footer, restaurantNameFlowRestaurantNameFlowGetValue);
        }
    }
    // callback impls
    @Override
    public final void onClick(int id, android.view.View clickedView) {
        // The id comes from the ClickHandler built for the clicked view; each case reads
        // mHeaderState and does nothing when it is null.
        switch(id) {
            case 1: {
                MenuViewModel headerState = this.mHeaderState;
                if (headerState != null) {
                    headerState.onCheckoutClick();
                }
                break;
            }
            case 2: {
                MenuViewModel headerState = this.mHeaderState;
                if (headerState != null) {
                    headerState.startSignUp();
                }
                break;
            }
            case 3: {
                MenuViewModel headerState = this.mHeaderState;
                if (headerState != null) {
                    headerState.startLogin();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setHeaderState((MenuViewModel) variable);
        }
        else {
            // Any other variable id is reported as not handled.
            variableSet = false;
        }
        return variableSet;
    }
}
