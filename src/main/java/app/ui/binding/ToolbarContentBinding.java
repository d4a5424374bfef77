/*
 * Maps nine views, including an included toolbar layout with its own ToolbarBindingBase, and
 * drives them from a MainViewModel. Three LiveData from the model are observed as local fields 0,
 * 2 and 3, and field 1 is routed to the toolbar handler. Their change handlers and setViewModel
 * set bits in dirtyFlags and lead to executeBindings. That method takes and clears the flags under
 * a lock and re-reads only what the set bits call for. It updates the app bar, content frame,
 * right frame and Lottie view, then runs the toolbar's own bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import app.navigation.UiState;
import app.ui.binding2.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.normerio.MainViewModel;
import com.normerio.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Generated binding for the main content layout with an included toolbar.
 */
@SuppressWarnings("unchecked")
public class ToolbarContentBinding extends MainContentBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    private final FrameLayout contentRoot;
    private long dirtyFlags = -1L;

    public ToolbarContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                9, ToolbarContentBinding.includes, ToolbarContentBinding.viewIds));
    }

    private ToolbarContentBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // localFieldCount 4 reserves observer slots 0 to 3. Index 0, the root FrameLayout, is not
        // passed to the superclass and is kept privately as contentRoot.
        super(bindingComponent, root, 4, (AppBarLayout) bindings[2], (BottomNavigationView) bindings[8], (FragmentContainerView) bindings[7], (FrameLayout) bindings[1], (ToolbarBindingBase) bindings[5], (FrameLayout) bindings[3], (ConstraintLayout) bindings[6], (LottieAnimationView) bindings[4]);
        appBar.setTag(null);
        contentFrame.setTag(null);
        // Makes this binding the container of the toolbar binding, so a rebind that the toolbar
        // requests is routed through this binding.
        setContainedBinding(ToolbarContentBinding.this.toolbarLayout);
        rightFrame.setTag(null);
        contentRoot = (FrameLayout) bindings[0];
        contentRoot.setTag(null);
        lottieView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int value) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is
        // navigateHome, 2 is isLoggedIn and 3 is uiState.
        switch (localFieldId) {
            case 0:
                return onChangeIsVisible((LiveData<Boolean>) object, value);
            case 1:
                return onChangeToolbar((ToolbarBindingBase) object, value);
            case 2:
                return onChangeIsLoading((LiveData<Boolean>) object, value);
            case 3:
                return onChangeOrderStatus((LiveData<UiState>) object, value);
        }
        return false;
    }

    /**
     * Only property id 0, a change of the whole object, sets a bit. Other ids return false and
     * request no rebind. The handlers below follow the same rule with bits 8, 4 and 1.
     */
    private boolean onChangeToolbar(ToolbarBindingBase Toolbar, int value) {
        if (value == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOrderStatus(LiveData<UiState> liveData, int value) {
        if (value == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLoading(LiveData<Boolean> liveData, int value) {
        if (value == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsVisible(LiveData<Boolean> liveData, int value) {
        if (value == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner value) {
        super.setLifecycleOwner(value);
        // Passing the owner on lets the included toolbar observe its own LiveData with the same
        // lifecycle.
        ToolbarContentBinding.this.toolbarLayout.setLifecycleOwner(value);
    }

    @Override
    public void setViewModel(@Nullable MainViewModel mViewModel) {
        ToolbarContentBinding.this.mViewModel = mViewModel;
        synchronized (this) {
            // Bit 16 passes every mask in executeBindings, so all three LiveData are fetched again
            // from the new model and re-registered.
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        if (toolbarLayout.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 32 alone already passes every mask in
            // executeBindings.
            dirtyFlags = 32L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Bits 0-3 mark changed observed fields, bit 4 the view model, bit 5 a full rebind.
        MainViewModel viewModel = ToolbarContentBinding.this.mViewModel;
        boolean animReverse = false;
        Boolean isVisible = null;
        Boolean isVisible0 = null;
        UiState orderStatus = null;
        // 61 includes every bit except the toolbar's 2. A toolbar-only change therefore skips all
        // reads here and reaches only executeBindingsOn at the end.
        if ((dirty & 61L) != 0) {
            // getSearchActiveFlow is read directly, not observed, so animReverse is recomputed
            // only on a model change or full rebind; with a null model it is false.
            if ((dirty & 48L) != 0) {
                if (viewModel != null) {
                    animReverse = viewModel.getSearchActiveFlow();
                } else {
                    animReverse = false;
                }
            }
            if ((dirty & 49L) != 0) {
                LiveData<Boolean> isVisibleLiveData = (viewModel != null) ? viewModel.getNavigateHome() : null;
                // Registering slot 0 replaces any observer on a previous model's LiveData, and
                // null removes it. The value stays null when the LiveData is missing or holds no
                // value yet.
                updateLiveDataRegistration(0, isVisibleLiveData);
                if (isVisibleLiveData != null) {
                    isVisible = isVisibleLiveData.getValue();
                }
            }
            if ((dirty & 52L) != 0) {
                LiveData<Boolean> isVisibleLiveData = (viewModel != null) ? viewModel.getIsLoggedIn() : null;
                updateLiveDataRegistration(2, isVisibleLiveData);
                if (isVisibleLiveData != null) {
                    isVisible0 = isVisibleLiveData.getValue();
                }
            }
            if ((dirty & 56L) != 0) {
                LiveData<UiState> orderStatusLiveData = (viewModel != null) ? viewModel.getUiState() : null;
                updateLiveDataRegistration(3, orderStatusLiveData);
                if (orderStatusLiveData != null) {
                    orderStatus = orderStatusLiveData.getValue();
                }
            }
        }
        // Example: if only isLoggedIn's LiveData fires, dirty is 4. That passes 61 and 52 but not
        // 49, 56 or 48, so only contentFrame is updated.
        if ((dirty & 49L) != 0) {
            ViewBindings.setVisibleIfTrue(appBar, isVisible);
        }
        if ((dirty & 52L) != 0) {
            ViewBindings.setVisibleIfTrue(contentFrame, isVisible0);
        }
        if ((dirty & 56L) != 0) {
            ViewBindings.updateFragmentConstraints(rightFrame, orderStatus);
        }
        if ((dirty & 48L) != 0) {
            ViewBindings.setAnimationReverse(lottieView, animReverse);
        }
        // Runs whatever the flags are, so the toolbar applies its pending bindings after this
        // binding's views.
        ViewDataBinding.executeBindingsOn(ToolbarContentBinding.this.toolbarLayout);
    }

    static {
        includes = new IncludedLayouts(9);
        // The toolbar layout is included inside the view at index 2, the app bar, and its binding
        // is stored at index 5.
        includes.setIncludes(2, new String[]{"layout_toolbar"}, new int[]{5}, new int[]{2131558611});

        viewIds = new SparseIntArray();
        // These views are located by id and placed at indices 6, 7 and 8.
        viewIds.put(R.id.root_layout, 6);
        viewIds.put(R.id.nav_host_container, 7);
        viewIds.put(R.id.bottom_nav, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
