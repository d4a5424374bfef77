/*
 * Binds a PromoCardViewModel to a promo card screen. setViewModel sets bit 0x1, and
 * executeBindings copies the view model's headline, title, date range and a formatted information
 * line into the inherited text views. Bit 0x2, set by invalidateAll, attaches the back-button and
 * card click listeners. Their clicks come back through onClick, which calls navigateToHome or
 * onCardClick. No fields are observed, so the text refreshes only when a view model is set again
 * or the binding is invalidated.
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

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.R;
import app.base.BaseViewModel;
import app.pickers.PromoCardViewModel;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;

public class PromoCardBinding extends CameraBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Guidelines, dividers, frames and the dots container are found by ID in slots 7 to 18; they
     * are passed to the superclass but none is bound here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.start_guideline, 7);
        sViewsWithIds.put(R.id.viewPortDivider, 8);
        sViewsWithIds.put(R.id.imageFrame, 9);
        sViewsWithIds.put(R.id.frame, 10);
        sViewsWithIds.put(R.id.imageFrame2, 11);
        sViewsWithIds.put(R.id.frame2, 12);
        sViewsWithIds.put(R.id.frame3, 13);
        sViewsWithIds.put(R.id.imageFrame3, 14);
        sViewsWithIds.put(R.id.item_dots_container, 15);
        sViewsWithIds.put(R.id.end_guideline, 16);
        sViewsWithIds.put(R.id.topDivider, 17);
        sViewsWithIds.put(R.id.centerDivider, 18);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener mCallbackOne;
    /**
     * mCallbackOne carries source id 1 and goes on the back button; mCallbackTwo carries id 2 and
     * goes on the promo card.
     */
    private final View.OnClickListener mCallbackTwo;
    private long mDirtyFlags = -1L;

    public PromoCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, sIncludedLayouts, sViewsWithIds));
    }

    private PromoCardBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0
                , (ImageButton) objects[1]
                , (Guideline) objects[8]
                , (Guideline) objects[16]
                , (ImageView) objects[18]
                , (View) objects[10]
                , (MaterialCardView) objects[12]
                , (TextView) objects[13]
                , (TextView) objects[11]
                , (TextureView) objects[9]
                , (MaterialCardView) objects[2]
                , (TextView) objects[17]
                , (Guideline) objects[7]
                , (Guideline) objects[15]
                , (TextView) objects[5]
                , (TextView) objects[14]
                , (TextView) objects[3]
                , (TextView) objects[4]
                , (TextView) objects[6]
        );
        this.backButton.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.promoCard.setTag(null);
        this.informationText.setTag(null);
        this.headlineText.setTag(null);
        this.titleText.setTag(null);
        this.dateRangeText.setTag(null);
        setRootTag(view);
        this.mCallbackOne = new ClickHandler(this, 1);
        this.mCallbackTwo = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask, so the first pass binds the texts and attaches the
            // listeners together.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(PromoCardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 51 is the id that setVariable maps to setViewModel.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Assigned only when a 0x3 bit is set, and read only under the same condition.
        String informationString = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PromoCardViewModel viewModel = this.viewModel;
        boolean viewModelDateRangeVisible = false;
        String viewModelHeadline = null;
        String viewModelPromoTitle = null;
        String viewModelInformation = null;
        String viewModelDescription = null;
        String viewModelDateRange = null;

        // With a null view model, the strings stay null and the date-range flag stays false.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelHeadline = viewModel.getHeadline();
                viewModelDescription = viewModel.getDescription();
                viewModelDateRangeVisible = viewModel.isDateRangeVisible();
                viewModelPromoTitle = viewModel.getPromoTitle();
                viewModelInformation = viewModel.getInformation();
                viewModelDateRange = viewModel.getDateRange();
            }
            // Formats a string resource with information and description as its two arguments,
            // using the text view's own resources.
            informationString = this.informationText.getResources().getString(2132018275, viewModelInformation, viewModelDescription);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(mCallbackOne);
            this.promoCard.setOnClickListener(mCallbackTwo);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.informationText, informationString);
            TextViewBindingAdapter.setText(this.headlineText, viewModelHeadline);
            TextViewBindingAdapter.setText(this.titleText, viewModelPromoTitle);
            // Visibility and text both come from the same view model read, so they always match.
            ViewBindings.setVisibleIfTrue(this.dateRangeText, viewModelDateRangeVisible);
            TextViewBindingAdapter.setText(this.dateRangeText, viewModelDateRange);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // Reached through the BaseViewModel type, where navigateToHome is available. In
                // either case a null view model makes the click do nothing.
                BaseViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.navigateToHome();
                }
                break;
            }
            case 2: {
                PromoCardViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCardClick();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51 is accepted; any other id returns false.
        if (51 == variableId) {
            setViewModel((PromoCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
