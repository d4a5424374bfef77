/*
 * Binds a card item to a FavoritesViewModel whose two LiveData strings both feed one order number
 * TextView: the order reference data sets its content description and the title sets its text. Two
 * ClickHandlers send taps on the primary button to navigateHome and taps on the secondary card to
 * navigateToOrderStatus. Dirty bits 0x1 and 0x2 mark new values of the two LiveData, 0x4 marks a
 * new view model and 0x8 a full rebind. Each LiveData is registered as local field 0 or 1, so its
 * changes come back through onFieldChange.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;

import app.checkout2.FavoritesViewModel;

import com.google.android.material.card.MaterialCardView;

public class CardItemBinding2 extends CardBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 13 come from these view ids; slots 0 to 3 are views carrying binding tags.
        sViewsWithIds.put(2131362280, 4);
        sViewsWithIds.put(2131363104, 5);
        sViewsWithIds.put(2131362715, 6);
        sViewsWithIds.put(2131363437, 7);
        sViewsWithIds.put(2131363305, 8);
        sViewsWithIds.put(2131363483, 9);
        sViewsWithIds.put(2131362503, 10);
        sViewsWithIds.put(2131363082, 11);
        sViewsWithIds.put(2131362674, 12);
        sViewsWithIds.put(2131363083, 13);
    }
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback25;
    /**
     * Replaced by 0x8 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CardItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: the highest index, 13, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CardItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, the two LiveData registered in executeBindings.
        super(bindingComponent, root, 2
            , (ImageButton) bindings[1]
            , (TextureView) bindings[4]
            , (MaterialCardView) bindings[2]
            , (Guideline) bindings[10]
            , (ImageView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[3]
            , (View) bindings[5]
            , (TextView) bindings[8]
            , (MaterialCardView) bindings[7]
            , (Guideline) bindings[9]
            );
        this.primaryButton.setTag(null);
        this.secondaryCard.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderNumberText.setTag(null);

        setRootTag(root);
        // Source ids 2 and 1 select the branch in onClick. mCallback25 goes to the primary button
        // and mCallback26 to the secondary card.
        mCallback26 = new ClickHandler(this, 2);
        mCallback25 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies in every mask executeBindings tests, so on its own it reruns every
                // block.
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
    public void setViewModel(FavoritesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifying 51, the id setVariable accepts, tells observers of this binding that the
        // variable changed.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 for the order reference
        // data and 1 for the title.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPrimaryText((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondaryText((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPrimaryText(LiveData<java.lang.String> ViewModelPrimaryText, int fieldId) {
        // Only field id 0, the whole-value change a LiveData reports, marks the bit. Any other id
        // returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryText(LiveData<java.lang.String> ViewModelSecondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        FavoritesViewModel viewModel = mViewModel;
            java.lang.String viewModelPrimaryTextGetValue = null;
            LiveData<java.lang.String> viewModelSecondaryText = null;
            LiveData<java.lang.String> viewModelPrimaryText = null;
            java.lang.String viewModelSecondaryTextGetValue = null;

        // 0xf is the union of all four bits; the inner masks narrow it for each LiveData.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is bits 0x1, 0x4 and 0x8: this value changed, the model changed, or a full
                // rebind is due. For example, setViewModel marks 0x4; both 0x4 & 0xd and 0x4 & 0xe
                // are non-zero, so both LiveData are reread.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.primaryText
                            viewModelPrimaryText = viewModel.getOrderReferenceData();
                        }
                        // Registering even a null LiveData swaps the observer: the old LiveData
                        // stops reporting to this binding and the new one, if any, starts.
                        updateLiveDataRegistration(0, viewModelPrimaryText);

                        // A null model or an unset LiveData value leaves the description null.
                        if (viewModelPrimaryText != null) {
                            // read viewModel.primaryText.getValue()
                            viewModelPrimaryTextGetValue = viewModelPrimaryText.getValue();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.secondaryText
                            viewModelSecondaryText = viewModel.getTitle();
                        }
                        updateLiveDataRegistration(1, viewModelSecondaryText);

                        if (viewModelSecondaryText != null) {
                            // read viewModel.secondaryText.getValue()
                            viewModelSecondaryTextGetValue = viewModelSecondaryText.getValue();
                        }
                }
        }
        // The listeners are attached only on a full rebind; they read mViewModel when tapped.
        if ((dirtyFlags & 0x8L) != 0) {
            this.primaryButton.setOnClickListener(mCallback25);
            this.secondaryCard.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The order reference value becomes the content description of the order number view.
            ViewBindings.setOrderNumberContentDescription(this.orderNumberText, viewModelPrimaryTextGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The title value becomes the text of that same view. The two updates run
            // independently, each under its own mask.
            TextViewBindingAdapter.setText(this.orderNumberText, viewModelSecondaryTextGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Unknown source ids fall to the empty default and do nothing.
        switch(sourceId) {
            case 1: {
                FavoritesViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the tap is ignored.
                if (viewModelJavaLangObjectNull) {
                    viewModel.navigateHome();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                FavoritesViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.navigateToOrderStatus();
                }
                break;
            }
            default: {
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setViewModel((FavoritesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
