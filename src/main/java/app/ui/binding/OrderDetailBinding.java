/*
 * Fills a detail screen from a WaitlistViewModel. Plain getters on the view model supply texts, an
 * image and visibilities, two LiveData (wait-list visibility and wait time) are observed, and six
 * views call view-model actions through ClickHandler ids. setDetailViewModel marks bit 4, LiveData
 * changes mark bits 1 and 2 through onFieldChange, and invalidateAll marks bit 8. executeBindings
 * takes these bits, computes only the values whose mask is hit, and writes the views in groups:
 * view-model values under mask 12, listeners under 8, wait time under 14 and fifthButton's
 * visibility under 13.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.reservation5.WaitlistViewModel;
import app.ui.binding2.ImageViewBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;

import java.util.List;

public class OrderDetailBinding extends DetailBaseBinding implements ClickHandler.ClickListener {

	private static final ViewDataBinding.IncludedLayouts bindingIncludes;
	private static final SparseIntArray viewIdsSparseArray;
	static {
		// There are no included layouts; 37 slots in all, with the root at 0 and slots 18 to 36
		// found by view id instead of by tag.
		bindingIncludes = null;
		viewIdsSparseArray = new SparseIntArray();
		viewIdsSparseArray.put(2131363482, 18);
		viewIdsSparseArray.put(2131362502, 19);
		viewIdsSparseArray.put(2131362432, 20);
		viewIdsSparseArray.put(2131363272, 21);
		viewIdsSparseArray.put(2131362803, 22);
		viewIdsSparseArray.put(2131362806, 23);
		viewIdsSparseArray.put(2131362447, 24);
		viewIdsSparseArray.put(2131363741, 25);
		viewIdsSparseArray.put(2131362457, 26);
		viewIdsSparseArray.put(2131362431, 27);
		viewIdsSparseArray.put(2131362289, 28);
		viewIdsSparseArray.put(2131363295, 29);
		viewIdsSparseArray.put(2131362776, 30);
		viewIdsSparseArray.put(2131363103, 31);
		viewIdsSparseArray.put(2131362458, 32);
		viewIdsSparseArray.put(2131363386, 33);
		viewIdsSparseArray.put(2131363564, 34);
		viewIdsSparseArray.put(2131362460, 35);
		viewIdsSparseArray.put(2131363562, 36);
	}
	private final NestedScrollView nestedScrollView;
	private final View.OnClickListener detailClickListener;
	private final View.OnClickListener cancelClickListener;
	private final View.OnClickListener confirmClickListener;
	private final View.OnClickListener editClickListener;
	private final View.OnClickListener deleteClickListener;
	private final View.OnClickListener closeClickListener;
	/**
	 * Bits: 1 wait-list-visible LiveData, 2 wait-time LiveData, 4 view model, 8 full invalidation.
	 * All ones until the constructor's invalidateAll narrows the value to 8.
	 */
	private long dirtyFlags = -1L;

	public OrderDetailBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, bindingIncludes, viewIdsSparseArray));
	}

	private OrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 2 covers the two LiveData slots, 0 and 1, that executeBindings
		// registers.
		super(bindingComponent, root, 2, (TextView) bindings[2], (MaterialButton) bindings[16], (MaterialButton) bindings[15], (MaterialButton) bindings[14], (MaterialButton) bindings[11], (MaterialButton) bindings[17], (ConstraintLayout) bindings[28], (TextView) bindings[6], (MaterialCardView) bindings[27], (Guideline) bindings[20], (View) bindings[24], (View) bindings[26], (View) bindings[32], (View) bindings[35], (Guideline) bindings[19], (TextView) bindings[3], (TextView) bindings[1], (ImageView) bindings[30], (ConstraintLayout) bindings[22], (TextView) bindings[5], (TextView) bindings[4], (ImageView) bindings[23], (ImageView) bindings[9], (TextView) bindings[8], (TextView) bindings[12], (CardView) bindings[31], (TextView) bindings[21], (TextView) bindings[7], (TextView) bindings[29], (ConstraintLayout) bindings[10], (TextView) bindings[33], (Guideline) bindings[18], (TextView) bindings[36], (TextView) bindings[13], (TextView) bindings[34], (TextView) bindings[25]);
		// Clears the mapping tag on the tagged views once they have been located.
		subtitleText.setTag(null);
		titleText.setTag(null);
		firstButton.setTag(null);
		secondButton.setTag(null);
		this.thirdButton.setTag(null);
		this.fourthButton.setTag(null);
		this.fifthButton.setTag(null);
		this.dateText.setTag(null);
		this.priceText.setTag(null);
		this.timeText.setTag(null);
		this.durationText.setTag(null);
		this.iconCenter.setTag(null);
		this.labelText.setTag(null);
		this.nestedScrollView = (NestedScrollView) bindings[0];
		this.nestedScrollView.setTag(null);
		this.valueText.setTag(null);
		this.nameText.setTag(null);
		this.centerGuide.setTag(null);
		this.codeText.setTag(null);
		this.setRootTag(root);
		// listeners
		this.cancelClickListener = new ClickHandler(this, 6);
		this.confirmClickListener = new ClickHandler(this, 2);
		this.detailClickListener = new ClickHandler(this, 1);
		this.editClickListener = new ClickHandler(this, 3);
		this.deleteClickListener = new ClickHandler(this, 4);
		this.closeClickListener = new ClickHandler(this, 5);
		this.invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (this.dirtyFlags == 0L) {
				return false;
			}
		}

		return true;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns instead of OR-ing; 8 lies in masks 15, 12, 13 and 14 and in the listener
			// check, so every group is refreshed.
			this.dirtyFlags = 8L;
		}

		this.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local ids are the slots passed to updateLiveDataRegistration: 0 is the wait-list-visible
		// LiveData and 1 is the wait-time LiveData; a true result requests a rebind.
		switch(localFieldId) {
			case 0 :
				return this.onChangeStatusField((MutableLiveData)object, fieldId);
			case 1 :
				return this.onChangeNoteField((MutableLiveData)object, fieldId);
			default :
				return false;
		}
	}

	/**
	 * Only a whole-object change (field id 0) marks bit 2, which falls only in masks 15 and 14, so
	 * just the wait-time text is recomputed and written.
	 */
	private boolean onChangeNoteField(MutableLiveData<String> noteField, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 2L;
			}

			return true;
		}
		return false;
	}

	/**
	 * Bit 1 falls only in masks 15 and 13, so only fifthButton's visibility is refreshed.
	 */
	private boolean onChangeStatusField(MutableLiveData<Boolean> statusField, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 1L;
			}

			return true;
		}
		return false;
	}

	@Override
	public void setDetailViewModel(WaitlistViewModel detailViewModel) {
		this.detailViewModel = detailViewModel;
		synchronized(this) {
			// Bit 4 is in masks 12, 13 and 14, so a new view model re-reads every getter and
			// re-registers both LiveData; listeners read detailViewModel at click time and are not
			// rebound.
			this.dirtyFlags |= 4L;
		}

		this.notifyPropertyChanged(51);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Snapshot and clear under the lock, so changes made during this pass schedule another
		// pass.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		WaitlistViewModel detailViewModel = this.detailViewModel;

		boolean hasWaitlistValue = false;
		String reservationDate = null;
		boolean featureEnabled;
		String partySizeText;
		boolean notAuthorized;
		boolean noWaitlist;
		String cancelLabel;
		String confirmLabel;
		String waitTimeText;
		Boolean hasWaitlist;
		List<Integer> partySizes;
		String storeName;
		Boolean waitlistVisible;
		String authLabel;
		String address;
		// Mask 15 covers every bit; with no bits set, nothing below is computed or written.
		if ((dirtyFlags & 15L) != 0L) {
			long viewModelFlags = dirtyFlags & 12L;
			String reservationDateValue;
			String waitTime = null;

			if (viewModelFlags != 0L) {
				String partySize;
				boolean userAuthorized;
				// With no view model, the booleans become false and the references null, so the
				// views show the not-authorized and no-wait-list states.
				if (detailViewModel != null) {
					hasWaitlist = detailViewModel.hasWaitlist();
					partySize = detailViewModel.getPartySize();
					address = detailViewModel.getAddress();
					partySizes = detailViewModel.getPartySizes();
					featureEnabled = detailViewModel.isFeatureEnabled();
					storeName = detailViewModel.getStoreName();
					userAuthorized = detailViewModel.isUserAuthorizedNow();
					reservationDateValue = detailViewModel.getReservationDate();
				} else {
					featureEnabled = false;
					userAuthorized = false;
					hasWaitlist = null;
					partySize = null;
					address = null;
					partySizes = null;
					storeName = null;
					reservationDateValue = null;
				}

				if (viewModelFlags != 0L) {
					dirtyFlags |= userAuthorized ? 32L : 16L;
				}

				// safeUnbox turns a null Boolean into false. Example: if hasWaitlist() returns
				// null, hasWaitlistValue is false and noWaitlist is true, so titleText and
				// firstButton are shown, while secondButton and dateText receive the null Boolean
				// itself.
				hasWaitlistValue = safeUnbox(hasWaitlist);
				// A format string filled with the party size, which is null when there is no view
				// model.
				partySizeText = this.priceText.getResources().getString(2132018277, partySize);
				authLabel = this.nameText.getResources().getString(userAuthorized ? 2132017362 : 2132017361);
				notAuthorized = !userAuthorized;
				noWaitlist = !hasWaitlistValue;
				if ((dirtyFlags & 12L) != 0L) {
					dirtyFlags |= !hasWaitlistValue ? 640L : 320L;
				}

				// The confirm label here and the cancel label below each switch between two
				// strings on hasWaitlistValue.
				confirmLabel = this.codeText.getResources().getString(!hasWaitlistValue ? 2132017399 : 2132017876);

				Resources resources;
				int labelId;
				if (!hasWaitlistValue) {
					resources = this.valueText.getResources();
					labelId = 2132018831;
				} else {
					resources = this.valueText.getResources();
					labelId = 2132017334;
				}

				cancelLabel = resources.getString(labelId);
			} else {
				// Only LiveData bits are set here; these placeholders are never written, because
				// the view-model block below also needs mask 12.
				hasWaitlistValue = false;
				notAuthorized = false;
				noWaitlist = false;
				featureEnabled = false;
				partySizeText = null;
				authLabel = null;
				confirmLabel = null;
				cancelLabel = null;
				hasWaitlist = null;
				address = null;
				partySizes = null;
				storeName = null;
				reservationDateValue = null;
			}

			if ((dirtyFlags & 13L) != 0L) {
				LiveData<Boolean> waitlistVisibleField = null;
				if (detailViewModel != null) {
					waitlistVisibleField = detailViewModel.getWaitlistVisible();
				}

				// Registers slot 0 even when it is null, which drops the previous observation; the
				// value, possibly null, goes to fifthButton's visibility.
				this.updateLiveDataRegistration(0, waitlistVisibleField);
				if (waitlistVisibleField != null) {
					waitlistVisible = waitlistVisibleField.getValue();
				} else {
					waitlistVisible = null;
				}
			} else {
				waitlistVisible = null;
			}

			// Example: a wait-time change sets only bit 2; 2 & 14 is non-zero, so the LiveData is
			// re-read, but 2 & 12 and 2 & 13 are zero and no other view is touched.
			if ((dirtyFlags & 14L) != 0L) {
				LiveData<String> waitTimeField = null;
				if (detailViewModel != null) {
					waitTimeField = detailViewModel.getWaitTime();
				}

				this.updateLiveDataRegistration(1, waitTimeField);
				if (waitTimeField != null) {
					waitTime = waitTimeField.getValue();
				}
			}

			waitTimeText = waitTime;
			reservationDate = reservationDateValue;
		} else {
			notAuthorized = false;
			noWaitlist = false;
			featureEnabled = false;
			hasWaitlist = null;
			waitlistVisible = null;
			partySizeText = null;
			address = null;
			storeName = null;
			partySizes = null;
			cancelLabel = null;
			authLabel = null;
			confirmLabel = null;
			waitTimeText = null;
		}

		// The subtitle and date formatters both get the reservation date together with
		// hasWaitlistValue, while dateText's visibility follows the raw hasWaitlist Boolean.
		if ((dirtyFlags & 12L) != 0L) {
			TextViewBindings2.setReservationTimeText(this.subtitleText, reservationDate, hasWaitlistValue);
			ViewBindings.setVisibleIfTrue(this.titleText, noWaitlist);
			ViewBindings.setVisibleIfTrue(this.firstButton, noWaitlist);
			ViewBindings.setVisibleIfTrue(this.secondButton, hasWaitlist);
			ViewBindings.setVisibleIfTrue(this.dateText, hasWaitlist);
			TextViewBindings2.setReservationDateText(this.dateText, reservationDate, hasWaitlistValue);
			TextViewBindingAdapter.setText(this.priceText, partySizeText);
			TextViewBindingAdapter.setText(this.timeText, address);
			TextViewBindingAdapter.setText(this.durationText, storeName);
			ImageViewBindings.setRandomRewardImage(this.iconCenter, partySizes);
			ViewBindings.setVisibleIfTrue(this.labelText, notAuthorized);
			TextViewBindingAdapter.setText(this.valueText, cancelLabel);
			TextViewBindingAdapter.setText(this.nameText, authLabel);
			ViewBindings.setVisibleIfTrue(this.centerGuide, featureEnabled);
			TextViewBindingAdapter.setText(this.codeText, confirmLabel);
		}

		// Wiring example: titleText gets the handler with id 5 and secondButton the one with id 3,
		// and both cases call onCancelClick; labelText gets id 1 and calls onSignUpClick.
		if ((dirtyFlags & 8L) != 0L) {
			this.titleText.setOnClickListener(this.closeClickListener);
			this.firstButton.setOnClickListener(this.deleteClickListener);
			this.secondButton.setOnClickListener(this.editClickListener);
			this.thirdButton.setOnClickListener(this.confirmClickListener);
			this.fourthButton.setOnClickListener(this.cancelClickListener);
			this.labelText.setOnClickListener(this.detailClickListener);
		}

		// fifthButton takes its text from the wait time under mask 14 and its visibility from the
		// wait-list LiveData under mask 13, so either can change alone.
		if ((dirtyFlags & 14L) != 0L) {
			TextViewBindings2.setWaitTimeText(this.fifthButton, waitTimeText);
		}

		if ((dirtyFlags & 13L) != 0L) {
			ViewBindings.setVisibleIfTrue(this.fifthButton, waitlistVisible);
		}

	}

	@Override
	public final void onClick(int view, View clickedView) {
		WaitlistViewModel viewModel;
		switch (view) {
			case 1:
				viewModel = detailViewModel;
				if (viewModel != null) {
					viewModel.onSignUpClick();
				}
				break;
			case 2:
				viewModel = detailViewModel;
				if (viewModel != null) {
					viewModel.onShareClick();
				}
				break;
			case 3:
				viewModel = detailViewModel;
				if (viewModel != null) {
					viewModel.onCancelClick();
				}
				break;
			case 4:
				viewModel = detailViewModel;
				if (viewModel != null) {
					viewModel.onModifyClick();
				}
				break;
			case 5:
				viewModel = detailViewModel;
				if (viewModel != null) {
					viewModel.onCancelClick();
				}
				break;
			case 6:
				viewModel = detailViewModel;
				if (viewModel != null) {
					viewModel.callRestaurant();
				}
				break;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 51 is the one setDetailViewModel announces; other ids are declined, and a value that
        // is not a WaitlistViewModel makes the cast throw.
        if (51 == variableId) {
            setDetailViewModel((WaitlistViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
