/*
 * Binds a HomeViewModel to a carousel section. Its title LiveData fills the headline, its item
 * list LiveData fills the carousel list, its boolean LiveData goes to setVisibleIfTrue on the root
 * layout, and a click on the description calls onViewAllClick. Changes are tracked as bits in
 * mDirtyFlags: 0x1, 0x2 and 0x4 for the title, flag and list LiveData, 0x8 for a new model and
 * 0x10 for a full rebind. executeBindings takes and clears the mask under the lock, then re-reads
 * and rewrites only the parts whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.home.HomeViewModel;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import app.ui.item.ItemViewModel;
import com.normerio.ui.utils.bindingadapters.RecyclerViewBindingAdaptersKt;
import com.normerio.ui.views.leftCarouselRecyclerView.LeftCarouselRecyclerView;

import java.util.List;

public class CarouselSectionBinding extends CarouselBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll() then replaces it with the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener onClickListSubtitle;
    public CarouselSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: index 0 is the root layout, 1 the headline, 2 the description and
        // 3 the carousel list, as the casts in the private constructor use them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CarouselSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the three LiveData slots (0, 1 and 2) that executeBindings() registers.
        super(bindingComponent, root, 3
            , (TextView) bindings[1]
            , (LeftCarouselRecyclerView) bindings[3]
            , (TextView) bindings[2]
            );
        this.headline.setTag(null);
        this.carouselList.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.description.setTag(null);
        // The tags are cleared before setRootTag(root) so the mapped views are not treated as still
        // needing binding.
        setRootTag(root);
        // listeners
        this.onClickListSubtitle = new ClickHandler(this, 1);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object object
        , int fieldId
    ) {
        // The local field id is the slot given to updateLiveDataRegistration in executeBindings(). Each case
        // marks only the bit of its own LiveData, so unrelated views are not rebound.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 1 :
                return onFlagChanged((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onListChanged((LiveData<List<ItemViewModel>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change; any other id returns false and leaves the mask as it was.
     * The two handlers below follow the same rule.
     */
    private boolean onTitleChanged(LiveData<String> ObservableFieldPlural1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlagChanged(LiveData<Boolean> ObservableFieldPlural1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onListChanged(LiveData<List<ItemViewModel>> ObservableFieldPlural1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Setting bit 0x8 makes the next bind re-read all three LiveData from the new model and move
     * each observer to it. 51 is the same id that setVariable accepts.
     */
    @Override
    public void setCarousel(@Nullable HomeViewModel Carousel) {
        this.mCarouselState = Carousel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is assigned, not ORed. It replaces any pending bits with the full-rebind bit,
            // and every mask in executeBindings() includes that bit.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String titleTextPLUS = null;
        Boolean flagGetValue = null;
        List<ItemViewModel> listGetValue = null;
        LiveData<String> vmTitleGetPlus = null;
        LiveData<Boolean> vmFlagGetPlus = null;
        LiveData<List<ItemViewModel>> vmListGetPlus = null;
        HomeViewModel vm = this.mCarouselState;
        if ((dirtyFlags & 0x1FL) != 0) {
            // 0x19 is 0x10 | 0x8 | 0x1, so the title is re-read on a full rebind, a new model or a
            // title change. If only the flag changed (0x2), 0x2 & 0x19 is 0 and the title is
            // skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                vmTitleGetPlus = (vm != null ? vm.getSectionTitle() : null);
                // A null model gives a null LiveData here, and registering null drops the observer
                // held in slot 0, so an old model's title no longer marks this binding dirty.
                updateLiveDataRegistration(0, vmTitleGetPlus);
                titleTextPLUS = (vmTitleGetPlus != null ? vmTitleGetPlus.getValue() : null);
            }
            if ((dirtyFlags & 0x1AL) != 0) {
                vmFlagGetPlus = (vm != null ? vm.getShowReorderSection() : null);
                updateLiveDataRegistration(1, vmFlagGetPlus);
                flagGetValue = (vmFlagGetPlus != null ? vmFlagGetPlus.getValue() : null);
            }
            if ((dirtyFlags & 0x1CL) != 0) {
                vmListGetPlus = (vm != null ? vm.getReorderItems() : null);
                updateLiveDataRegistration(2, vmListGetPlus);
                listGetValue = (vmListGetPlus != null ? vmListGetPlus.getValue() : null);
            }
        }
        // The view updates reuse the read masks, so a view is written only in the pass where its
        // value was re-read; a null title clears the headline.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(headline, titleTextPLUS);
        }
        if ((dirtyFlags & 0x1CL) != 0) {
            RecyclerViewBindingAdaptersKt.bindLeftCarouselItems(carouselList, listGetValue);
        }
        if ((dirtyFlags & 0x1AL) != 0) {
            ViewBindings.setVisibleIfTrue(rootLayout, flagGetValue);
        }
        // listeners are attached only on the initial (full) bind
        if ((dirtyFlags & 0x10L) != 0) {
            this.description.setOnClickListener(onClickListSubtitle);
        }
    }
    /**
     * sourceId is not checked; a click with no model set does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackView) {
        HomeViewModel vm = this.mCarouselState;
        if (vm != null) {
            vm.onViewAllClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 51 returns false, so the caller can tell this binding does not hold
        // that variable; a value of the wrong type fails the cast.
        if (51 == variableId) {
            setCarousel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
