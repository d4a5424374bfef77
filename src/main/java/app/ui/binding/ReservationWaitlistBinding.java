/*
 * Binds a ReservationStatusViewModel into a reservation status card. The reservation's waitlist
 * flag picks between two sets of title, detail and time texts, and the party size is formatted
 * into a footer label. The model's status-message LiveData is observed and shown in a label.
 * setOrder and the LiveData callback only set dirty bits, and executeBindings recomputes each
 * group whose bits are set. The close button and the card route clicks back to the model.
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

import com.normerio.domain.model.reservation.Reservation;
import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.base.BaseViewModel;
import app.reservation5.ReservationStatusViewModel;
import app.ui.binding2.TextViewBindings2;
import callback.ClickListenerAdapter;

public class ReservationWaitlistBinding extends OrderBinding implements ClickListenerAdapter.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps eight view ids to slots 8 to 15, for views that mapBindings finds by id instead of by
     * tag.
     */
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    private final ConstraintLayout rootLayout;
    // bit 1: status message changed, bit 2: view model set, bit 4: full rebind
    private long pendingFlags = -1L;

    private final View.OnClickListener infoClickListener;
    private final View.OnClickListener actionClickListener;

    static {
        viewIndexMap.put(2131363482, 8);
        viewIndexMap.put(2131362502, 9);
        viewIndexMap.put(2131363268, 10);
        viewIndexMap.put(2131363104, 11);
        viewIndexMap.put(2131363554, 12);
        viewIndexMap.put(2131363483, 13);
        viewIndexMap.put(2131362503, 14);
        viewIndexMap.put(2131362673, 15);
    }

    public ReservationWaitlistBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        16,
                        includedLayouts,
                        viewIndexMap
                )
        );
    }

    private ReservationWaitlistBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // A local field count of 1 matches the single LiveData registration slot used in
        // executeBindings.
        super(
                bindingComponent,
                root,
                1,
                (ImageButton) bindings[2],
                (Guideline) bindings[9],
                (Guideline) bindings[14],
                (ImageView) bindings[15],
                (View) bindings[11],
                (TextView) bindings[3],
                (TextView) bindings[1],
                (TextureView) bindings[10],
                (MaterialCardView) bindings[4],
                (TextView) bindings[5],
                (Guideline) bindings[8],
                (Guideline) bindings[13],
                (TextView) bindings[7],
                (MaterialCardView) bindings[12],
                (TextView) bindings[6]
        );

        this.closeButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.detailView.setTag(null);
        this.cardView.setTag(null);
        this.labelView.setTag(null);
        this.footerView.setTag(null);
        this.footerLabel.setTag(null);

        setRootTag(root);
        // Click id 1 goes to the close button and id 2 to the card view. Both are attached only on
        // a full rebind.
        this.infoClickListener = new ClickListenerAdapter(this, 1);
        this.actionClickListener = new ClickListenerAdapter(this, 2);

        invalidateAll();
    }

    /**
     * Only a change reported with id 0 marks bit 1. Returning true lets the base class schedule a
     * rebind that refreshes the status label alone.
     */
    private boolean onWaitlistChanged(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int modeId) {
        // Slot 0 is the only registration, and it holds the status-message LiveData.
        if (fieldId != 0) {
            return false;
        }
        return onWaitlistChanged((LiveData<String>) object, modeId);
    }

    @Override
    public void setOrder(ReservationStatusViewModel order) {
        // Marks bit 2, so the next pass recomputes every order-derived text and re-registers the
        // status LiveData.
        this.order = order;
        synchronized (this) {
            pendingFlags |= 2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onClick(int clickId, View view) {
        switch (clickId) {
            case 1: {
                // Id 1 calls navigateToHome through the BaseViewModel type, and id 2 calls goHome.
                // Both do nothing while no model is set.
                BaseViewModel model = this.order;
                if (model != null) {
                    model.navigateToHome();
                }
                break;
            }
            case 2: {
                ReservationStatusViewModel model = this.order;
                if (model != null) {
                    model.goHome();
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
            pendingFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = pendingFlags;
            pendingFlags = 0L;
        }

        String detailText = null;
        String partySizeText = null;
        boolean isWaitlist = false;
        String reservationTime = null;

        ReservationStatusViewModel model = this.order;
        String titleText = null;
        String statusText = null;

        // Example: after setOrder, flags is 2. The 6-mask block recomputes the texts and the
        // status LiveData is re-registered, but the listeners (mask 4) are not reattached. After a
        // status change alone, flags is 1, so only the status label is refreshed.
        if ((flags & 7L) != 0L) {
            if ((flags & 6L) != 0L) {
                Reservation reservation = null;
                String partySize = null;
                if (model != null) {
                    reservation = model.getReservation();
                    partySize = model.getPartySize();
                    reservationTime = model.getReservationDate();
                }

                // A missing model or reservation leaves isWaitlist false, which selects the
                // non-waitlist strings.
                if (reservation != null) {
                    isWaitlist = reservation.getHasWaitlist();
                }

                if ((flags & 6L) != 0L) {
                    flags |= isWaitlist ? 80L : 40L;
                }

                // The party size is a format argument to the footer string. The two strings below
                // differ only by isWaitlist.
                partySizeText = this.footerLabel.getResources().getString(2132018277, partySize);
                detailText = this.titleView.getResources().getString(
                        isWaitlist ? 2132018878 : 2132018279
                );
                titleText = this.detailView.getResources().getString(
                        isWaitlist ? 2132018877 : 2132018278
                );
            }

            LiveData<String> statusLiveData = null;

            if (model != null) {
                statusLiveData = model.getStatusMessage();
            }

            // Registering on every pass moves the observer to the current model's LiveData, or
            // drops it when the model or its LiveData is null.
            updateLiveDataRegistration(0, statusLiveData);

            if (statusLiveData != null) {
                statusText = statusLiveData.getValue();
            }
        }

        if ((flags & 4L) != 0L) {
            this.closeButton.setOnClickListener(this.infoClickListener);
            this.cardView.setOnClickListener(this.actionClickListener);
        }
        if ((flags & 6L) != 0L) {
            // The string read from titleView's resources is written to titleView, and the one from
            // detailView's resources to detailView. The local variable names run the other way
            // round.
            TextViewBindingAdapter.setText(this.titleView, detailText);
            TextViewBindingAdapter.setText(this.detailView, titleText);
            TextViewBindings2.setReservationTimeText(this.footerView, reservationTime, isWaitlist);
            TextViewBindingAdapter.setText(this.footerLabel, partySizeText);
        }
        if ((flags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.labelView, statusText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 51 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (51 == variableId) {
            setOrder((ReservationStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
