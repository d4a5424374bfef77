/*
 * Keeps a favourites row (a list, an empty-state container, a title and an icon) in step with a
 * MenuViewModel. The favourites LiveData, the loading MutableStateFlow and the empty-state
 * LiveData are observed under local ids 0, 1 and 2, and each change handler ORs one bit into
 * mDirtyFlags. setViewModel adds bit 8 and invalidateAll sets bit 16. A requested rebind then runs
 * executeBindings, which snapshots and clears the flags and recomputes only the view groups whose
 * mask is hit.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuViewModel;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.ui.binding2.ViewBindings;
import com.normerio.domain.model.Favorite;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

public class FavoritesBinding3 extends SummaryRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViews;

    static {
        sIncludes = null;
        sViews = new SparseIntArray();
        // Maps one view id to slot 5 of the six-slot bindings array; the constructor passes that
        // TextView to the superclass as its third view.
        sViews.put(2131363004, 5);
    }

    private final ConstraintLayout favoritesRoot;
    private final ConstraintLayout emptyLayout;
    private long mDirtyFlags;

    public FavoritesBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViews));
    }

    private FavoritesBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Declares 3 local observable fields and takes views from fixed slots: 4 list, 3 title, 2
        // icon, with slot 0 the root and slot 1 the empty layout read below.
        super(bindingComponent, view, 3, ((RecyclerView)bindings[4]), ((TextView)bindings[3]), ((TextView)bindings[5]), ((ImageView)bindings[2]));
        this.mDirtyFlags = -1L;
        this.list.setTag(null);
        this.favoritesRoot = (ConstraintLayout)bindings[0];
        this.favoritesRoot.setTag(null);
        this.emptyLayout = (ConstraintLayout)bindings[1];
        this.emptyLayout.setTag(null);
        this.title.setTag(null);
        this.icon.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    private boolean onChangeFavoritesState(LiveData<List<Favorite>> liveData, int fieldId) {
        // Field id 0 signals a change of the whole observed value; any other id is ignored and
        // reported as no change. Bit 1 marks the favourites group (mask 0x19) dirty.
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeEmptyState(LiveData<Boolean> liveData, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeLoadingFlow(MutableStateFlow<Boolean> loadingFlow, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                // Local ids must match the numbers used in executeBindings for registration: 0
                // favourites, 1 loading flow, 2 empty state.
                return this.onChangeFavoritesState(((LiveData)object), fieldId);
            }
            case 1: {
                return this.onChangeLoadingFlow(((MutableStateFlow)object), fieldId);
            }
            case 2: {
                return this.onChangeEmptyState(((LiveData)object), fieldId);
            }
        }
        return false;
    }

    @Override
    public void setViewModel(MenuViewModel menuViewModel) {
        this.mViewModel = menuViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshotting and resetting under the lock means a change that arrives during the
            // rebind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MenuViewModel menuViewModel = this.mViewModel;
        boolean listVisible = false;
        String titleText = null;
        List favorites = null;
        Drawable iconDrawable;
        boolean emptyVisible;
        // 0x1f is every bit this binding uses. Each group mask below combines one observable bit
        // with bit 8 (new view model) and bit 16 (full invalidation), e.g. 0x19 = 1 | 8 | 16 for
        // the favourites.
        if((dirtyFlags & 0x1fL) != 0L) {
            boolean empty = false;
            if((dirtyFlags & 0x19L) != 0L) {
                LiveData<List<Favorite>> favoritesData = menuViewModel == null ? null : menuViewModel.getFavorites();
                // Re-registering under id 0 keeps the observer on whatever LiveData the current
                // view model returns, and drops it when that is null.
                this.updateLiveDataRegistration(0, favoritesData);
                favorites = favoritesData == null ? null : favoritesData.getValue();
                // A null list leaves empty false, so the list is shown and the empty layout
                // hidden; an empty list gives listVisible false and emptyVisible true.
                if(favorites != null) {
                    empty = favorites.isEmpty();
                }
                listVisible = !empty;
            }
            else {
                favorites = null;
            }
            long loadingFlags = dirtyFlags & 0x1aL;
            if(loadingFlags != 0L) {
                MutableStateFlow<Boolean> loadingFlow = menuViewModel == null ? null : menuViewModel.getLoadingFlow();
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, loadingFlow);
                // safeUnbox turns a null value into false, so with no view model or no value the
                // drawable for the not-loading case is chosen.
                boolean loading = ViewDataBinding.safeUnbox((loadingFlow == null ? null : loadingFlow.getValue()));
                if(loadingFlags != 0L) {
                    dirtyFlags |= (loading ? 0x100L : 0x80L);
                }
                Context context = this.icon.getContext();
                iconDrawable = AppCompatResources.getDrawable(context, loading ? 2131231082 : 2131231081);
            }
            else {
                iconDrawable = null;
            }
            long emptyStateFlags = dirtyFlags & 0x1cL;
            if(emptyStateFlags != 0L) {
                LiveData<Boolean> emptyStateData = menuViewModel == null ? null : menuViewModel.getEmptyStateFlow();
                this.updateLiveDataRegistration(2, emptyStateData);
                // Picks one of two strings for the title from the empty-state flag, where null
                // again counts as false.
                boolean emptyState = ViewDataBinding.safeUnbox((emptyStateData == null ? null : emptyStateData.getValue()));
                if(emptyStateFlags != 0L) {
                    dirtyFlags |= (emptyState ? 0x40L : 0x20L);
                }
                titleText = this.title.getResources().getString((emptyState ? 2132017610 : 2132017611));
            }
            // The empty layout follows the favourites list being empty, not the empty-state flag,
            // which only drives the title text.
            emptyVisible = empty;
        }
        else {
            emptyVisible = false;
            titleText = null;
            iconDrawable = null;
        }
        // Each view group is written only when its own mask is hit, so a change of the loading
        // flow alone (bit 2, mask 0x1a) updates just the icon.
        if((dirtyFlags & 0x19L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.list, listVisible);
            ViewBindings.setFavoriteItems(this.list, menuViewModel, favorites);
            ViewBindings.setVisibleIfTrue(this.emptyLayout, emptyVisible);
        }
        if((dirtyFlags & 0x1cL) != 0L) {
            TextViewBindingAdapter.setText(this.title, titleText);
        }
        if((dirtyFlags & 0x1aL) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 51 is recognised; any other id returns false so the caller knows the
        // variable was not set.
        if (51 == variableId) {
            setViewModel((MenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
