/*
 * Binds a RecentOrdersViewModel to a recent-orders layout: a clickable icon, a container whose
 * visibility follows loading, and a RecyclerView of orders. setItemViewState stores the model and
 * sets its dirty bit; executeBindings reads the model's recentOrders and loading LiveData,
 * registers them as observed fields 0 and 1 so later value changes set their own bits, and updates
 * only the views whose inputs changed. Clicks on the icon arrive through a ClickHandler and call
 * emitDismiss on the model current at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normerio.BR;
import com.normerio.R;

import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import app.recentorders2.RecentOrdersViewModel;

public class RecentOrdersBinding extends AnimatedListBinding implements ClickHandler.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two views are looked up by id into slots 4 and 5; executeBindings never sets
        // anything on them.
        sViewsWithIds.put(R.id.leftButton, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback;

    public RecentOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecentOrdersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: 0 for recentOrders, 1 for loading. Slots: 1 iconView, 2
        // containerLayout, 3 itemList, 4 the leftButton TextView, 5 the progressBar Lottie view.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            );
        this.iconView.setTag(null);
        this.containerLayout.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // mCallback is assigned before invalidateAll schedules the first bind, which attaches it
        // to iconView under the 0x8 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the constant bit; it attaches the click listener and, because both 0xd
                // and 0xe include it, also re-reads orders and loading.
                mDirtyFlags = 0x8L;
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
    public void setItemViewState(@Nullable RecentOrdersViewModel ItemViewState) {
        this.viewModel = ItemViewState;
        synchronized(this) {
            // 0x4 is the model bit, inside both 0xd and 0xe, so a new model re-reads both LiveData
            // and moves both observers to them.
            mDirtyFlags |= 0x4L;
        }
        // 51 is the same id setVariable accepts.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is recentOrders and slot 1 loading, matching the updateLiveDataRegistration calls
        // in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onOrdersChanged((androidx.lifecycle.LiveData<java.util.List<com.normerio.domain.model.RecentOrder>>) object, fieldId);
            case 1 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onOrdersChanged(androidx.lifecycle.LiveData<java.util.List<com.normerio.domain.model.RecentOrder>> ViewModelRecentOrders, int fieldId) {
        switch (fieldId) {
            // A whole-object change of the orders LiveData sets 0x1, which lies only in mask 0xd:
            // orders are re-read and the loading views stay untouched.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // 0x2 lies only in mask 0xe, so a loading change re-reads loading alone.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.normerio.domain.model.RecentOrder>> viewModelRecentOrders = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        java.util.List<com.normerio.domain.model.RecentOrder> viewModelRecentOrdersGet = null;
        RecentOrdersViewModel viewModel = this.viewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        java.lang.Boolean viewModelLoadingGet = null;

        // 0xf is the union of all four bits, so any dirty state enters.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.recentOrders
                    viewModelRecentOrders = viewModel.getRecentOrders();
                }
                // Registering even a null LiveData replaces what slot 0 watched before, so an
                // earlier model's orders stop triggering rebinds.
                updateLiveDataRegistration(0, viewModelRecentOrders);


                if (viewModelRecentOrders != null) {
                    // read viewModel.recentOrders.getValue()
                    viewModelRecentOrdersGet = viewModelRecentOrders.getValue();
                }
            }
            // Example: loading holds true, so the container receives true and the list flag is
            // false; loading null or a null model gives the container null, and safeUnbox turns
            // null into false, so the list flag is true.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.isLoading();
                }
                updateLiveDataRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGet = viewModelLoading.getValue();
                }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGet));
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set only on the constant bit, on the first bind and after invalidateAll; a new model
            // needs no new listener because onClick reads the current model each time.
            this.iconView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewBindings.setVisibleIfTrue(this.containerLayout, viewModelLoadingGet);
            // itemList receives the negated loading value, the opposite of what containerLayout
            // receives when loading is non-null.
            ViewBindings.setVisibleOrHidden(this.itemList, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives both the model and the current list value, which is null when the model or
            // its LiveData is null.
            ViewBindings.setRecentOrders(this.itemList, viewModel, viewModelRecentOrdersGet);
        }
    }
    // callbacks
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        RecentOrdersViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A null model turns the click into a no-op; sourceId is not checked, as only one
        // ClickHandler, id 1, is created.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.emitDismiss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.recentOrders
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): itemViewState
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 51 is accepted; other ids return false.
        boolean variableSet = true;
        if (51 == variableId) {
            setItemViewState((RecentOrdersViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
