/*
 * Binds a card panel layout to a HomeViewModel. The view model's authorization LiveData decides
 * whether two groups are shown and whether the card is clickable, and clicks on the card and two
 * buttons are routed back to the view model. Setters and the LiveData observer set bits in
 * dirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * then reapplies only the bindings the bits touch. Each ClickHandler carries a fixed numeric id
 * into onClick, which dispatches on it.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.ViewBindingAdapter;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import app.ui.rewards.BrareZaViewModel;
import app.home.HomeViewModel;

public class CardPanelBinding extends ScheduleBaseBinding implements ClickHandler.ClickListener {

    /**
     * Null because mapBindings is given no included layouts for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps a view's resource id to its slot in the bindings array built by mapBindings, so views
     * without binding tags are still found; slots 6 to 15 are filled this way.
     */
    @NonNull
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Each entry pairs a view id with a slot index that the private constructor reads and
        // casts, so changing an index here requires the same change in the super call.
        viewIdMap.put(2131362717, 6);
        viewIdMap.put(2131361977, 7);
        viewIdMap.put(2131362693, 8);
        viewIdMap.put(2131362692, 9);
        viewIdMap.put(2131362875, 10);
        viewIdMap.put(2131363096, 11);
        viewIdMap.put(2131362096, 12);
        viewIdMap.put(2131362001, 13);
        viewIdMap.put(2131362598, 14);
        viewIdMap.put(2131362690, 15);
    }

    // Click callback ids: 1 = card, 2 = action button, 3 = secondary button
    @Nullable
    private final View.OnClickListener callback1;

    @Nullable
    private final View.OnClickListener callback2;

    @Nullable
    private final View.OnClickListener callback3;

    /**
     * Slot 0, the layout's root view.
     */
    @NonNull
    private final FrameLayout frameRoot;

    @NonNull
    private final CardView cardView;

    /**
     * Bit 1 means the loading LiveData changed, bit 2 means the view model was replaced, bit 4
     * means a full invalidation. It starts as -1 (all bits set) only until the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    @SuppressLint("RestrictedApi")
    private CardPanelBinding(@NonNull DataBindingComponent bindings, @NonNull View root, @NonNull Object[] bindingComponents) {
        // The 1 is the count of observable local fields, matching the single LiveData registered
        // at id 0 in executeBindings; slots 0 to 5 come from tagged views and the rest from
        // viewIdMap.
        super(bindings, root, 1, (ImageView) bindingComponents[7], (ImageView) bindingComponents[13], (ImageView) bindingComponents[12], (Group) bindingComponents[3], (ImageView) bindingComponents[14], (TextView) bindingComponents[15], (Group) bindingComponents[2], (TextView) bindingComponents[9], (ImageView) bindingComponents[8], (ConstraintLayout) bindingComponents[6], (Button) bindingComponents[4], (Flow) bindingComponents[10], (ImageView) bindingComponents[11], (Button) bindingComponents[5]);
        // Clears the binding tags that mapBindings used to locate these views.
        groupOne.setTag(null);
        groupTwo.setTag(null);
        actionButton.setTag(null);
        frameRoot = (FrameLayout) bindingComponents[0];
        frameRoot.setTag(null);
        cardView = (CardView) bindingComponents[1];
        cardView.setTag(null);
        secondaryButton.setTag(null);
        setRootTag(root);
        // The ids given here are the ones onClick switches on: 3 is set on the secondary button, 1
        // on the card and 2 on the action button in executeBindings.
        callback1 = new ClickHandler(this, 3);
        callback2 = new ClickHandler(this, 1);
        callback3 = new ClickHandler(this, 2);
        // Sets the flags to 4 so the first executeBindings also attaches the two button listeners,
        // which happens only on that bit.
        invalidateAll();
    }

    public CardPanelBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // 16 is the total number of slots, indices 0 to 15, that the private constructor reads.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 16, includes, viewIdMap));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; bit 4 alone still satisfies both the 7 and 4
            // masks, so every binding is reapplied.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Only local field 0, the authorization LiveData, is observed; any other id reports no
        // change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLoading((LiveData<Boolean>) object, fieldId);
    }

    private boolean onChangeLoading(LiveData<Boolean> loading, int fieldId) {
        // A field id of 0 means the whole value changed; only then is bit 1 set and true returned
        // so a rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSlotViewModel(@Nullable HomeViewModel slotViewModel) {
        this.slotViewModel = slotViewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // 51 is the same variable id that setVariable maps to this setter.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and reset under the lock so changes made during binding set new bits and
            // trigger another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HomeViewModel viewModel = this.slotViewModel;
        boolean hasPromo = false;
        boolean safeUnbox = false;
        LiveData<Boolean> loading = null;
        // Any of the three bits re-reads the LiveData, because a new view model may hold a
        // different LiveData object.
        if ((7L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                loading = viewModel.isUserAuthorized();
            }
            // Moves the observer to the current LiveData at local field 0, or drops it when
            // loading is null.
            updateLiveDataRegistration(0, loading);
            // safeUnbox turns a null LiveData or a null value into false. For example, with no
            // view model the flag is false, so hasPromo is true and the card is not clickable.
            boolean value = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
            hasPromo = !value;
            safeUnbox = value;
        }
        if ((7L & dirtyFlags) != 0L) {
            ViewBindings.setVisibleIfTrue(groupOne, hasPromo);
            ViewBindings.setVisibleIfTrue(groupTwo, hasPromo);
            // The third argument sets whether the card is clickable, so the card reacts only while
            // the LiveData holds true.
            ViewBindingAdapter.setOnClick(cardView, callback2, safeUnbox);
        }
        // Button listeners never depend on the view model, since the handlers read slotViewModel
        // at click time, so they are set only on full invalidation.
        if ((4L & dirtyFlags) != 0L) {
            actionButton.setOnClickListener(callback3);
            secondaryButton.setOnClickListener(callback1);
        }
    }

    @Override
    public final void onClick(int sourceViewId, @Nullable View view) {
        // Any id other than 1, 2 or 3 is ignored; a null view model or null value in any case
        // makes the click do nothing.
        switch (sourceViewId) {
            case 1: {
                HomeViewModel viewModel = slotViewModel;
                if (viewModel != null) {
                    // The LiveData's value is cast to BrareZaViewModel, so it must hold that type
                    // or be null.
                    LiveData helper = viewModel.getLocationHelper();
                    if (helper != null) {
                        BrareZaViewModel value = (BrareZaViewModel) helper.getValue();
                        if (value != null) {
                            value.onBrareZaClicked();
                        }
                    }
                }
                break;
            }
            case 2: {
                HomeViewModel viewModel2 = slotViewModel;
                if (viewModel2 != null) {
                    viewModel2.onSignUpClicked();
                }
                break;
            }
            case 3: {
                HomeViewModel viewModel = slotViewModel;
                if (viewModel != null) {
                    viewModel.onLoginClicked();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 51 so the caller knows the variable does not belong
        // to this layout.
        if (51 == variableId) {
            setSlotViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
