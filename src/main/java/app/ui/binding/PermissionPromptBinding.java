/*
 * Drives a permission prompt from a PermissionsPromptViewModel. A loading StateFlow picks the
 * icon's drawable, and the model's background-option flag decides which of the icon and the Lottie
 * animation is bound as visible. Two click handlers route the action text to onActionClicked and
 * the button to recording a fine-location denial. setViewModel sets bit 0x4, a loading emission
 * sets 0x1 through onFieldChange, and invalidateAll sets 0x8. executeBindings groups its work by
 * mask: 0xd for loading state, 0xc for visibility, 0x8 for listeners.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.normerio.domain.model.PermissionsEntryPoint;

import app.permissions.PermissionsPromptViewModel;
import app.ui.binding2.ViewBindings;

import callback.ClickHandler;

import kotlinx.coroutines.flow.MutableStateFlow;

public class PermissionPromptBinding extends ErrorBannerBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 7 hold the three id-only text views; slots 0 to 4 are bound, and their tags are
     * cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131363661, 5);
        sViewsWithIds.put(2131363658, 6);
        sViewsWithIds.put(2131363659, 7);
    }

    /**
     * Source ids 1 and 2 let the shared onClick tell the action text from the button.
     */
    private final View.OnClickListener action0;
    private final View.OnClickListener button0;
    private long dirtyFlags = -1L;

    public PermissionPromptBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PermissionPromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the loading StateFlow.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (Button) bindings[4]
            , (AppCompatImageView) bindings[2]
            , (LottieAnimationView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.root.setTag(null);
        this.button.setTag(null);
        this.icon.setTag(null);
        this.animation.setTag(null);
        this.action.setTag(null);
        this.setRootTag(root);
        this.action0 = new ClickHandler(this, 1);
        this.button0 = new ClickHandler(this, 2);
        this.invalidateAll();
    }

    /**
     * StateFlow emissions arrive with field id 0; returning true makes the base class schedule a
     * rebind.
     */
    private boolean onLoadingChanged(MutableStateFlow<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((MutableStateFlow<Boolean>) variable, variableId);
        }
        return false;
    }

    @Override
    public void setViewModel(PermissionsPromptViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // set bit for this field
            dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onClick(int __sourceId, View callbackArg_0) {
        // Each case copies mViewModel into its own local, so the null check and the call use one
        // reference; a click with no model does nothing.
        switch (__sourceId) {
            case 1: {
                // action text
                PermissionsPromptViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onActionClicked();
                }
                break;
            }
            case 2: {
                // button
                PermissionsPromptViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.recordPermissionDenial(PermissionsEntryPoint.FINE_LOCATION);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PermissionsPromptViewModel viewModel = mViewModel;

        Boolean loadingJavaLangBooleanFalseGetBoolean = null;
        MutableStateFlow<Boolean> loading = null;
        boolean loadingGetBoolean = false;
        Drawable loadingDrawable = null;
        boolean booleanAnimationVisible = false;
        boolean booleanAnimationHidden = false;

        // 0xd is bits 0x1, 0x4 and 0x8: a loading emission, a new model or a full invalidation.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    loading = viewModel.getLoadingState();
                }
                // Re-registers slot 0 on every such pass, so the observer follows the current
                // model's flow; a null flow leaves nothing observed.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, loading);


                if (loading != null) {
                    // read viewModel.loading.getValue()
                    loadingJavaLangBooleanFalseGetBoolean = loading.getValue();
                }


                // read viewModel.loading.getValue().booleanValue()
                loadingGetBoolean = ViewDataBinding.safeUnbox(loadingJavaLangBooleanFalseGetBoolean);
            if((dirtyFlags & 0xdL) != 0) {
                if(loadingGetBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }



                // icon drawable for the current loading state
                loadingDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.icon.getContext(), loadingGetBoolean ? 2131230945 : 2131230944);
        }
        // 0xc is bits 0x4 and 0x8 only, so loading emissions never recompute the visibility pair.
        if ((dirtyFlags & 0xcL) != 0) {


            if (viewModel != null) {
                // read viewModel.animationVisible
                booleanAnimationVisible = viewModel.getBackgroundOptionAvailable();
            }


            // read !viewModel.animationVisible
            booleanAnimationHidden = (booleanAnimationVisible) ? (false) : (true);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full invalidation, since both listener objects are fixed at
            // construction.
            this.button.setOnClickListener(this.button0);
            this.action.setOnClickListener(this.action0);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            ViewBindings.setVisibleIfTrue(this.icon, booleanAnimationHidden);
            ViewBindings.setVisibleIfTrue(this.animation, booleanAnimationVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Also runs on loading emissions alone, which is how the icon's image follows loading
            // without touching visibility.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, loadingDrawable);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            // Any id other than 51 returns false; a value of the wrong type makes the cast throw.
            setViewModel((PermissionsPromptViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
