/*
 * Binds a reservation summary card to a ReservationSummaryViewModel through plain getter calls,
 * not LiveData. Displayed values therefore refresh only when setViewModel sets bit 0x1 or
 * invalidateAll sets 0x2. On a full invalidate, two ClickHandlers with ids 1 and 2 are attached to
 * mboundView1 and videoCard. Both route into onClick, which switches on the id and calls
 * navigateToHome or navigateToConfirmation on whatever model is current at click time.
 * executeBindings first gathers the area name, date message, party size and seating flag, and
 * formats the party size into a string resource. It then writes the results to promoTitle,
 * promoContent and videoTime.
 */
package app.ui.binding;

import com.normerio.R;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.reservation.ui2.ReservationSummaryViewModel;
import callback.ClickHandler;
import app.base.BaseViewModel;
import app.ui.binding2.ViewBindings;

public class VideoCardBinding extends VideoCardBindingBase implements ClickHandler.ClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These eleven ids fill slots 6 to 16 of the 17-entry bindings array; the bound views in
        // slots 1 to 5 are found by mapBindings from layout tags.
        sViewsWithIds.put(R.id.end_guide, 6);
        sViewsWithIds.put(R.id.endGuideline, 7);
        sViewsWithIds.put(R.id.play_button, 8);
        sViewsWithIds.put(R.id.play_button_back, 9);
        sViewsWithIds.put(R.id.play_icon, 10);
        sViewsWithIds.put(R.id.reminder_badge, 11);
        sViewsWithIds.put(R.id.play_icon_mark, 12);
        sViewsWithIds.put(R.id.start_guide, 13);
        sViewsWithIds.put(R.id.startGuideline, 14);
        sViewsWithIds.put(R.id.separator, 15);
        sViewsWithIds.put(R.id.top_guide, 16);
    }
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener playClickListener;
    private final View.OnClickListener detailClickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The base class gets 0 observable slots, so nothing here reacts to data changes inside
        // the model.
        return false;
    }

    public VideoCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private VideoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1], (Guideline) bindings[7], (Guideline) bindings[14], (ImageView) bindings[16]
            , (View) bindings[9], (TextView) bindings[12], (TextView) bindings[10], (TextureView) bindings[8]
            , (MaterialCardView) bindings[2], (TextView) bindings[15], (Guideline) bindings[6], (Guideline) bindings[13]
            , (TextView) bindings[5], (TextView) bindings[4], (MaterialCardView) bindings[11], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.mboundView1.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoCard.setTag(null);
        this.promoTitle.setTag(null);
        this.promoContent.setTag(null);
        this.videoTime.setTag(null);
        setRootTag(root);
        // listeners
        this.playClickListener = new ClickHandler(this, 1);
        this.detailClickListener = new ClickHandler(this, 2);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 attaches the click listeners and, through the 0x3 mask, also re-reads every
                // displayed value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxTextMergeTinyAndroidStringViewmodelText = null;
        java.lang.String viewModelDateMessage = null;
        java.lang.String viewModelAreaName = null;
        boolean viewModelHasMultipleSeatingArea = false;
        java.lang.String viewModelPartySize2 = null;
        // The model is read once into a local, so the whole pass uses one model even if
        // setViewModel runs during it.
        ReservationSummaryViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {





                // With a null model the strings stay null and the seating flag stays false, so
                // promoTitle gets false for visibility and the texts are set to null.
                if (viewModel != null) {
                    // read viewModel.areaName
                    viewModelAreaName = viewModel.getAreaName();
                    // read viewModel.dateMessage
                    viewModelDateMessage = viewModel.getDateMessage();
                    // read viewModel.partySize2
                    viewModelPartySize2 = viewModel.getPartySize();
                    // read viewModel.hasMultipleSeatingArea
                    viewModelHasMultipleSeatingArea = viewModel.getHasMultipleSeatingArea();
                }


                // format the badge text with viewModel.partySize2
                androidxTextMergeTinyAndroidStringViewmodelText = videoTime.getResources().getString(2132018277, viewModelPartySize2);
        }
        // A new model alone (0x1) does not re-attach the listeners, since the callbacks read
        // mViewModel when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(playClickListener);
            this.videoCard.setOnClickListener(detailClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // promoTitle gets both its visibility and its text in this same pass.
            ViewBindings.setVisibleIfTrue(this.promoTitle, viewModelHasMultipleSeatingArea);
            TextViewBindingAdapter.setText(this.promoTitle, viewModelAreaName);
            TextViewBindingAdapter.setText(this.promoContent, viewModelDateMessage);
            TextViewBindingAdapter.setText(this.videoTime, androidxTextMergeTinyAndroidStringViewmodelText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public void setViewModel(ReservationSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Together with the 0x3 mask, this re-reads all four getters; a change inside the same
            // model shows only after another setViewModel or invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable id 51 changed.
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    // callback impls
    @Override
    public final void onClick(int _viewId, android.view.View view0) {
        // Case 2 comes from the detail listener on videoCard and case 1 from the play listener on
        // mboundView1; any other id does nothing.
        switch(_viewId) {
            case 2: {
                ReservationSummaryViewModel viewModel = mViewModel;
                if (viewModel != null) {

                    viewModel.navigateToConfirmation();
                }
                break;
            }
            case 1: {
                // The model is held as a BaseViewModel here, which is the type navigateToHome is
                // called through.
                BaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A click with no model set is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.navigateToHome();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 51 is accepted; other ids return false.
        if (51 == variableId) {
            setViewModel((ReservationSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
