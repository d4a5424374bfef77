/*
 * Binds a favorites screen (a list, a loading view, a delete hint and a dismiss button) to a
 * FavoritesViewModel. Replacing the view model, or a change in one of its three observed LiveData
 * values, sets a bit in mDirtyFlags; executeBindings takes and clears those bits and refreshes
 * only the matching views. The loading value drives two views in opposite ways: the list's
 * visibility adapter gets the negated value and the loading view's adapter gets the value itself.
 * A dismiss tap calls fireDismiss() on the view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.ViewBindings;
import callback.OnClickListener;
import com.airbnb.lottie.LottieAnimationView;
import com.normerio.domain.model.Favorite;
import app.favorites.FavoritesViewModel;

import java.util.List;

public class FavoritesBinding extends AnimationBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view ids of the unbound views at binding indexes 5 and 6
        sViewsWithIds.put(2131362573, 5);
        sViewsWithIds.put(2131363685, 6);
    }

    /**
     * Root frame at index 0, held only to clear its tag.
     */
    private final FrameLayout mboundView0;

    /**
     * Dismiss click handler; its id 1 is the sourceId seen by _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback3;
    
    /**
     * Bits follow the flag mapping at the end of the class and are accessed under the lock on
     * this; -1 marks everything dirty until invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public FavoritesBinding(DataBindingComponent bindingComponent, View root) {
        // Collects seven views, indexes 0 to 6, from the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FavoritesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three LiveData slots are observed, numbered 0 to 2 as in onFieldChange.
        super(bindingComponent, root, 3
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[3]
            , (TextView) bindings[1]
            , (LottieAnimationView) bindings[6]
            );
        this.dismissButton.setTag(null);
        this.favoritesList.setTag(null);
        this.loadingView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.deleteHintText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 (0x10) is part of every mask in executeBindings, so this forces a full
                // pass that also attaches the click listener.
                mDirtyFlags = 16L;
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
    public void setViewModel(FavoritesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 (0x8) marks the view model as replaced. Masks 0x19, 0x1a and 0x1c all contain
            // it, so each LiveData is reread and re-registered.
            mDirtyFlags |= 8L;
        }
        // 51 matches the id accepted by setVariable.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateLiveDataRegistration: 0 favorites, 1 delete hint visibility, 2
        // loading. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFavorites((LiveData<List<Favorite>>) object, fieldId);
            case 1 :
                return onChangeViewModelDeleteHintVisible((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }


    private boolean onChangeViewModelFavorites(LiveData<List<Favorite>> ViewModelFavorites, int fieldId) {
        // Only fieldId 0, a new LiveData value, marks the field dirty; true requests a rebind. The
        // other two handlers follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeleteHintVisible(MutableLiveData<Boolean> ViewModelDeleteHintVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a change arriving mid-pass sets new bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<Favorite> viewModelFavoritesGetValue = null;
        Boolean viewModelDeleteHintVisibleGetValue = null;
        LiveData<List<Favorite>> viewModelFavorites = null;
        MutableLiveData<Boolean> viewModelDeleteHintVisible = null;
        FavoritesViewModel viewModel = mViewModel;
        boolean viewModelLoadingGetValueViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        MutableLiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingGetValue = null;

        // 0x1f covers all five flags.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.favorites
                    viewModelFavorites = null;
                    // read viewModel
                    // viewModel != null
                    boolean viewModelNotNull = (viewModel) != (null);
                    if (viewModelNotNull) {


                        viewModelFavorites = viewModel.getFavorites();
                    }
                    // Registers the favorites LiveData, or none when there is no view model, at
                    // slot 0, so later changes arrive as localFieldId 0.
                    updateLiveDataRegistration(0, viewModelFavorites);


                    if (viewModelFavorites != null) {
                        // read viewModel.favorites.getValue()
                        viewModelFavoritesGetValue = viewModelFavorites.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.deleteHintVisible
                    viewModelDeleteHintVisible = null;
                    // read viewModel
                    // viewModel != null
                    boolean viewModelNotNull = (viewModel) != (null);
                    if (viewModelNotNull) {

                        viewModelDeleteHintVisible = viewModel.getDeleteHintVisible();
                    }
                    updateLiveDataRegistration(1, viewModelDeleteHintVisible);



                    if (viewModelDeleteHintVisible != null) {
                        // read viewModel.deleteHintVisible.getValue()
                        viewModelDeleteHintVisibleGetValue = viewModelDeleteHintVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.loading
                    viewModelLoading = null;
                    // read viewModel
                    // viewModel != null
                    boolean viewModelNotNull = (viewModel) != (null);
                    if (viewModelNotNull) {

                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(2, viewModelLoading);



                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read !ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingGetValueViewDataBindingSafeUnboxViewModelLoadingGetValue = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelLoadingGetValue));
            }
        }
        // Set only in the pass after invalidateAll, so the listener is attached once.
        if ((dirtyFlags & 0x10L) != 0) {

            this.dismissButton.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            ViewBindings.setVisibleOrHidden(this.favoritesList, viewModelLoadingGetValueViewDataBindingSafeUnboxViewModelLoadingGetValue);
            // The loading view gets the raw Boolean, which may be null.
            ViewBindings.setVisibleIfTrue(this.loadingView, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The adapter receives the view model as well as the list value, which is null when
            // nothing is bound.
            ViewBindings.setFavoritesList(this.favoritesList, viewModel, viewModelFavoritesGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            ViewBindings.setVisibleIfTrue(this.deleteHintText, viewModelDeleteHintVisibleGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelNotNull = false;
        // viewModel
        FavoritesViewModel viewModel = mViewModel;
        viewModelNotNull = (viewModel) != (null);
        // A dismiss tap with no view model bound does nothing. sourceId is not checked because
        // mCallback3 is the only callback.
        if (viewModelNotNull) {

            viewModel.fireDismiss();
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.favorites
        flag 1 (0x2L): viewModel.deleteHintVisible
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Handles only variable id 51; any other id returns false.
        if (51 == variableId) {
            setViewModel((FavoritesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
