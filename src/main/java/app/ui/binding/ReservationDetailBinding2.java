/*
 * Keeps the reservation detail views in sync with a ReservationViewModel2 and sends their clicks
 * back to it. setViewModel and invalidateAll set dirty bits and request a rebind, and
 * onFieldChange sets the bit of whichever registered LiveData or StateFlow reported a change.
 * executeBindings later drains those bits, re-reads the view model, re-registers each observable
 * in its numbered slot and writes only the affected views. Clicks arrive through ClickHandler
 * instances that carry an integer id, and onClick turns that id into a view model call. dirtyFlags
 * is the shared state between these paths and is read and written under the instance lock.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.normerio.domain.model.reservation.FieldUiModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.time.LocalDateTime;

import kotlinx.coroutines.flow.StateFlow;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.reservation5.ReservationViewModel2;
import app.ui.binding2.ButtonBinding;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import app.ui.binding2.ViewStateBinding;
import callback.ClickHandler;

/**
 * Binds the reservation detail layout to a ReservationViewModel2. Each observed LiveData or
 * StateFlow owns one bit in dirtyFlags, and executeBindings only touches the views whose bits are
 * set.
 */
public class ReservationDetailBinding2 extends DetailBinding implements ClickHandler.ClickListener {

    /**
     * The layout has no included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Looks up 21 views by id into slots 37 to 57 of the 58-slot view array. The constructor
     * passes several of them to the superclass, for example slot 37 as the NestedScrollView.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(2131363348, 37);
        viewIdToIndex.put(2131363482, 38);
        viewIdToIndex.put(2131362502, 39);
        viewIdToIndex.put(2131363275, 40);
        viewIdToIndex.put(2131363273, 41);
        viewIdToIndex.put(2131363261, 42);
        viewIdToIndex.put(2131362447, 43);
        viewIdToIndex.put(2131362535, 44);
        viewIdToIndex.put(2131363741, 45);
        viewIdToIndex.put(2131363117, 46);
        viewIdToIndex.put(2131362457, 47);
        viewIdToIndex.put(2131361936, 48);
        viewIdToIndex.put(2131361934, 49);
        viewIdToIndex.put(2131362145, 50);
        viewIdToIndex.put(2131361931, 51);
        viewIdToIndex.put(2131363718, 52);
        viewIdToIndex.put(2131362459, 53);
        viewIdToIndex.put(2131363442, 54);
        viewIdToIndex.put(2131363443, 55);
        viewIdToIndex.put(2131363441, 56);
        viewIdToIndex.put(2131362460, 57);
    }

    /**
     * The root view from slot 0. It is only tag-cleared here and no value is bound to it.
     */
    private final FrameLayout frameLayout;

    /**
     * The three cards get their stroke from a state flag in executeBindings. firstCard and
     * thirdCard follow active, and secondCard follows the combined menuDimmed flag.
     */
    private final MaterialCardView firstCard;

    /**
     * Each card content layout is a click target. firstCardContent sends id 5, secondCardContent
     * id 9 (only while clickable), thirdCardContent id 12 and fourthCardContent id 2.
     */
    private final ConstraintLayout firstCardContent;

    private final MaterialCardView secondCard;

    private final ConstraintLayout secondCardContent;

    private final MaterialCardView thirdCard;

    private final ConstraintLayout thirdCardContent;

    private final ConstraintLayout fourthCardContent;

    /**
     * Fifteen listeners, each a ClickHandler built in the constructor with an id from 1 to 15 that
     * onClick switches on. Ids 9, 10 and 11 are attached through setOnClick together with a
     * clickable flag. The rest are attached once, in the block guarded by the invalidate-all bit.
     */
    private final View.OnClickListener callback9;

    private final View.OnClickListener callback10;

    private final View.OnClickListener callback3;

    private final View.OnClickListener callback7;

    private final View.OnClickListener callback8;

    private final View.OnClickListener callback4;

    private final View.OnClickListener callback13;

    private final View.OnClickListener callback1;

    private final View.OnClickListener callback5;

    private final View.OnClickListener callback2;

    private final View.OnClickListener callback14;

    private final View.OnClickListener callback6;

    private final View.OnClickListener callback11;

    private final View.OnClickListener callback15;

    private final View.OnClickListener callback12;

    /**
     * Bits 0 to 11 (values 1 to 2048) match the observable slots that onFieldChange switches on.
     * 4096 marks a newly set view model, and 8192 is the full-rebind bit from invalidateAll, so
     * 0x3fff covers every stored bit. Higher bits such as 0x100000 are set only on the local copy
     * inside executeBindings to record which branch a value took.
     */
    private long dirtyFlags;

    /**
     * Finds all 58 views of the inflated layout in one pass and hands the array to the private
     * constructor, which casts each slot to its view type.
     */
    public ReservationDetailBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 58, includedLayouts, viewIdToIndex));
    }

    private ReservationDetailBinding2(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 12 passed here is the number of observable slots, matching cases 0 to 11 in
        // onFieldChange. The remaining arguments are the views the superclass holds as fields.
        super(bindingComponent, view, 12, (TextView) objArr[51], (ConstraintLayout) objArr[19], (MaterialButton) objArr[21], (ConstraintLayout) objArr[49], (TextView) objArr[20], (TextView) objArr[48], (TextView) objArr[35], (ImageView) objArr[50], (Button) objArr[36], (TextView) objArr[3], (TextView) objArr[5], (ConstraintLayout) objArr[6], (View) objArr[43], (View) objArr[13], (View) objArr[47], (View) objArr[22], (View) objArr[53], (View) objArr[57], (Button) objArr[4], (Guideline) objArr[39], (ImageView) objArr[44], (ImageView) objArr[16], (ImageView) objArr[32], (ImageView) objArr[26], (ImageView) objArr[10], (ImageView) objArr[9], (ImageView) objArr[18], (ImageView) objArr[34], (ImageView) objArr[28], (TextView) objArr[29], (ConstraintLayout) objArr[46], (TextView) objArr[42], (ImageView) objArr[41], (TextView) objArr[2], (ConstraintLayout) objArr[40], (TextView) objArr[1], (NestedScrollView) objArr[37], (ConstraintLayout) objArr[56], (TextView) objArr[54], (TextView) objArr[55], (Guideline) objArr[38], (TextView) objArr[8], (TextView) objArr[11], (TextView) objArr[12], (TextView) objArr[17], (TextView) objArr[33], (TextView) objArr[27], (ConstraintLayout) objArr[52], (TextView) objArr[23], (TextView) objArr[45]);
        // -1 makes every bit read as set until invalidateAll at the end of the constructor narrows
        // it to the single full-rebind bit.
        this.dirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate each bound view, so the views no longer
        // carry binding tags once they are found.
        this.contentLayout.setTag(null);
        this.addButton.setTag(null);
        this.extraText1.setTag(null);
        this.footerText.setTag(null);
        this.primaryButton.setTag(null);
        this.descriptionText.setTag(null);
        this.calorieText.setTag(null);
        this.optionsLayout.setTag(null);
        this.divider2.setTag(null);
        this.divider4.setTag(null);
        this.secondaryButton.setTag(null);
        this.icon2.setTag(null);
        this.icon3.setTag(null);
        this.icon4.setTag(null);
        this.icon6.setTag(null);
        this.frameLayout = (FrameLayout) objArr[0];
        this.frameLayout.setTag(null);
        this.firstCard = (MaterialCardView) objArr[14];
        this.firstCard.setTag(null);
        this.firstCardContent = (ConstraintLayout) objArr[15];
        this.firstCardContent.setTag(null);
        this.secondCard = (MaterialCardView) objArr[24];
        this.secondCard.setTag(null);
        this.secondCardContent = (ConstraintLayout) objArr[25];
        this.secondCardContent.setTag(null);
        this.thirdCard = (MaterialCardView) objArr[30];
        this.thirdCard.setTag(null);
        this.thirdCardContent = (ConstraintLayout) objArr[31];
        this.thirdCardContent.setTag(null);
        this.fourthCardContent = (ConstraintLayout) objArr[7];
        this.fourthCardContent.setTag(null);
        this.icon5.setTag(null);
        this.icon7.setTag(null);
        this.icon8.setTag(null);
        this.icon9.setTag(null);
        this.subtitleText.setTag(null);
        this.sectionText.setTag(null);
        this.nameText.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.label4.setTag(null);
        this.label5.setTag(null);
        this.label6.setTag(null);
        this.priceText.setTag(null);
        // Marks the root view with this binding so the binding can later be recovered from the
        // view.
        setRootTag(view);
        // The id given to each handler is what onClick receives. Several ids share one action so
        // that a card, its icon and its label can all start the same picker.
        this.callback9 = new ClickHandler(this, 9);
        this.callback10 = new ClickHandler(this, 10);
        this.callback3 = new ClickHandler(this, 3);
        this.callback7 = new ClickHandler(this, 7);
        this.callback8 = new ClickHandler(this, 8);
        this.callback4 = new ClickHandler(this, 4);
        this.callback13 = new ClickHandler(this, 13);
        this.callback1 = new ClickHandler(this, 1);
        this.callback5 = new ClickHandler(this, 5);
        this.callback2 = new ClickHandler(this, 2);
        this.callback14 = new ClickHandler(this, 14);
        this.callback6 = new ClickHandler(this, 6);
        this.callback11 = new ClickHandler(this, 11);
        this.callback15 = new ClickHandler(this, 15);
        this.callback12 = new ClickHandler(this, 12);
        // Sets only bit 8192 and schedules the first executeBindings. That pass fills every view
        // and is also the one that attaches the fixed click listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onPrimaryFlagChanged((LiveData) obj, i2);
            case 1:
                return onDateChanged((LiveData) obj, i2);
            case 2:
                return onSecondFlagChanged((LiveData) obj, i2);
            case 3:
                return onFlowChanged((StateFlow) obj, i2);
            case 4:
                return onReadOnlyChanged((LiveData) obj, i2);
            case 5:
                return onLoadingChanged((MutableLiveData) obj, i2);
            case 6:
                return onEnabledChanged((LiveData) obj, i2);
            case 7:
                return onSelectedChanged((MutableLiveData) obj, i2);
            case 8:
                return onVisibleChanged((MutableLiveData) obj, i2);
            case 9:
                return onExpandedChanged((MutableLiveData) obj, i2);
            case 10:
                return onTextChanged((LiveData) obj, i2);
            case 11:
                return onActiveChanged((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    /**
     * Mode 0 is the plain value-changed notification; any other mode is ignored and no rebind is
     * requested. Slot 3 sets bit 8, which through mask 0x3008 refreshes both the formatted
     * extraText1 label and descriptionText.
     */
    private boolean onFlowChanged(StateFlow<String> flow, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Slot 1 sets bit 2, which through mask 0x3002 rewrites the text and content description of
     * label1.
     */
    private boolean onDateChanged(LiveData<FieldUiModel<LocalDateTime>> liveData, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Slot 2 sets bit 4, which through mask 0x3004 updates divider4 visibility and picks the
     * priceText string.
     */
    private boolean onSecondFlagChanged(LiveData<Boolean> liveData, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Slot 6 sets bit 64, which through mask 0x3040 shows or hides contentLayout.
     */
    private boolean onEnabledChanged(LiveData<Boolean> liveData, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        return true;
    }

    /**
     * Slot 5 sets bit 32, which through mask 0x3020 shows or hides descriptionText.
     */
    private boolean onLoadingChanged(MutableLiveData<Boolean> liveData, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        return true;
    }

    /**
     * Slot 8 sets bit 256. Through mask 0x3100 it toggles whether secondCardContent, icon9 and
     * label6 are clickable, and through 0x3b00 it feeds the menuDimmed calculation.
     */
    private boolean onVisibleChanged(MutableLiveData<Boolean> liveData, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256L;
        }
        return true;
    }

    /**
     * Slot 7 sets bit 128, which through mask 0x3080 enables or disables primaryButton.
     */
    private boolean onSelectedChanged(MutableLiveData<Boolean> liveData, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128L;
        }
        return true;
    }

    /**
     * Slot 9 sets bit 512. It controls subtitleText visibility through 0x3200 and also takes part
     * in menuDimmed through 0x3b00.
     */
    private boolean onExpandedChanged(MutableLiveData<Boolean> liveData, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512L;
        }
        return true;
    }

    /**
     * Slot 11 sets bit 2048. Through mask 0x3800 it repaints icon2, icon3, icon7, icon8, label4,
     * label5 and the first and third cards, and through 0x3b00 it affects menuDimmed.
     */
    private boolean onActiveChanged(MutableLiveData<Boolean> liveData, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2048L;
        }
        return true;
    }

    /**
     * Slot 10 sets bit 1024, which through mask 0x3400 rewrites the text and content description
     * of label4.
     */
    private boolean onTextChanged(LiveData<FieldUiModel<String>> liveData, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024L;
        }
        return true;
    }

    /**
     * Slot 0 sets bit 1, which through mask 0x3001 shows or hides label3.
     */
    private boolean onPrimaryFlagChanged(LiveData<Boolean> liveData, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Slot 4 sets bit 16, which through mask 0x3010 shows or hides icon6 and label2 together.
     */
    private boolean onReadOnlyChanged(LiveData<Boolean> liveData, int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(ReservationViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4096L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Reads viewModel when the click happens, so a click before setViewModel, or after it was set
     * to null, does nothing. Ids that no case names fall through to the default and are ignored.
     */
    @Override // callback.ClickHandler.ClickListener
    public final void onClick(int i, View view) {
        switch (i) {
            // Id 1 comes from secondaryButton.
            case 1:
                ReservationViewModel2 reservationViewModel = this.viewModel;
                if (reservationViewModel != null) {
                    reservationViewModel.openLocationPicker();
                    return;
                }
                return;
            // Ids 2, 3 and 4 come from fourthCardContent, label1 and icon5, and all open the date
            // picker.
            case 2:
                ReservationViewModel2 reservationViewModel2 = this.viewModel;
                if (reservationViewModel2 != null) {
                    reservationViewModel2.openDatePicker();
                    return;
                }
                return;
            case 3:
                ReservationViewModel2 reservationViewModel3 = this.viewModel;
                if (reservationViewModel3 != null) {
                    reservationViewModel3.openDatePicker();
                    return;
                }
                return;
            case 4:
                ReservationViewModel2 reservationViewModel4 = this.viewModel;
                if (reservationViewModel4 != null) {
                    reservationViewModel4.openDatePicker();
                    return;
                }
                return;
            // Ids 5, 6 and 7 come from firstCardContent, label4 and icon7.
            case 5:
                ReservationViewModel2 reservationViewModel5 = this.viewModel;
                if (reservationViewModel5 != null) {
                    reservationViewModel5.openPartySizePicker();
                    return;
                }
                return;
            case 6:
                ReservationViewModel2 reservationViewModel6 = this.viewModel;
                if (reservationViewModel6 != null) {
                    reservationViewModel6.openPartySizePicker();
                    return;
                }
                return;
            case 7:
                ReservationViewModel2 reservationViewModel7 = this.viewModel;
                if (reservationViewModel7 != null) {
                    reservationViewModel7.openPartySizePicker();
                    return;
                }
                return;
            // Id 8 comes from addButton.
            case 8:
                ReservationViewModel2 reservationViewModel8 = this.viewModel;
                if (reservationViewModel8 != null) {
                    reservationViewModel8.submitReservation();
                    return;
                }
                return;
            // Ids 9, 10 and 11 come from secondCardContent, label6 and icon9. Those views have
            // their clickable flag tied to menuClickable, so these ids fire only while
            // getReservationEnabled holds true.
            case 9:
                ReservationViewModel2 reservationViewModel9 = this.viewModel;
                if (reservationViewModel9 != null) {
                    reservationViewModel9.openTimeSlotPicker();
                    return;
                }
                return;
            case 10:
                ReservationViewModel2 reservationViewModel10 = this.viewModel;
                if (reservationViewModel10 != null) {
                    reservationViewModel10.openTimeSlotPicker();
                    return;
                }
                return;
            case 11:
                ReservationViewModel2 reservationViewModel11 = this.viewModel;
                if (reservationViewModel11 != null) {
                    reservationViewModel11.openTimeSlotPicker();
                    return;
                }
                return;
            // Ids 12, 13 and 14 come from thirdCardContent, label5 and icon8.
            case 12:
                ReservationViewModel2 reservationViewModel12 = this.viewModel;
                if (reservationViewModel12 != null) {
                    reservationViewModel12.openSpecialOccasionPicker();
                    return;
                }
                return;
            case 13:
                ReservationViewModel2 reservationViewModel13 = this.viewModel;
                if (reservationViewModel13 != null) {
                    reservationViewModel13.openSpecialOccasionPicker();
                    return;
                }
                return;
            case 14:
                ReservationViewModel2 reservationViewModel14 = this.viewModel;
                if (reservationViewModel14 != null) {
                    reservationViewModel14.openSpecialOccasionPicker();
                    return;
                }
                return;
            // Id 15 comes from primaryButton, whose enabled state is bound to
            // getReservationEnabled in executeBindings.
            case 15:
                ReservationViewModel2 reservationViewModel15 = this.viewModel;
                if (reservationViewModel15 != null) {
                    reservationViewModel15.showLoginPrompt();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The view model is read once per pass. If it is null, every getter branch below falls
        // back to null or false, each slot is registered with null and the views receive empty
        // values.
        ReservationViewModel2 viewModel = this.viewModel;
        boolean condensed;
        String closeButtonText;
        boolean firstOptionHidden;
        String flowValue;
        String flowLabelText;
        Boolean enabled;
        Boolean visible;
        LiveData expandedLiveData;
        boolean active;
        String statusValue;
        boolean selected;
        Boolean loading;
        String headerValue;
        boolean notCondensed;
        Boolean secondFlag;
        String detailValue;
        Boolean primaryFlag;
        String subheaderValue;
        String linkValue;
        LiveData visibleLiveData;
        Boolean expanded;
        Boolean readOnly;
        boolean menuClickable;
        String dateValue;
        String directionsValue;
        // With no stored bit set, every value falls back to null or false, and every later mask is
        // zero as well, so no view is written.
        if ((0x3fffL & dirtyFlags) != 0L) {
            // Each observable block follows the same pattern. Its mask is the observable's own bit
            // plus 0x3000; for example, 0x3001 is 8192 + 4096 + 1. It fetches the LiveData,
            // registers it under the slot number that onFieldChange switches on, then reads the
            // current value.
            if ((dirtyFlags & 0x3001L) != 0L) {
                LiveData<Boolean> primaryFlagData;
                if (viewModel != null) {
                    primaryFlagData = viewModel.getTimeSlotsAvailable();
                } else {
                    primaryFlagData = null;
                }
                // Registering null for slot 0, for instance after setViewModel(null), leaves
                // nothing observed in that slot.
                updateLiveDataRegistration(0, primaryFlagData);
                if (primaryFlagData != null) {
                    primaryFlag = primaryFlagData.getValue();
                } else {
                    primaryFlag = null;
                }
            } else {
                primaryFlag = null;
            }
            if ((dirtyFlags & 0x3002L) != 0L) {
                LiveData<FieldUiModel<LocalDateTime>> dateData;
                if (viewModel != null) {
                    dateData = viewModel.getDateObservable();
                } else {
                    dateData = null;
                }
                updateLiveDataRegistration(1, dateData);
                FieldUiModel<LocalDateTime> dateModel;
                if (dateData != null) {
                    dateModel = dateData.getValue();
                } else {
                    dateModel = null;
                }
                if (dateModel != null) {
                    // Only the display string of the FieldUiModel is bound. A null LiveData value
                    // or a null model both leave label1 with null text.
                    dateValue = dateModel.getDisplayValue();
                } else {
                    dateValue = null;
                }
            } else {
                dateValue = null;
            }
            // The values in this block come from plain getters with no observable. They refresh
            // only on bit 4096 or 8192, so a changed store name or address appears only after
            // setViewModel or invalidateAll.
            long viewModelFlags = dirtyFlags & 0x3000L;
            if (viewModelFlags != 0L) {
                boolean alternateAction;
                FieldUiModel<String> detailModel;
                boolean firstOptionShown;
                if (viewModel != null) {
                    headerValue = viewModel.getStoreNameValue();
                    alternateAction = viewModel.isWaitlistEnabled();
                    subheaderValue = viewModel.getRestaurantAddress();
                    detailModel = viewModel.getTimeSlotSelection();
                    linkValue = viewModel.getSpecialOccasionValue();
                    condensed = viewModel.isModifyingReservation();
                    firstOptionShown = viewModel.isReservationEnabled();
                } else {
                    headerValue = null;
                    alternateAction = false;
                    subheaderValue = null;
                    detailModel = null;
                    linkValue = null;
                    condensed = false;
                    firstOptionShown = false;
                }
                if (viewModelFlags != 0L) {
                    dirtyFlags |= alternateAction ? 32768L : 16384L;
                }
                // Chooses between two string resources by isWaitlistEnabled, reading them through
                // primaryButton's resources; primaryButton's text is set from this value further
                // down.
                closeButtonText = this.primaryButton.getResources().getString(alternateAction ? 2132017877 : 2132017482);
                notCondensed = !condensed;
                firstOptionHidden = !firstOptionShown;
                if ((dirtyFlags & 0x3000L) != 0L) {
                    // 0x400000 records that the reservation option is shown, which makes
                    // storeButtonVisible below also consult isWaitlistEnabled. 0x800000 marks the
                    // hidden case.
                    if (!firstOptionShown) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                detailValue = detailModel != null ? detailModel.getDisplayValue() : null;
            } else {
                closeButtonText = null;
                notCondensed = false;
                headerValue = null;
                subheaderValue = null;
                detailValue = null;
                linkValue = null;
                condensed = false;
                firstOptionHidden = false;
            }
            long secondFlagFlags = dirtyFlags & 0x3004L;
            if (secondFlagFlags != 0L) {
                LiveData<Boolean> secondFlagData;
                if (viewModel != null) {
                    secondFlagData = viewModel.getConfirmEnabledForBasicFlow();
                } else {
                    secondFlagData = null;
                }
                updateLiveDataRegistration(2, secondFlagData);
                if (secondFlagData != null) {
                    secondFlag = secondFlagData.getValue();
                } else {
                    secondFlag = null;
                }
                // safeUnbox turns a null value into false, so a missing value picks the second
                // string for priceText.
                boolean secondFlagSet = ViewDataBinding.safeUnbox(secondFlag);
                if (secondFlagFlags != 0L) {
                    dirtyFlags |= secondFlagSet ? 524288L : 262144L;
                }
                Resources resources;
                int stringId;
                if (secondFlagSet) {
                    resources = this.priceText.getResources();
                    stringId = 2132018830;
                } else {
                    resources = this.priceText.getResources();
                    stringId = 2132018837;
                }
                statusValue = resources.getString(stringId);
            } else {
                secondFlag = null;
                statusValue = null;
            }
            if ((dirtyFlags & 0x3008L) != 0L) {
                StateFlow<String> flow;
                if (viewModel != null) {
                    flow = viewModel.getWaitTimeFlow();
                } else {
                    flow = null;
                }
                // The StateFlow goes through ViewDataBindingKtx in slot 3 so that its emissions
                // reach onFlowChanged the same way LiveData changes do.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, flow);
                if (flow != null) {
                    flowValue = flow.getValue();
                } else {
                    flowValue = null;
                }
                // The wait-time value is the single format argument of the extraText1 string. The
                // same raw value also goes to descriptionText through setWaitTimeText.
                flowLabelText = String.format(this.extraText1.getResources().getString(2132017358), flowValue);
            } else {
                flowValue = null;
                flowLabelText = null;
            }
            if ((dirtyFlags & 0x3010L) != 0L) {
                LiveData<Boolean> readOnlyData;
                if (viewModel != null) {
                    readOnlyData = viewModel.getValidationFlag();
                } else {
                    readOnlyData = null;
                }
                updateLiveDataRegistration(4, readOnlyData);
                if (readOnlyData != null) {
                    readOnly = readOnlyData.getValue();
                } else {
                    readOnly = null;
                }
            } else {
                readOnly = null;
            }
            if ((dirtyFlags & 0x3020L) != 0L) {
                LiveData loadingData;
                if (viewModel != null) {
                    loadingData = viewModel.getReadyFlag();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(5, loadingData);
                if (loadingData != null) {
                    loading = (Boolean) loadingData.getValue();
                } else {
                    loading = null;
                }
            } else {
                loading = null;
            }
            if ((dirtyFlags & 0x3040L) != 0L) {
                LiveData<Boolean> enabledData;
                if (viewModel != null) {
                    enabledData = viewModel.getConfirmEnabledForBasicFlow();
                } else {
                    enabledData = null;
                }
                updateLiveDataRegistration(6, enabledData);
                if (enabledData != null) {
                    enabled = enabledData.getValue();
                } else {
                    enabled = null;
                }
            } else {
                enabled = null;
            }
            if ((dirtyFlags & 0x3080L) != 0L) {
                LiveData selectedData;
                if (viewModel != null) {
                    selectedData = viewModel.getReservationEnabled();
                } else {
                    selectedData = null;
                }
                updateLiveDataRegistration(7, selectedData);
                // Unboxed at once because it feeds setButtonEnabled on primaryButton. A null value
                // leaves the button disabled.
                selected = ViewDataBinding.safeUnbox(selectedData != null ? (Boolean) selectedData.getValue() : null);
            } else {
                selected = false;
            }
            if ((dirtyFlags & 0x3100L) != 0L) {
                if (viewModel != null) {
                    visibleLiveData = viewModel.getReservationEnabled();
                } else {
                    visibleLiveData = null;
                }
                updateLiveDataRegistration(8, visibleLiveData);
                if (visibleLiveData != null) {
                    visible = (Boolean) visibleLiveData.getValue();
                } else {
                    visible = null;
                }
                // menuClickable is the unboxed value, used as the clickable flag of the three
                // time-slot targets. It may be recomputed below when bit 0x10000 is set.
                menuClickable = ViewDataBinding.safeUnbox(visible);
            } else {
                visible = null;
                visibleLiveData = null;
                menuClickable = false;
            }
            if ((dirtyFlags & 0x3200L) != 0L) {
                if (viewModel != null) {
                    expandedLiveData = viewModel.getTimeSlotLoadingFlag();
                } else {
                    expandedLiveData = null;
                }
                updateLiveDataRegistration(9, expandedLiveData);
                if (expandedLiveData != null) {
                    expanded = (Boolean) expandedLiveData.getValue();
                } else {
                    expanded = null;
                }
            } else {
                expandedLiveData = null;
                expanded = null;
            }
            if ((dirtyFlags & 0x3400L) != 0L) {
                LiveData<FieldUiModel<String>> textData;
                if (viewModel != null) {
                    textData = viewModel.getPartySizeObservable();
                } else {
                    textData = null;
                }
                updateLiveDataRegistration(10, textData);
                FieldUiModel<String> textModel;
                if (textData != null) {
                    textModel = textData.getValue();
                } else {
                    textModel = null;
                }
                if (textModel != null) {
                    directionsValue = textModel.getDisplayValue();
                } else {
                    directionsValue = null;
                }
            } else {
                directionsValue = null;
            }
            // Mask 0x3b00 adds bits 256, 512 and 2048 to 0x3000 because active feeds menuDimmed,
            // which also depends on the visible and expanded values. When active is false,
            // 0x100000 is set so that expanded is read below.
            long activeFlags = dirtyFlags & 0x3b00L;
            if (activeFlags != 0L) {
                LiveData activeData;
                if (viewModel != null) {
                    activeData = viewModel.getDisableFlag();
                } else {
                    activeData = null;
                }
                updateLiveDataRegistration(11, activeData);
                active = ViewDataBinding.safeUnbox(activeData != null ? (Boolean) activeData.getValue() : null);
                if (activeFlags != 0L) {
                    dirtyFlags = active ? dirtyFlags | 0x200000L : dirtyFlags | 0x100000L;
                }
            } else {
                active = false;
            }
        } else {
            active = false;
            selected = false;
            statusValue = null;
            headerValue = null;
            closeButtonText = null;
            subheaderValue = null;
            linkValue = null;
            readOnly = null;
            detailValue = null;
            loading = null;
            enabled = null;
            flowValue = null;
            flowLabelText = null;
            dateValue = null;
            secondFlag = null;
            notCondensed = false;
            expanded = null;
            visibleLiveData = null;
            primaryFlag = null;
            condensed = false;
            firstOptionHidden = false;
            menuClickable = false;
            visible = null;
            expandedLiveData = null;
            directionsValue = null;
        }
        // Only when 0x400000 was set, meaning the reservation option is shown, is the secondary
        // button visible without waitlist. For example, shown with waitlist enabled gives false,
        // shown without waitlist gives true, and hidden gives true through the override below.
        boolean storeButtonVisible = (dirtyFlags & 0x400000L) != 0L ? !(viewModel != null ? viewModel.isWaitlistEnabled() : false) : false;
        boolean expandedOrActive;
        // Entered only when active is false. It covers passes where bit 512 was clean and the
        // block above left expanded null; for example, if only bit 2048 changed, mask 0x3200 is
        // zero, so expanded must be fetched here.
        if ((dirtyFlags & 0x100000L) != 0L) {
            LiveData expandedSource = viewModel != null ? viewModel.getTimeSlotLoadingFlag() : expandedLiveData;
            updateLiveDataRegistration(9, expandedSource);
            if (expandedSource != null) {
                expanded = (Boolean) expandedSource.getValue();
            }
            expandedOrActive = ViewDataBinding.safeUnbox(expanded);
        } else {
            expandedOrActive = false;
        }
        long expandedFlags = dirtyFlags & 0x3b00L;
        if (expandedFlags != 0L) {
            // This gives expandedOrActive = active || expanded. 0x10000 marks the false case,
            // which sends menuDimmed to check reservation availability.
            if (active) {
                expandedOrActive = true;
            }
            if (expandedFlags != 0L) {
                dirtyFlags |= expandedOrActive ? 131072L : 65536L;
            }
        } else {
            expandedOrActive = false;
        }
        long viewModelFlags = dirtyFlags & 0x3000L;
        if (viewModelFlags != 0L) {
            if (firstOptionHidden) {
                storeButtonVisible = true;
            }
        } else {
            storeButtonVisible = false;
        }
        boolean menuDimmed;
        // When neither flag is set, the menu is dimmed exactly when getReservationEnabled is not
        // true. If that LiveData is missing, the value read earlier is reused.
        if ((dirtyFlags & 0x10000L) != 0L) {
            if (viewModel != null) {
                visibleLiveData = viewModel.getReservationEnabled();
            }
            updateLiveDataRegistration(8, visibleLiveData);
            menuClickable = ViewDataBinding.safeUnbox(visibleLiveData != null ? (Boolean) visibleLiveData.getValue() : visible);
            menuDimmed = !menuClickable;
        } else {
            menuDimmed = false;
        }
        long menuFlags = dirtyFlags & 0x3b00L;
        if (menuFlags != 0L) {
            // Combined: menuDimmed = active || expanded || !reservationEnabled. For example,
            // active false, expanded false and enabled true give false. Active false, expanded
            // true gives true without reading enabled.
            if (expandedOrActive) {
                menuDimmed = true;
            }
        } else {
            menuDimmed = false;
        }
        if ((dirtyFlags & 0x3040L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.contentLayout, enabled);
        }
        // Runs only on the invalidate-all bit. These listeners stay fixed for the life of the
        // binding, unlike the three time-slot targets, which are rebound with their clickable
        // flag.
        if ((dirtyFlags & 0x2000L) != 0L) {
            this.addButton.setOnClickListener(this.callback8);
            this.primaryButton.setOnClickListener(this.callback15);
            this.secondaryButton.setOnClickListener(this.callback1);
            this.firstCardContent.setOnClickListener(this.callback5);
            this.thirdCardContent.setOnClickListener(this.callback12);
            this.fourthCardContent.setOnClickListener(this.callback2);
            this.icon5.setOnClickListener(this.callback4);
            this.icon7.setOnClickListener(this.callback7);
            this.icon8.setOnClickListener(this.callback14);
            this.label1.setOnClickListener(this.callback3);
            this.label4.setOnClickListener(this.callback6);
            this.label5.setOnClickListener(this.callback13);
        }
        if ((dirtyFlags & 0x3008L) != 0L) {
            TextViewBindingAdapter.setText(this.extraText1, flowLabelText);
            TextViewBindings2.setWaitTimeText(this.descriptionText, flowValue);
        }
        // Uses viewModelFlags again; the branch-marker bits lie above 0x3000, so this is still set
        // only by 4096 or 8192.
        if (viewModelFlags != 0L) {
            ViewBindings.setVisibleIfTrue(this.footerText, notCondensed);
            TextViewBindingAdapter.setText(this.primaryButton, closeButtonText);
            ViewBindings.setVisibleIfTrue(this.calorieText, condensed);
            ViewBindings.setVisibleIfTrue(this.optionsLayout, condensed);
            ViewBindings.setVisibleIfTrue(this.divider2, condensed);
            // secondaryButton follows storeButtonVisible, which is true whenever reservations are
            // disabled or the waitlist is off.
            ViewBindings.setVisibleIfTrue(this.secondaryButton, storeButtonVisible);
            TextViewBindingAdapter.setText(this.sectionText, headerValue);
            TextViewBindingAdapter.setText(this.nameText, subheaderValue);
            TextViewBindingAdapter.setText(this.label5, linkValue);
            TextViewBindingAdapter.setText(this.label6, detailValue);
            // label5 and label6 also get their text as content description, so accessibility
            // services announce the same values that are shown.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.label5.setContentDescription(linkValue);
                this.label6.setContentDescription(detailValue);
            }
        }
        if ((dirtyFlags & 0x3080L) != 0L) {
            ButtonBinding.setButtonEnabled(this.primaryButton, selected);
        }
        if ((dirtyFlags & 0x3020L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.descriptionText, loading);
        }
        if ((dirtyFlags & 0x3004L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.divider4, secondFlag);
            TextViewBindingAdapter.setText(this.priceText, statusValue);
        }
        // Each state adapter here receives active, so the first and third cards, with their icons
        // and labels, change look together.
        if ((dirtyFlags & 0x3800L) != 0L) {
            ViewStateBinding.setImageTintForState(this.icon2, active);
            ViewStateBinding.setImageTintForState(this.icon3, active);
            ViewStateBinding.setCardStrokeForState(this.firstCard, active);
            ViewStateBinding.setCardStrokeForState(this.thirdCard, active);
            ViewStateBinding.setImageTintForState(this.icon7, active);
            ViewStateBinding.setImageTintForState(this.icon8, active);
            ViewStateBinding.setTextColorForState(this.label4, active);
            ViewStateBinding.setTextColorForState(this.label5, active);
        }
        if (menuFlags != 0L) {
            // The second card group uses menuDimmed instead of active, so it also dims while time
            // slots are loading or reservations are unavailable.
            ViewStateBinding.setImageTintForState(this.icon4, menuDimmed);
            ViewStateBinding.setCardStrokeForState(this.secondCard, menuDimmed);
            ViewStateBinding.setImageTintForState(this.icon9, menuDimmed);
            ViewStateBinding.setTextColorForState(this.label6, menuDimmed);
        }
        if ((dirtyFlags & 0x3010L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.icon6, readOnly);
            ViewBindings.setVisibleIfTrue(this.label2, readOnly);
        }
        if ((dirtyFlags & 0x3100L) != 0L) {
            // setOnClick attaches the listener and sets clickable from menuClickable. For example,
            // when getReservationEnabled is false, taps on secondCardContent, icon9 and label6
            // produce no onClick.
            ViewBindingAdapter.setOnClick(this.secondCardContent, this.callback9, menuClickable);
            ViewBindingAdapter.setOnClick(this.icon9, this.callback11, menuClickable);
            ViewBindingAdapter.setOnClick(this.label6, this.callback10, menuClickable);
        }
        if ((dirtyFlags & 0x3200L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.subtitleText, expanded);
        }
        if ((dirtyFlags & 0x3002L) != 0L) {
            // label1 gets the date string as both content description and text, and both are
            // cleared when the date model is null.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.label1.setContentDescription(dateValue);
            }
            TextViewBindingAdapter.setText(this.label1, dateValue);
        }
        if ((dirtyFlags & 0x3001L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.label3, primaryFlag);
        }
        if ((dirtyFlags & 0x3400L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.label4.setContentDescription(directionsValue);
            }
            TextViewBindingAdapter.setText(this.label4, directionsValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setViewModel((ReservationViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
