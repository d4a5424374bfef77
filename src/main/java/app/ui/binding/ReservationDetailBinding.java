/*
 * Binds a RecentOrderItem into a home card that switches between a with-reservation layout and a
 * without-reservation layout. It also observes two LiveData<Boolean> sources: the item's
 * current-order CTA flag and the parking flag from the item's HomeViewModel. setSummary and the
 * two LiveData callbacks only set dirty bits. executeBindings later recomputes only the groups
 * whose bits are set, and re-registers each LiveData so that a replaced item or view model is
 * observed instead of the old one. Three click listeners route presses back to the item by click
 * id.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.home.HomeViewModel;
import ui.currentorder.RecentOrderItem;
import androidx.appcompat.content.res.AppCompatResources;
import app.ui.binding2.TextViewBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import callback.ClickListenerAdapter;

public class ReservationDetailBinding extends SummaryBinding2 implements ClickListenerAdapter.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps four view ids to binding slots 14 to 17, for views that mapBindings finds by id rather
     * than by binding tag.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    private final CardView cardTop;
    private final CardView cardBottom;
    private final ConstraintLayout rootLayout2;

    // bit 1: card visibility, bit 2: parking visibility, bit 4: summary set, bit 8: full rebind
    private long pendingFlags = -1L;

    private final View.OnClickListener selectClickListener;
    private final View.OnClickListener editClickListener;
    private final View.OnClickListener deleteClickListener;

    static {
        viewIndexMap.put(2131362736, 14);
        viewIndexMap.put(2131362123, 15);
        viewIndexMap.put(2131363482, 16);
        viewIndexMap.put(2131363278, 17);
    }

    public ReservationDetailBinding(DataBindingComponent component, View root) {
        // Eighteen slots: indexes 14 to 17 come from viewIndexMap and the rest from view tags.
        this(component, root, ViewDataBinding.mapBindings(component, root, 18, includedLayouts, viewIndexMap));
    }

    /**
     * Runs when the LiveData in registration slot 0, the CTA flag, reports a change. Only id 0
     * marks bit 1, and returning true lets the base class schedule a rebind.
     */
    private boolean onSwitchChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for registration slot 1, the parking LiveData, which marks bit 2.
     */
    private boolean onAvailableChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int modeId) {
        // The first argument is the slot number given to updateLiveDataRegistration: 0 for the CTA
        // flag and 1 for parking. The unchecked casts rely on those slots only ever holding
        // LiveData<Boolean>.
        switch (fieldId) {
            case 0:
                return onSwitchChanged((LiveData<Boolean>) object, modeId);
            case 1:
                return onAvailableChanged((LiveData<Boolean>) object, modeId);
            default:
                return false;
        }
    }

    @Override
    public void setSummary(RecentOrderItem summary) {
        // Marks bit 4, so the next pass recomputes the text and visibility group (mask 0xC) and
        // re-registers both LiveData sources (masks 0xD and 0xE).
        this.summary = summary;
        synchronized (this) {
            pendingFlags |= 4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onClick(int clickId, View view) {
        // Click ids come from the constructor: 1 is the confirm button, 2 the card view and 3 the
        // cancel button. Each case re-reads the summary and ignores the click while it is null.
        switch (clickId) {
            case 1: {
                RecentOrderItem item = this.summary;
                if (item != null) item.onCheckInClicked();
                break;
            }
            case 2: {
                RecentOrderItem item = this.summary;
                if (item != null) item.onCurrentOrderClicked();
                break;
            }
            case 3: {
                RecentOrderItem item = this.summary;
                // The reservation card's button opens the reservation.
                if (item != null && item.getReservation() != null) {
                    item.onReservationSelected(item.getReservation());
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone satisfies every mask in executeBindings. A full rebind therefore
            // recomputes all groups and also attaches the click listeners.
            pendingFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Takes and clears the dirty bits in one locked step, so bits set during the pass are kept
        // for the next one.
        synchronized (this) {
            flags = pendingFlags;
            pendingFlags = 0L;
        }

        RecentOrderItem item = this.summary;

        boolean parkingVisible = false;
        Boolean parkingValue = null;
        boolean isEmpty = false;
        boolean notEmpty = false;
        Boolean cardVisible = null;
        Boolean titleVisible = null;
        Drawable logo = null;

        String headerText = null;
        String cancelText = null;
        String cancelDescription = null;
        String bodyText = null;
        String title = null;
        String code = null;
        String codeDescription = null;

        // 0xF means any bit is set. The inner blocks narrow it: 0xC for summary-derived values,
        // 0xD for the CTA LiveData and 0xE for the parking LiveData.
        if ((flags & 0xFL) != 0L) {
            if ((flags & 0xCL) != 0L) {
                boolean isFavorite = false;
                // With a null item every flag stays false and every text stays null, which still
                // selects the non-waitlist strings below.
                if (item != null) {
                    isFavorite = item.getHasWaitlist();
                    titleVisible = item.getHasCurrentWaitTime();
                    isEmpty = item.getHasReservation();
                    title = item.getName();
                    code = item.getPrimaryText();
                    codeDescription = item.getSecondaryText();
                    logo = AppCompatResources.getDrawable(this.iconView.getContext(), item.getIcon());
                }

                if ((flags & 0xCL) != 0L) {
                    flags |= isFavorite ? 0x2A0L : 0x150L;
                }

                Resources resources = this.cancelButton.getResources();
                // All three strings depend only on getHasWaitlist. For a waitlist item the cancel
                // button and the body get the same string id; otherwise they get two different
                // ids.
                cancelText = isFavorite ? resources.getString(2132018880) : resources.getString(2132018286);
                cancelDescription = this.cancelButton.getResources().getString(isFavorite ? 2132017376 : 2132017375);
                bodyText = isFavorite
                        ? this.bodyView.getResources().getString(2132018880)
                        : this.bodyView.getResources().getString(2132018289);

                // notEmpty controls cardTop, which is shown for an item without a reservation.
                // isEmpty controls cardBottom and rootLayout2, which are shown for an item with
                // one.
                notEmpty = !isEmpty;
            }

            if ((flags & 0xDL) != 0L) {
                LiveData<Boolean> cardLiveData = null;
                if (item != null) {
                    cardLiveData = item.getShowCurrentOrderCta();
                }
                // Registering slot 0 on every pass moves the observer to the current item's
                // LiveData, or drops it when there is none, so an old item no longer triggers
                // rebinds.
                updateLiveDataRegistration(0, cardLiveData);
                if (cardLiveData != null) {
                    // A LiveData with no value yet yields null, which is passed to
                    // setVisibleIfTrue as is.
                    cardVisible = cardLiveData.getValue();
                }
            }

            if ((flags & 0xEL) != 0L) {
                HomeViewModel homeViewModel = null;
                LiveData<Boolean> parkingLiveData = null;

                if (item != null) {
                    homeViewModel = item.getHomeViewModel();
                }
                if (homeViewModel != null) {
                    parkingLiveData = homeViewModel.isParkingSpotVisible();
                }

                updateLiveDataRegistration(1, parkingLiveData);

                if (parkingLiveData != null) {
                    parkingValue = parkingLiveData.getValue();
                }

                // safeUnbox turns null into false, so a missing view model or an unset LiveData
                // gives the not-visible state.
                parkingVisible = ViewDataBinding.safeUnbox(parkingValue);

                if ((flags & 0xEL) != 0L) {
                    flags |= parkingVisible ? 0x800L : 0x400L;
                }

                // Example: a parking value of true gives the card its selected state and picks one
                // header string. A null or false value picks the other string and the unselected
                // state. The logo visibility, by contrast, gets the raw Boolean.
                headerText = this.headerView.getResources().getString(
                        parkingVisible ? 2132017732 : 2132017731
                );
            }
        }

        if ((flags & 0xEL) != 0L) {
            TextViewBindings.setSelectedState(this.cardView, parkingVisible);
            ViewBindings.setVisibleIfTrue(this.logoView, parkingValue);
            TextViewBindings.setTextStyle(this.headerView, parkingVisible);
            TextViewBindingAdapter.setText(this.headerView, headerText);
        }
        if ((flags & 0xDL) != 0L) {
            ViewBindings.setVisibleIfTrue(this.cardView, cardVisible);
        }
        // The listeners are fixed objects, so they are attached only on a full rebind.
        if ((flags & 8L) != 0L) {
            this.cardView.setOnClickListener(this.deleteClickListener);
            this.confirmButton.setOnClickListener(this.editClickListener);
            this.cancelButton.setOnClickListener(this.selectClickListener);
        }
        if ((flags & 0xCL) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            ViewBindings.setVisibleIfTrue(this.titleView, titleVisible);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, logo);
            ViewBindings.setVisibleIfTrue(this.cardTop, notEmpty);
            ViewBindings.setVisibleIfTrue(this.cardBottom, isEmpty);
            ViewBindings.setVisibleIfTrue(this.rootLayout2, isEmpty);
            TextViewBindingAdapter.setText(this.cancelButton, cancelText);
            TextViewBindingAdapter.setText(this.codeView, code);
            TextViewBindingAdapter.setText(this.bodyView, bodyText);
            TextViewBindings2.setWaitTimeText(this.footerView, item == null ? null : item.getCurrentWaitTime());
            // setContentDescription exists from API 4, so older platforms skip the descriptions.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.cancelButton.setContentDescription(cancelDescription);
                this.codeView.setContentDescription(codeDescription);
            }
        }
    }

    private ReservationDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // A local field count of 2 matches the two LiveData registration slots. The other
        // arguments hand slot views to the superclass, whose fields are used below.
        super(component, root, 2, (MaterialCardView) bindings[5], (ConstraintLayout) bindings[15],
                (ImageView) bindings[6], (FrameLayout) bindings[0], (TextView) bindings[12],
                (ImageView) bindings[2], (TextView) bindings[14], (Button) bindings[4], (Button) bindings[13],
                (TextView) bindings[3], (ImageView) bindings[17], (Guideline) bindings[16],
                (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[11]);
        this.cardView.setTag(null);
        this.logoView.setTag(null);
        this.containerLayout.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        // These three views have no field in the superclass. They are held here for the
        // reservation-state visibility toggles.
        this.cardTop = (CardView) bindings[1];
        this.cardTop.setTag(null);
        this.cardBottom = (CardView) bindings[8];
        this.cardBottom.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[9];
        this.rootLayout2.setTag(null);
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.codeView.setTag(null);
        this.headerView.setTag(null);
        this.bodyView.setTag(null);
        this.footerView.setTag(null);
        setRootTag(root);
        // These ids are the ones onClick switches on.
        this.selectClickListener = new ClickListenerAdapter(this, 3);
        this.editClickListener = new ClickListenerAdapter(this, 1);
        this.deleteClickListener = new ClickListenerAdapter(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setSummary((RecentOrderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
