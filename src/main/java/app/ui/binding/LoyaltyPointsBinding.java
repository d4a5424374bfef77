/*
 * Drives a form screen from a HomeViewModel. Two EditTexts are bound both ways to its
 * progress-points and user-points LiveData, the inner layout's visibility follows its
 * loyalty-expanded LiveData, and sixteen buttons reach view-model actions through ClickHandler
 * ids. setFormHandler marks bit 16, LiveData changes arrive through onFieldChange and mark bits 1,
 * 4 or 8, and invalidateAll marks bit 32. executeBindings takes these bits, re-registers the
 * LiveData they cover, writes the views and then flushes the included progress-card binding, which
 * shares this binding's lifecycle owner and invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import app.devtools.HomeViewModel;

public class LoyaltyPointsBinding extends FormBaseBinding implements ClickHandler.ClickListener {

	private static final ViewDataBinding.IncludedLayouts bindingIncludes;
	private static final SparseIntArray viewIdsSparseArray;

	static {
		// Declares 23 binding slots; the layout included inside the view at slot 2 is given slot
		// 21, which the constructor casts to ProgressCardBinding.
		bindingIncludes = new ViewDataBinding.IncludedLayouts(23);
		bindingIncludes.setIncludes(2,
				new String[]{"item_loyalty_user_points_accumulation"},
				new int[]{21},
				new int[]{2131558563});
		viewIdsSparseArray = new SparseIntArray();
		// One view is located by its id instead of a tag and placed in slot 22, which the
		// superclass receives as a TextView.
		viewIdsSparseArray.put(2131363218, 22);
	}

	private final ScrollView scrollView;
	private final ConstraintLayout rootLayout;
	private final Button redeemButton;
	private final Button accumulateButton;
	private final Button shareButton;
	private final Button historyButton;
	private final Button rulesButton;
	private final Button helpButton;
	private final Button convertButton;
	private final Button transferButton;
	private final Button giftButton;
	private final Button couponButton;
	private final Button pointsButton;
	private final Button prevButton;
	private final Button nextButton;
	private final View.OnClickListener redeemClickListener;
	private final View.OnClickListener accumulateClickListener;
	private final View.OnClickListener shareClickListener;
	private final View.OnClickListener historyClickListener;
	private final View.OnClickListener rulesClickListener;
	private final View.OnClickListener helpClickListener;
	private final View.OnClickListener convertClickListener;
	private final View.OnClickListener transferClickListener;
	private final View.OnClickListener giftClickListener;
	private final View.OnClickListener couponClickListener;
	private final View.OnClickListener pointsClickListener;
	private final View.OnClickListener prevClickListener;
	private final View.OnClickListener nextClickListener;
	private final View.OnClickListener summaryClickListener;
	private final View.OnClickListener detailClickListener;
	private final View.OnClickListener backClickListener;
	/**
	 * Inverse half of the two-way binding on inputField: after an edit, the current text is pushed
	 * into getProgressPoints(), and with no handler or a null LiveData the edit is dropped. The
	 * LiveData change returns through local field 3 and bit 8, and executeBindings writes the text
	 * back; TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, which
	 * ends the round trip.
	 */
	private InverseBindingListener pointsWatcher = new InverseBindingListener() {
		@Override
		public void onChange() {
			String textString = TextViewBindingAdapter.getTextString(inputField);
			HomeViewModel handler = formHandler;
			MutableLiveData<String> handlerProgressPoints;
			if (handler != null) {
				handlerProgressPoints = handler.getProgressPoints();

				if (handlerProgressPoints != null) {
					handlerProgressPoints.setValue(textString);
				}
			}
		}
	};

	/**
	 * Same pattern for noteInput, except that the text goes to getUserPoints(), the LiveData that
	 * executeBindings writes back into noteInput under bit 4.
	 */
	private InverseBindingListener amountWatcher = new InverseBindingListener() {
		@Override
		public void onChange() {
			String textString = TextViewBindingAdapter.getTextString(noteInput);
			HomeViewModel handler = formHandler;
			MutableLiveData<String> handlerProgressPoints;
			if (handler != null) {
				handlerProgressPoints = handler.getUserPoints();

				if (handlerProgressPoints != null) {
					handlerProgressPoints.setValue(textString);
				}
			}
		}
	};
	/**
	 * Bits: 1 loyalty-expanded LiveData, 2 included progress card, 4 user points, 8 progress
	 * points, 16 form handler, 32 full invalidation. All ones until the constructor's
	 * invalidateAll.
	 */
	private long dirtyFlags = -1L;

	public LoyaltyPointsBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, bindingIncludes, viewIdsSparseArray));
	}

	private LoyaltyPointsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The local field count of 4 matches ids 0 to 3 handled in onFieldChange.
		super(bindingComponent, root, 4, (Button)bindings[5]
				, (EditText)bindings[4]
				, (Button)bindings[7]
				, (ProgressCardBinding) bindings[21]
				, (Button)bindings[6]
				, (FrameLayout)bindings[2]
				, (TextView) bindings[22]
				, (EditText) bindings[3]
		);
		this.primaryButton.setTag(null);
		this.inputField.setTag(null);
		this.secondaryButton.setTag(null);
		// Makes this binding the container of the included card, so the card's rebind requests go
		// through this binding.
		this.setContainedBinding(this.formItemView);
		this.submitButton.setTag(null);
		this.containerLayout.setTag(null);
		this.scrollView = (ScrollView) bindings[0];
		this.scrollView.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[1];
		this.rootLayout.setTag(null);
		this.redeemButton = (Button) bindings[10];
		this.redeemButton.setTag(null);
		this.accumulateButton = (Button) bindings[11];
		this.accumulateButton.setTag(null);
		this.shareButton = (Button) bindings[12];
		this.shareButton.setTag(null);
		this.historyButton = (Button) bindings[13];
		this.historyButton.setTag(null);
		this.rulesButton = (Button) bindings[14];
		this.rulesButton.setTag(null);
		this.helpButton = (Button) bindings[15];
		this.helpButton.setTag(null);
		this.convertButton = (Button) bindings[16];
		this.convertButton.setTag(null);
		this.transferButton = (Button) bindings[17];
		this.transferButton.setTag(null);
		this.giftButton = (Button) bindings[18];
		this.giftButton.setTag(null);
		this.couponButton = (Button) bindings[19];
		this.couponButton.setTag(null);
		this.pointsButton = (Button) bindings[20];
		this.pointsButton.setTag(null);
		this.prevButton = (Button) bindings[8];
		this.prevButton.setTag(null);
		this.nextButton = (Button) bindings[9];
		this.nextButton.setTag(null);
		this.noteInput.setTag(null);
		this.setRootTag(root);
		// listeners
		this.redeemClickListener = new ClickHandler(this, 11);
		this.accumulateClickListener = new ClickHandler(this, 1);
		this.shareClickListener = new ClickHandler(this, 9);
		this.historyClickListener = new ClickHandler(this, 7);
		this.rulesClickListener = new ClickHandler(this, 5);
		this.helpClickListener = new ClickHandler(this, 3);
		this.prevClickListener = new ClickHandler(this, 15);
		this.summaryClickListener = new ClickHandler(this, 13);
		this.giftClickListener = new ClickHandler(this, 2);
		this.couponClickListener = new ClickHandler(this, 12);
		this.detailClickListener = new ClickHandler(this, 10);
		this.pointsClickListener = new ClickHandler(this, 8);
		this.nextClickListener = new ClickHandler(this, 16);
		this.transferClickListener = new ClickHandler(this, 6);
		this.convertClickListener = new ClickHandler(this, 14);
		this.backClickListener = new ClickHandler(this, 4);
		this.invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}

		// Pending work in the included card counts as well, since executeBindings flushes it.
		if (this.formItemView.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns instead of OR-ing: bit 32 is in masks 61, 49, 52 and 56 and gates the
			// listener block, so the work of any earlier pending bit is still done.
			this.dirtyFlags = 32L;
		}

		this.formItemView.invalidateAll();
		this.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local ids 0, 2 and 3 are the LiveData slots registered in executeBindings, and 1 is the
		// included card; returning true makes the framework request a rebind.
		switch(localFieldId) {
			case 0 :
				return this.onChangeEnabledField((MutableLiveData)object, fieldId);
			case 1 :
				return this.onChangeItemField((ProgressCardBinding)object, fieldId);
			case 2 :
				return this.onChangeSubtitleField((MutableLiveData)object, fieldId);
			case 3 :
				return this.onChangeTitleField((MutableLiveData)object, fieldId);
			default :
				return false;
		}
	}

	/**
	 * Only a whole-object change (field id 0) marks bit 2, and any other id is reported as
	 * unhandled. Bit 2 is in none of the masks, so the resulting pass only flushes the included
	 * card.
	 */
	private boolean onChangeItemField(ProgressCardBinding itemBinding, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 2L;
			}

			return true;
		}
		return false;
	}

	/**
	 * Handles local field 3, the progress-points LiveData; bit 8 rewrites inputField.
	 */
	private boolean onChangeTitleField(MutableLiveData<String> titleField, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 8L;
			}

			return true;
		}
		return false;
	}

	/**
	 * Handles local field 2, the user-points LiveData; bit 4 rewrites noteInput.
	 */
	private boolean onChangeSubtitleField(MutableLiveData<String> subtitleField, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 4L;
			}

			return true;
		}
		return false;
	}

	/**
	 * Handles local field 0, the loyalty-expanded LiveData; bit 1 refreshes the visibility of
	 * rootLayout.
	 */
	private boolean onChangeEnabledField(MutableLiveData<Boolean> enabledField, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 1L;
			}

			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The included card's LiveData observers need the same owner to receive updates.
		this.formItemView.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public void setFormHandler(HomeViewModel formHandler) {
		this.formHandler = formHandler;
		synchronized (this) {
			// Bit 16 is in masks 49, 52 and 56, so a new handler makes all three LiveData be
			// re-read and re-registered; listeners are not rebound because they read formHandler
			// at click time.
			this.dirtyFlags |= 16L;
		}
		this.notifyPropertyChanged(51);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Snapshot and clear under the lock, so a change that arrives during this pass sets
			// fresh bits and schedules another pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		HomeViewModel formHandler = this.formHandler;

		Boolean enabledFieldGet = null;
		LiveData<Boolean> handlerLoyaltyExpanded = null;
		LiveData<String> handlerProgressPoints = null;
		LiveData<String> handlerUserPoints = null;
		String progressPointsGet = null;
		String userPointsGet = null;

		// Example: after setFormHandler only bit 16 is set; 16 & 49, 16 & 52 and 16 & 56 are all
		// non-zero, so every LiveData is fetched, but 16 & 32 is zero and the listeners stay as
		// they were.
		if ((dirtyFlags & 61L) != 0L) {

			if ((dirtyFlags & 49L) != 0L) {
				if (formHandler != null) {
					handlerLoyaltyExpanded = formHandler.getLoyaltyExpanded();
				}

				// Registers slot 0 even when the handler or the LiveData is null, which replaces
				// or drops the previous observation for that slot.
				this.updateLiveDataRegistration(0, handlerLoyaltyExpanded);
				if (handlerLoyaltyExpanded != null) {
					enabledFieldGet = handlerLoyaltyExpanded.getValue();
				}
			}

			if ((dirtyFlags & 52L) != 0L) {
				if (formHandler != null) {
					handlerUserPoints = formHandler.getUserPoints();
				}

				this.updateLiveDataRegistration(2, handlerUserPoints);
				if (handlerUserPoints != null) {
					userPointsGet = handlerUserPoints.getValue();
				}
			}

			if ((dirtyFlags & 56L) != 0L) {
				if (formHandler != null) {
					handlerProgressPoints = formHandler.getProgressPoints();
				}

				this.updateLiveDataRegistration(3, handlerProgressPoints);
				if (handlerProgressPoints != null) {
					progressPointsGet = handlerProgressPoints.getValue();
				}
			}

		}

		// Runs only on full invalidation. Wiring example: primaryButton gets the handler built
		// with id 1, so its click reaches case 1 and calls loadLoyaltyState; prevButton gets id 4
		// and calls clearCache.
		if ((dirtyFlags & 32L) != 0L) {
			this.primaryButton.setOnClickListener(accumulateClickListener);
			// Hooks up the inverse listener and passes null for the before, on and after
			// callbacks.
			TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.pointsWatcher);
			this.secondaryButton.setOnClickListener(helpClickListener);
			this.submitButton.setOnClickListener(giftClickListener);
			this.redeemButton.setOnClickListener(transferClickListener);
			this.accumulateButton.setOnClickListener(historyClickListener);
			this.shareButton.setOnClickListener(pointsClickListener);
			this.historyButton.setOnClickListener(shareClickListener);
			this.rulesButton.setOnClickListener(detailClickListener);
			this.helpButton.setOnClickListener(redeemClickListener);
			this.convertButton.setOnClickListener(couponClickListener);
			this.transferButton.setOnClickListener(summaryClickListener);
			this.giftButton.setOnClickListener(convertClickListener);
			this.couponButton.setOnClickListener(prevClickListener);
			this.pointsButton.setOnClickListener(nextClickListener);
			this.prevButton.setOnClickListener(backClickListener);
			this.nextButton.setOnClickListener(rulesClickListener);
			TextViewBindingAdapter.setTextWatcher(this.noteInput, null, null, null, this.amountWatcher);
		}

		if ((dirtyFlags & 56L) != 0L) {
			TextViewBindingAdapter.setText(this.inputField, progressPointsGet);
		}

		if ((dirtyFlags & 49L) != 0L) {
			// A null value, from a missing handler, LiveData or value, is passed through
			// unchanged.
			ViewBindings.setVisibleIfTrue(this.rootLayout, enabledFieldGet);
		}

		if ((dirtyFlags & 52L) != 0L) {
			TextViewBindingAdapter.setText(this.noteInput, userPointsGet);
		}

		// Runs on every pass after this binding's own views, so the included card applies its
		// pending changes in the same pass.
		ViewDataBinding.executeBindingsOn(this.formItemView);
	}

	@Override
	public final void onClick(int view, View clickedView) {
		HomeViewModel handler;
		switch (view) {
			case 1:
				handler = formHandler;

				if (handler != null) {
					handler.loadLoyaltyState();
				}
				break;
			case 2:
				handler = formHandler;
				if (handler != null) {
					handler.toggleLoyaltyExpanded();
				}
				break;
			case 3:
				handler = formHandler;
				if (handler != null) {
					handler.reloadScreen();
				}
				break;
			case 4:
				handler = formHandler;
				if (handler != null) {
					handler.clearCache();
				}
				break;
			case 5:
				handler = formHandler;
				if (handler != null) {
					handler.mockCurbsideTracking();
				}
				break;
			case 6:
				handler = formHandler;
				if (handler != null) {
					handler.openBasket();
				}
				break;
			case 7:
				handler = formHandler;
				if (handler != null) {
					handler.reportNonOloRestaurants();
				}
				break;
			case 8:
				handler = formHandler;
				if (handler != null) {
					handler.clearNonOloRestaurants();
				}
				break;
			case 9:
				handler = formHandler;
				if (handler != null) {
					handler.requestAdvancedOrderTime();
				}
				break;
			case 10:
				handler = formHandler;
				if (handler != null) {
					handler.fetchRestaurantDetails();
				}
				break;
			case 11:
				handler = formHandler;
				if (handler != null) {
					handler.wipeBrazeData();
				}
				break;
			case 12:
				handler = formHandler;
				if (handler != null) {
					handler.loadDeliveryAddresses();
				}
				break;
			case 13:
				handler = formHandler;
				if (handler != null) {
					handler.resetFavesFlag();
				}
				break;
			case 14:
				handler = formHandler;
				if (handler != null) {
					handler.triggerNavigate();
				}
				break;
			case 15:
				handler = formHandler;
				if (handler != null) {
					handler.showSheet();
				}
				break;
			case 16:
				handler = formHandler;
				if (handler != null) {
					handler.clearSelection();
				}
				break;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 51 is accepted, the same id setFormHandler announces; a value that is
        // not a HomeViewModel makes the cast throw, and null is stored as a null handler.
        if (51 == variableId) {
            setFormHandler((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
