/*
 * Binds a checkout screen's views to the CheckoutViewModel held in presenter. Each of 32
 * observable slots sets its own bit in dirtyFlags when it changes; the slots are LiveData plus one
 * MutableStateFlow in slot 15. setPresenter and invalidateAll set two higher bits. executeBindings
 * takes and clears the bits, re-reads only the presenter values whose bits are set, and pushes
 * them into the views. Five InverseBindingListener fields carry edited text back into the
 * presenter's MutableLiveData, and seven ClickHandler callbacks route taps through onClick to
 * presenter methods. The constructor ends with invalidateAll so that the first pass installs those
 * listeners.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.basket.state.CheckoutViewModel;
import app.core.ValidationResult;
import app.ui.binding2.ButtonBinding;
import app.ui.binding2.ImageViewBindings;
import app.ui.binding2.TextInputBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;

import com.normerio.domain.model.BaseAddress;
import com.normerio.domain.model.HandOffType;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Layout of dirtyFlags: bits 0–31 follow observable slots 0–31, where slot n sets 1L << n. Bit 32
 * (0x100000000L) marks a new presenter and bit 33 (0x200000000L) a full rebind. Bits 34–49 never
 * reach the field: executeBindings sets them only on its local copy to record which side of a
 * boolean was taken, and later steps in the same pass test them. For example, bit 39 records
 * supportsAdvanceOrders true and bit 38 records false.
 */
public class CheckoutBinding extends ScreenBinding implements ClickHandler.ClickListener {

	/**
	 * There are no included layouts, so mapBindings fills slots only from this layout's own views.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
	/**
	 * Maps view ids to slots 45–60 of the 61-slot binding array that mapBindings fills. The keys
	 * are resource ids and must match the views in the layout.
	 */
	@Nullable
	private static final SparseIntArray viewIndexes = new SparseIntArray();
	static {
		viewIndexes.put(2131362714, 45);
		viewIndexes.put(2131362831, 46);
		viewIndexes.put(2131362832, 47);
		viewIndexes.put(2131361906, 48);
		viewIndexes.put(2131361909, 49);
		viewIndexes.put(2131362458, 50);
		viewIndexes.put(2131362705, 51);
		viewIndexes.put(2131362421, 52);
		viewIndexes.put(2131362424, 53);
		viewIndexes.put(2131362405, 54);
		viewIndexes.put(2131362118, 55);
		viewIndexes.put(2131362855, 56);
		viewIndexes.put(2131362117, 57);
		viewIndexes.put(2131362459, 58);
		viewIndexes.put(2131362497, 59);
		viewIndexes.put(2131362496, 60);
	}

	// two-way binding: pushes edited text back into the presenter
	private InverseBindingListener carColorAttrChanged = new InverseBindingListener() {
		// Reads presenter at the moment of the edit, so after setPresenter the next keystroke goes
		// to the new presenter. With no presenter, or a null getCarColor() result, the text is
		// dropped. The watcher holding this listener is attached in the bit-33 step of
		// executeBindings, not here.
		@Override
		public void onChange() {
			String text = TextViewBindingAdapter.getTextString(CheckoutBinding.this.carColorEditText);
			CheckoutViewModel presenter = CheckoutBinding.this.presenter;
			if (presenter != null) {
				MutableLiveData<String> carColor = presenter.getCarColor();
				if (carColor != null) {
					// setValue notifies the observer on slot 21, which sets bit 0x200000L and
					// rebinds carColorEditText with the same text. TextViewBindingAdapter.setText
					// leaves the view untouched when the text already matches, so the round trip
					// stops there.
					carColor.setValue(text);
				}
			}
		}
	};
	/**
	 * Same path as carColorAttrChanged, for carMakeEditText feeding getCarMake(), which slot 29
	 * observes.
	 */
	private InverseBindingListener carMakeAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			String text = TextViewBindingAdapter.getTextString(CheckoutBinding.this.carMakeEditText);
			CheckoutViewModel presenter = CheckoutBinding.this.presenter;
			if (presenter != null) {
				MutableLiveData<String> carMake = presenter.getCarMake();
				if (carMake != null) {
					carMake.setValue(text);
				}
			}
		}
	};
	/**
	 * Same path as carColorAttrChanged, for carModelEditText feeding getCarModel(), which slot 28
	 * observes.
	 */
	private InverseBindingListener carModelAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			String text = TextViewBindingAdapter.getTextString(CheckoutBinding.this.carModelEditText);
			CheckoutViewModel presenter = CheckoutBinding.this.presenter;
			if (presenter != null) {
				MutableLiveData<String> carModel = presenter.getCarModel();
				if (carModel != null) {
					carModel.setValue(text);
				}
			}
		}
	};
	/**
	 * Same path as carColorAttrChanged, for specialInstructionsEditText feeding
	 * getSpecialInstructions(), which slot 2 observes.
	 */
	private InverseBindingListener specialInstructionsAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			String text = TextViewBindingAdapter.getTextString(CheckoutBinding.this.specialInstructionsEditText);
			CheckoutViewModel presenter = CheckoutBinding.this.presenter;
			if (presenter != null) {
				MutableLiveData<String> specialInstructions = presenter.getSpecialInstructions();
				if (specialInstructions != null) {
					specialInstructions.setValue(text);
				}
			}
		}
	};
	/**
	 * Same path as carColorAttrChanged, for phoneEditText feeding getPhoneNumber(), which slot 19
	 * observes.
	 */
	private InverseBindingListener phoneNumberAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			String text = TextViewBindingAdapter.getTextString(CheckoutBinding.this.phoneEditText);
			CheckoutViewModel presenter = CheckoutBinding.this.presenter;
			if (presenter != null) {
				MutableLiveData<String> phoneNumber = presenter.getPhoneNumber();
				if (phoneNumber != null) {
					phoneNumber.setValue(text);
				}
			}
		}
	};
	/**
	 * Starts with every bit set, so hasPendingBindings reports true until the constructor's
	 * invalidateAll replaces the value with bit 33 alone.
	 */
	private long dirtyFlags = -1L;
	/**
	 * rootLayout0, scrollView, statusTextView and acceptingOrdersTextView come from slots 0, 1, 16
	 * and 17 and are kept in this class. The other mapped views go to the ScreenBinding
	 * constructor.
	 */
	@NonNull
	private final ConstraintLayout rootLayout0;
	@NonNull
	private final NestedScrollView scrollView;
	@NonNull
	private final TextView statusTextView;
	@NonNull
	private final TextView acceptingOrdersTextView;
	/**
	 * Each tap callback is a ClickHandler built with this binding and the source id that onClick
	 * switches on. As wired in executeBindings: 1 errorButton, 2 loyaltyLayout, 3
	 * removeRewardButton, 4 handoffTimeLayout, 5 rewardsButton, 6 checkoutButton, 7 loyaltyButton.
	 */
	@NonNull
	private final View.OnClickListener clickCallback3;
	@NonNull
	private final View.OnClickListener clickCallback7;
	@NonNull
	private final View.OnClickListener clickCallback2;
	@NonNull
	private final View.OnClickListener clickCallback1;
	@NonNull
	private final View.OnClickListener clickCallback5;
	@NonNull
	private final View.OnClickListener clickCallback6;
	@NonNull
	private final View.OnClickListener clickCallback4;

	/**
	 * Walks the inflated root with mapBindings into a 61-slot array (slots 0–60), using the id
	 * table above for slots 45–60. It then hands the array to the private constructor.
	 */
	public CheckoutBinding(@Nullable DataBindingComponent component, @NonNull View root) {
		this(component, root, ViewDataBinding.mapBindings(component, root, 61, includedLayouts, viewIndexes));
	}

	private CheckoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 32 passed here is the number of observable slots, matching cases 0–31 of
		// onFieldChange. Each cast must match the view type at that slot, or construction throws
		// ClassCastException.
		super(bindingComponent, root, 32, (ImageView) bindings[48], (ConstraintLayout) bindings[3], (TextView) bindings[49], (TextView) bindings[13],
				(ConstraintLayout) bindings[14], (TextInputEditText) bindings[36], (TextInputLayout) bindings[35], (FrameLayout) bindings[34],
				(TextInputEditText) bindings[30], (TextInputLayout) bindings[29], (FrameLayout) bindings[28], (TextInputEditText) bindings[33],
				(TextInputLayout) bindings[32], (FrameLayout) bindings[31], (TextView) bindings[39], (TextView) bindings[57],
				(LinearLayout) bindings[55], (Button) bindings[2], (MaterialButton) bindings[42], (TextInputEditText) bindings[38],
				(Group) bindings[37], (TextInputLayout) bindings[54], (TextView) bindings[22], (TextView) bindings[52], (TextView) bindings[20],
				(ImageView) bindings[53], (Button) bindings[23], (View) bindings[4], (View) bindings[50], (View) bindings[58], (TextView) bindings[60],
				(TextView) bindings[59], (ConstraintLayout) bindings[43], (ImageView) bindings[15], (ConstraintLayout) bindings[51],
				(ConstraintLayout) bindings[45], (ImageView) bindings[6], (TextView) bindings[46], (RecyclerView) bindings[47],
				(TextView) bindings[56], (TextView) bindings[40], (ImageView) bindings[21], (ImageView) bindings[18], (FrameLayout) bindings[25],
				(TextInputEditText) bindings[27], (TextInputLayout) bindings[26], (TextView) bindings[24], (ConstraintLayout) bindings[41],
				(ImageButton) bindings[11], (TextView) bindings[9], (TextView) bindings[7], (MaterialCardView) bindings[5],
				(MaterialButton) bindings[44], (TextView) bindings[19], (ComposeView) bindings[12], (TextView) bindings[8], (TextView) bindings[10]);
		// Clears the tag each bound view carried in the layout, now that mapBindings has located
		// the view.
		this.loyaltyLayout.setTag(null);
		this.handoffTimeTextView.setTag(null);
		this.handoffTimeLayout.setTag(null);
		this.carColorEditText.setTag(null);
		this.carColorInputLayout.setTag(null);
		this.carColorFrame.setTag(null);
		this.carMakeEditText.setTag(null);
		this.carMakeInputLayout.setTag(null);
		this.carMakeFrame.setTag(null);
		this.carModelEditText.setTag(null);
		this.carModelInputLayout.setTag(null);
		this.carModelFrame.setTag(null);
		this.noteTextView.setTag(null);
		this.errorButton.setTag(null);
		this.checkoutButton.setTag(null);
		this.specialInstructionsEditText.setTag(null);
		this.deliveryGroup.setTag(null);
		this.handoffLabelTextView.setTag(null);
		this.addressTextView.setTag(null);
		this.rewardsButton.setTag(null);
		this.rewardsDivider.setTag(null);
		this.emptyBasketLayout.setTag(null);
		this.scheduleChevronImage.setTag(null);
		this.rewardIconImage.setTag(null);
		this.infoTextView.setTag(null);
		// The four views held by this class are assigned here and get the same tag clearing as the
		// others.
		this.rootLayout0 = (ConstraintLayout) bindings[0];
		this.rootLayout0.setTag(null);
		this.scrollView = (NestedScrollView) bindings[1];
		this.scrollView.setTag(null);
		this.statusTextView = (TextView) bindings[16];
		this.statusTextView.setTag(null);
		this.acceptingOrdersTextView = (TextView) bindings[17];
		this.acceptingOrdersTextView.setTag(null);
		this.handoffIconImage.setTag(null);
		this.advanceOrderIconImage.setTag(null);
		this.phoneFrame.setTag(null);
		this.phoneEditText.setTag(null);
		this.phoneInputLayout.setTag(null);
		this.curbsideTextView.setTag(null);
		this.footerLayout.setTag(null);
		this.removeRewardButton.setTag(null);
		this.rewardAppliedLabel.setTag(null);
		this.rewardAppliedTextView.setTag(null);
		this.rewardsCard.setTag(null);
		this.loyaltyButton.setTag(null);
		this.noAdvanceOrderTextView.setTag(null);
		this.composeView.setTag(null);
		this.rewardAvailableTextView.setTag(null);
		this.rewardAvailableLabel.setTag(null);
		// Tags the root with this binding so the library can find the binding from the view later.
		setRootTag(root);
		// listeners
		clickCallback3 = new ClickHandler(this, 3);
		clickCallback7 = new ClickHandler(this, 7);
		clickCallback2 = new ClickHandler(this, 2);
		clickCallback1 = new ClickHandler(this, 1);
		clickCallback5 = new ClickHandler(this, 5);
		clickCallback6 = new ClickHandler(this, 6);
		clickCallback4 = new ClickHandler(this, 4);
		// Runs last because the first pass it triggers, through bit 33, installs clickCallback1–7
		// and the inverse listeners, which must already be assigned.
		invalidateAll();
	}

	/**
	 * Replaces the pending bits with bit 33 alone instead of ORing into them. Every step that
	 * reads the presenter tests a mask containing 0x200000000L, so this one bit recomputes every
	 * value. It is also the only path that attaches the click and text listeners.
	 */
	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 0x200000000L;
		}
		// Schedules the pass that runs executeBindings rather than binding here.
		requestRebind();
	}

	/**
	 * Any set bit counts as pending, including the full-rebind bit. The check holds the same
	 * monitor that observers and setPresenter use when they write dirtyFlags.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Variable id 51 is the only one this binding accepts; it is the same id setPresenter reports
	 * through notifyPropertyChanged. Any other id returns false and changes nothing. A
	 * non-CheckoutViewModel argument for id 51 throws ClassCastException.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		if (51 != variableId) {
			return false;
		}
		setPresenter((CheckoutViewModel) variable);
		return true;
	}

	/**
	 * Stores the presenter before marking its bit, so the scheduled pass reads the new instance. A
	 * null presenter is allowed: the next pass then reads null or false for every value and
	 * unregisters each observable slot.
	 */
	@Override
	public void setPresenter(@Nullable CheckoutViewModel Presenter) {

		this.presenter = Presenter;
		synchronized(this) {
			// Bit 32 is in every read mask, so a new presenter refreshes all values and
			// re-registers all 32 slots against its streams. It does not reattach listeners,
			// because that step tests bit 33 only.
			this.dirtyFlags |= 0x100000000L;
		}

		this.notifyPropertyChanged(51);

		super.requestRebind();

	}

	/**
	 * Receives taps from the seven ClickHandler callbacks, keyed by the id each was built with.
	 * Every case reads presenter once and does nothing if it is null, so taps before setPresenter
	 * are ignored.
	 */
	@Override
	public final void onClick(int sourceId, @NonNull View callbackArg_0) {
		switch (sourceId) {


			case 1:
				final CheckoutViewModel presenter1 = this.presenter;
				final boolean hasPresenter = presenter1 != null;
				if (hasPresenter) {
					presenter1.showClearBagModal();
				}

				break;


			// Ids 2 and 7 come from loyaltyLayout and loyaltyButton and call the same
			// showLoyaltyDialog.
			case 2:
				final CheckoutViewModel presenter2 = this.presenter;
				final boolean hasPresenter1 = presenter2 != null;
				if (hasPresenter1) {
					presenter2.showLoyaltyDialog();
				}

				break;


			case 3:
				final CheckoutViewModel presenter3 = this.presenter;
				final boolean hasPresenter2 = presenter3 != null;
				if (hasPresenter2) {
					presenter3.removeAppliedReward();
				}

				break;


			// Id 4 comes from handoffTimeLayout, which executeBindings makes clickable only while
			// supportsAdvanceOrders is true.
			case 4:
				final CheckoutViewModel presenter4 = this.presenter;
				final boolean hasPresenter3 = presenter4 != null;
				if (hasPresenter3) {
					presenter4.onChangeScheduleTimeClicked();
				}

				break;


			case 5:
				final CheckoutViewModel presenter5 = this.presenter;
				final boolean hasPresenter4 = presenter5 != null;
				if (hasPresenter4) {
					presenter5.navigateToRewards();
				}

				break;


			// Id 6 comes from checkoutButton through ViewBindings.setDebouncedClickListener rather
			// than a plain click listener.
			case 6:
				final CheckoutViewModel presenter6 = this.presenter;
				final boolean hasPresenter5 = presenter6 != null;
				if (hasPresenter5) {
					presenter6.onCheckoutClicked();
				}

				break;


			case 7:
				final CheckoutViewModel presenter7 = this.presenter;
				final boolean hasPresenter6 = presenter7 != null;
				if (hasPresenter6) {
					presenter7.showLoyaltyDialog();
				}

				break;


		}
	}

	/**
	 * Dispatches an observer callback by slot number to the matching onChangeFieldN, and the cast
	 * fixes each slot's value type. An unknown slot returns false, so no rebind is requested.
	 */
	@Override
	protected boolean onFieldChange (int localFieldId, Object observable, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeField0 ((LiveData<Boolean>) (observable), fieldId);
			case 1:
				return onChangeField1 ((LiveData<BaseAddress>) (observable), fieldId);
			case 2:
				return onChangeField2 ((MutableLiveData<String>) (observable), fieldId);
			case 3:
				return onChangeField3 ((LiveData<Boolean>) (observable), fieldId);
			case 4:
				return onChangeField4 ((LiveData<String>) (observable), fieldId);
			case 5:
				return onChangeField5 ((LiveData<String>) (observable), fieldId);
			case 6:
				return onChangeField6 ((LiveData<Boolean>) (observable), fieldId);
			case 7:
				return onChangeField7 ((LiveData<String>) (observable), fieldId);
			case 8:
				return onChangeField8 ((LiveData<ValidationResult>) (observable), fieldId);
			case 9:
				return onChangeField9 ((LiveData<Boolean>) (observable), fieldId);
			case 10:
				return onChangeField10 ((LiveData<Boolean>) (observable), fieldId);
			case 11:
				return onChangeField11 ((LiveData<String>) (observable), fieldId);
			case 12:
				return onChangeField12 ((LiveData<Boolean>) (observable), fieldId);
			case 13:
				return onChangeField13 ((LiveData<HandOffType>) (observable), fieldId);
			case 14:
				return onChangeField14 ((LiveData<String>) (observable), fieldId);
			case 15:
				return onChangeField15 ((MutableStateFlow<Boolean>) (observable), fieldId);
			case 16:
				return onChangeField16 ((LiveData<ValidationResult>) (observable), fieldId);
			case 17:
				return onChangeField17 ((LiveData<ValidationResult>) (observable), fieldId);
			case 18:
				return onChangeField18 ((LiveData<String>) (observable), fieldId);
			case 19:
				return onChangeField19 ((MutableLiveData<String>) (observable), fieldId);
			case 20:
				return onChangeField20 ((LiveData<Boolean>) (observable), fieldId);
			case 21:
				return onChangeField21 ((MutableLiveData<String>) (observable), fieldId);
			case 22:
				return onChangeField22 ((LiveData<Boolean>) (observable), fieldId);
			case 23:
				return onChangeField23 ((LiveData<Boolean>) (observable), fieldId);
			case 24:
				return onChangeField24 ((LiveData<Boolean>) (observable), fieldId);
			case 25:
				return onChangeField25 ((LiveData<Boolean>) (observable), fieldId);
			case 26:
				return onChangeField26 ((LiveData<String>) (observable), fieldId);
			case 27:
				return onChangeField27 ((LiveData<String>) (observable), fieldId);
			case 28:
				return onChangeField28 ((MutableLiveData<String>) (observable), fieldId);
			case 29:
				return onChangeField29 ((MutableLiveData<String>) (observable), fieldId);
			case 30:
				return onChangeField30 ((LiveData<ValidationResult>) (observable), fieldId);
			case 31:
				return onChangeField31 ((LiveData<String>) (observable), fieldId);
		}
		return false;
	}

	/**
	 * Each onChangeFieldN has this shape. fieldId 0 is the id LiveData and StateFlow observers
	 * pass for a change of the whole value. That id sets bit 1L << N and returns true so the
	 * library schedules a rebind; slot 0 sets 0x1L.
	 */
	private boolean onChangeField0 (LiveData<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x1L;
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 1 sets 0x2L. Within a pass, that bit re-reads getResolvedAddress() and rebinds
	 * addressTextView only.
	 */
	private boolean onChangeField1 (LiveData<BaseAddress> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x2L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField2 (MutableLiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x4L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField3 (LiveData<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x8L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField4 (LiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x10L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField5 (LiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x20L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField6 (LiveData<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x40L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField7 (LiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x80L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField8 (LiveData<ValidationResult> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x100L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField9 (LiveData<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x200L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField10 (LiveData<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x400L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField11 (LiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x800L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField12 (LiveData<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x1000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField13 (LiveData<HandOffType> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x2000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField14 (LiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x4000L;
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 15 is the only MutableStateFlow. Its bit 0x8000L reloads the loading flag and the
	 * empty-basket background.
	 */
	private boolean onChangeField15 (MutableStateFlow<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x8000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField16 (LiveData<ValidationResult> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x10000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField17 (LiveData<ValidationResult> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x20000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField18 (LiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x40000L;
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 19 sets 0x80000L. That bit re-reads the phone number, recomputes its empty/non-empty
	 * branch bits, and rebinds both phoneEditText and phoneFrame's content description.
	 */
	private boolean onChangeField19 (MutableLiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x80000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField20 (LiveData<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x100000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField21 (MutableLiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x200000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField22 (LiveData<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x400000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField23 (LiveData<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x800000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField24 (LiveData<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x1000000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField25 (LiveData<Boolean> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x2000000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField26 (LiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x4000000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField27 (LiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x8000000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField28 (MutableLiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x10000000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField29 (MutableLiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x20000000L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeField30 (LiveData<ValidationResult> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x40000000L;
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 31 uses 0x80000000L, the highest observable bit, just below the presenter bit
	 * 0x100000000L. A slot 32 would land on the presenter bit.
	 */
	private boolean onChangeField31 (LiveData<String> localFieldObj, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x80000000L;
			}
			return true;
		}

		return false;
	}

	/**
	 * Runs one binding pass in three phases. It snapshots the bits and computes every value whose
	 * mask matches, then derives content descriptions and combined flags, then applies each value
	 * to its views. Skipped values keep their null or false defaults, but every apply step tests
	 * the same mask as its read, or a narrower one, so those defaults are not written.
	 */
	@Override
	protected void executeBindings () {
		// The local copy shadows the field. Taking it and zeroing the field under the lock means
		// an observer firing during the pass sets fresh bits for the next pass instead of being
		// lost. Branch bits added below live only in this copy.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Read once so the whole pass works from a single presenter instance.
		CheckoutViewModel presenter = this.presenter;
		boolean notRewardApplied = false;
		boolean carModelEmpty = false;
		boolean carMakeEmpty = false;
		Boolean isCurbside = null;
		String handoffLabel = null;
		Boolean composeVisible = null;
		Boolean phoneVisible = null;
		HandOffType handoffType = null;
		String statusText = null;
		Drawable emptyBackground = null;
		ValidationResult phoneValidation = null;
		String loyaltyButtonText = null;
		String carColor = null;
		Drawable rewardIcon = null;
		String specialInstructions = null;
		LiveData<Boolean> acceptingOrdersState = null;
		BaseAddress resolvedAddress = null;
		boolean phoneNumberEmpty = false;
		boolean notSupportsAdvanceOrders = false;
		boolean deliveryHandoff = false;
		boolean carColorEmpty = false;
		Boolean carColorVisible = null;
		Boolean emptyState = null;
		String infoText = null;
		boolean notEmptyState = false;
		ValidationResult carColorValidation = null;
		String handoffTime = null;
		boolean supportsAdvanceOrders = false;
		boolean tablet = false;
		Boolean carMakeVisible = null;
		String carModel = null;
		ValidationResult carMakeValidation = null;
		String carMake = null;
		boolean notAcceptingOrders = false;
		String statusExtraText = null;
		String subTotalLabel = null;
		Boolean acceptingOrders = null;
		String noteText = null;
		String phoneNumber = null;
		Boolean carModelVisible = null;
		ValidationResult carModelValidation = null;
		boolean scheduleEnabled = false;
		Boolean rewardsVisible = null;
		Boolean rewardApplied = null;
		String rewardText = null;

		// 0x3ffffffffL covers bits 0–33, every bit the field can hold, so this block is skipped
		// only when nothing is pending.
		if ((dirtyFlags & 0x3ffffffffL) != 0) {
			// Reads isClosedToday() into acceptingOrdersState, and also supportsAdvanceOrders().
			// The latter is a plain value that is not observed, so it only refreshes when slot 0
			// changes or on bits 32 and 33.
			if ((dirtyFlags & 0x300000001L) != 0) {
				if (presenter != null) {
					acceptingOrdersState = presenter.isClosedToday();
					supportsAdvanceOrders = presenter.supportsAdvanceOrders();
				}
				// Registering slot 0 replaces any earlier observer for that slot. Passing null, as
				// happens with no presenter, removes it, so a dropped presenter stops driving this
				// binding.
				updateLiveDataRegistration(0, acceptingOrdersState);

				// Records which branch supportsAdvanceOrders took, bit 39 for true and bit 38 for
				// false, in the local copy only. Bit 39 later brings in the re-read of the slot 0
				// value.
				if ((dirtyFlags & 0x300000001L) != 0) {
					if (supportsAdvanceOrders) {
						dirtyFlags |= 0x8000000000L;
					}
					else {
						dirtyFlags |= 0x4000000000L;
					}
				}

				if (acceptingOrdersState != null) {
					acceptingOrders = acceptingOrdersState.getValue();
				}
				// safeUnbox turns a null Boolean into false, so a missing isClosedToday() value,
				// or no presenter, makes notAcceptingOrders true.
				notAcceptingOrders = !ViewDataBinding.safeUnbox(acceptingOrders);
				// notSupportsAdvanceOrders changes only with the presenter or a full rebind,
				// because supportsAdvanceOrders is not observed.
				if ((dirtyFlags & 0x300000000L) != 0) {
					notSupportsAdvanceOrders = !supportsAdvanceOrders;
				}
			}
			// isDeliveryOrder() and isTablet() are also unobserved and read only on bits 32 and
			// 33. With a null presenter both stay false.
			if ((dirtyFlags & 0x300000000L) != 0 && presenter != null) {
				deliveryHandoff = presenter.isDeliveryOrder();
				tablet = presenter.isTablet();
			}
			if ((dirtyFlags & 0x300000002L) != 0) {
				LiveData<BaseAddress> resolvedAddressState = null;
				if (presenter != null) {
					resolvedAddressState = presenter.getResolvedAddress();
				}
				updateLiveDataRegistration(1, resolvedAddressState);
				if (resolvedAddressState != null) {
					resolvedAddress = resolvedAddressState.getValue();
				}
			}
			if ((dirtyFlags & 0x300000004L) != 0) {
				MutableLiveData<String> specialInstructionsData = null;
				if (presenter != null) {
					specialInstructionsData = presenter.getSpecialInstructions();
				}
				updateLiveDataRegistration(2, specialInstructionsData);
				if (specialInstructionsData != null) {
					specialInstructions = specialInstructionsData.getValue();
				}
			}
			// The mask 0x300000009 includes slot 0's bit as well as slot 3's, because
			// advanceOrderIconVisible combines the two values. Example: slot 0 alone changes, so
			// dirtyFlags is 0x1; 0x1 & 0x300000009 is non-zero, and scheduleEnabled is re-read
			// too.
			if ((dirtyFlags & 0x300000009L) != 0) {
				LiveData<Boolean> scheduleEnabledState = null;
				if (presenter != null) {
					scheduleEnabledState = presenter.isScheduleEnabled();
				}
				updateLiveDataRegistration(3, scheduleEnabledState);
				// A null value unboxes to false. The branch is recorded as bit 43 for true or bit
				// 42 for false, and bit 43 makes a later step re-read slot 0.
				scheduleEnabled = ViewDataBinding.safeUnbox(scheduleEnabledState != null ? scheduleEnabledState.getValue() : null);
				if ((dirtyFlags & 0x300000009L) != 0) {
					if (scheduleEnabled) {
						dirtyFlags |= 0x80000000000L;
					}
					else {
						dirtyFlags |= 0x40000000000L;
					}
				}
			}
			// Builds the checkout button label from a string resource, with the subtotal text as
			// its format argument. The argument is null when there is no presenter or no value
			// yet.
			if ((dirtyFlags & 0x300000010L) != 0) {
				LiveData<String> subTotalText = null;
				if (presenter != null) {
					subTotalText = presenter.getSubTotalText();
				}
				updateLiveDataRegistration(4, subTotalText);
				String subTotal = subTotalText != null ? subTotalText.getValue() : null;
				subTotalLabel = checkoutButton.getResources().getString(2132017264, subTotal);
			}
			if ((dirtyFlags & 0x300000020L) != 0) {
				LiveData<String> handoffLabelData = null;
				if (presenter != null) {
					handoffLabelData = presenter.getHandoffTitle();
				}
				updateLiveDataRegistration(5, handoffLabelData);
				if (handoffLabelData != null) {
					handoffLabel = handoffLabelData.getValue();
				}
			}
			if ((dirtyFlags & 0x300000040L) != 0) {
				LiveData<Boolean> isCurbsideState = null;
				if (presenter != null) {
					isCurbsideState = presenter.isCurbside();
				}
				updateLiveDataRegistration(6, isCurbsideState);
				if (isCurbsideState != null) {
					isCurbside = isCurbsideState.getValue();
				}
			}
			if ((dirtyFlags & 0x300000080L) != 0) {
				LiveData<String> handoffTimeText = null;
				if (presenter != null) {
					handoffTimeText = presenter.getHandoffTimeText();
				}
				updateLiveDataRegistration(7, handoffTimeText);
				if (handoffTimeText != null) {
					handoffTime = handoffTimeText.getValue();
				}
			}
			if ((dirtyFlags & 0x300000100L) != 0) {
				LiveData<ValidationResult> carColorValidationState = null;
				if (presenter != null) {
					carColorValidationState = presenter.getColorValidation();
				}
				updateLiveDataRegistration(8, carColorValidationState);
				if (carColorValidationState != null) {
					carColorValidation = carColorValidationState.getValue();
				}
			}
			// composeVisible comes from getHasUpsellItems() and drives only composeView's
			// visibility.
			if ((dirtyFlags & 0x300000200L) != 0) {
				LiveData<Boolean> composeVisibleState = null;
				if (presenter != null) {
					composeVisibleState = presenter.getHasUpsellItems();
				}
				updateLiveDataRegistration(9, composeVisibleState);
				if (composeVisibleState != null) {
					composeVisible = composeVisibleState.getValue();
				}
			}
			if ((dirtyFlags & 0x300000400L) != 0) {
				LiveData<Boolean> phoneVisibleState = null;
				if (presenter != null) {
					phoneVisibleState = presenter.isDelivery();
				}
				updateLiveDataRegistration(10, phoneVisibleState);
				if (phoneVisibleState != null) {
					phoneVisible = phoneVisibleState.getValue();
				}
			}
			// Slots 11 and 18 both read getDiscountText(). Slot 11 feeds rewardAppliedTextView and
			// rewardAvailableTextView, and slot 18 feeds the loyaltyButton label, so each is
			// registered and refreshed under its own bit.
			if ((dirtyFlags & 0x300000800L) != 0) {
				LiveData<String> rewardTextData = null;
				if (presenter != null) {
					rewardTextData = presenter.getDiscountText();
				}
				updateLiveDataRegistration(11, rewardTextData);
				if (rewardTextData != null) {
					rewardText = rewardTextData.getValue();
				}
			}
			if ((dirtyFlags & 0x300001000L) != 0) {
				LiveData<Boolean> rewardsVisibleState = null;
				if (presenter != null) {
					rewardsVisibleState = presenter.getShowRewards();
				}
				updateLiveDataRegistration(12, rewardsVisibleState);
				if (rewardsVisibleState != null) {
					rewardsVisible = rewardsVisibleState.getValue();
				}
			}
			if ((dirtyFlags & 0x300002000L) != 0) {
				LiveData<HandOffType> handoffTypeState = null;
				if (presenter != null) {
					handoffTypeState = presenter.getHandoffType();
				}
				updateLiveDataRegistration(13, handoffTypeState);
				if (handoffTypeState != null) {
					handoffType = handoffTypeState.getValue();
				}
			}
			if ((dirtyFlags & 0x300004000L) != 0) {
				LiveData<String> statusTextData = null;
				if (presenter != null) {
					statusTextData = presenter.getAcceptingOrdersLabel();
				}
				updateLiveDataRegistration(14, statusTextData);
				if (statusTextData != null) {
					statusText = statusTextData.getValue();
				}
			}
			// Slot 15 is registered through ViewDataBindingKtx.updateStateFlowRegistration rather
			// than updateLiveDataRegistration. The same rules apply: the new flow replaces the old
			// one, and null removes the observer.
			if ((dirtyFlags & 0x300008000L) != 0) {
				MutableStateFlow<Boolean> loadingFlow = null;
				if (presenter != null) {
					loadingFlow = presenter.getLoadingState();
				}
				ViewDataBindingKtx.updateStateFlowRegistration(this, 15, loadingFlow);
				boolean loading = ViewDataBinding.safeUnbox(loadingFlow != null ? loadingFlow.getValue() : null);
				if ((dirtyFlags & 0x300008000L) != 0) {
					// Recorded as bit 47 when loading and bit 46 otherwise; the background below
					// is chosen from the same flag.
					if (loading) {
						dirtyFlags |= 0x800000000000L;
					}
					else {
						dirtyFlags |= 0x400000000000L;
					}
				}
				// Each drawable is loaded with emptyBasketLayout's own context, so it resolves
				// against that view's theme.
				if (loading) {
					emptyBackground = AppCompatResources.getDrawable(emptyBasketLayout.getContext(), 2131230977);
				}
				else {
					emptyBackground = AppCompatResources.getDrawable(emptyBasketLayout.getContext(), 2131230976);
				}
			}
			if ((dirtyFlags & 0x300010000L) != 0) {
				LiveData<ValidationResult> phoneValidationState = null;
				if (presenter != null) {
					phoneValidationState = presenter.getPhoneValidation();
				}
				updateLiveDataRegistration(16, phoneValidationState);
				if (phoneValidationState != null) {
					phoneValidation = phoneValidationState.getValue();
				}
			}
			if ((dirtyFlags & 0x300020000L) != 0) {
				LiveData<ValidationResult> carMakeValidationState = null;
				if (presenter != null) {
					carMakeValidationState = presenter.getMakeValidation();
				}
				updateLiveDataRegistration(17, carMakeValidationState);
				if (carMakeValidationState != null) {
					carMakeValidation = carMakeValidationState.getValue();
				}
			}
			if ((dirtyFlags & 0x300040000L) != 0) {
				LiveData<String> loyaltyButtonTextData = null;
				if (presenter != null) {
					loyaltyButtonTextData = presenter.getDiscountText();
				}
				updateLiveDataRegistration(18, loyaltyButtonTextData);
				if (loyaltyButtonTextData != null) {
					loyaltyButtonText = loyaltyButtonTextData.getValue();
				}
			}
			if ((dirtyFlags & 0x300080000L) != 0) {
				MutableLiveData<String> phoneNumberData = null;
				if (presenter != null) {
					phoneNumberData = presenter.getPhoneNumber();
				}
				updateLiveDataRegistration(19, phoneNumberData);
				if (phoneNumberData != null) {
					phoneNumber = phoneNumberData.getValue();
				}
				// A null number leaves phoneNumberEmpty false, so the non-empty branch (bit 48) is
				// taken and the formatted description gets a null value. Only an actual empty
				// string takes bit 49.
				if (phoneNumber != null) {
					phoneNumberEmpty = phoneNumber.isEmpty();
				}
				if ((dirtyFlags & 0x300080000L) != 0) {
					if (phoneNumberEmpty) {
						dirtyFlags |= 0x2000000000000L;
					}
					else {
						dirtyFlags |= 0x1000000000000L;
					}
				}
			}
			if ((dirtyFlags & 0x300100000L) != 0) {
				LiveData<Boolean> carColorVisibleState = null;
				if (presenter != null) {
					carColorVisibleState = presenter.getColorRequired();
				}
				updateLiveDataRegistration(20, carColorVisibleState);
				if (carColorVisibleState != null) {
					carColorVisible = carColorVisibleState.getValue();
				}
			}
			if ((dirtyFlags & 0x300200000L) != 0) {
				MutableLiveData<String> carColorData = null;
				if (presenter != null) {
					carColorData = presenter.getCarColor();
				}
				updateLiveDataRegistration(21, carColorData);
				if (carColorData != null) {
					carColor = carColorData.getValue();
				}
				// Same rule as the phone number: only an empty string sets bit 35, while a
				// non-empty or null value sets bit 34.
				if (carColor != null) {
					carColorEmpty = carColor.isEmpty();
				}
				if ((dirtyFlags & 0x300200000L) != 0) {
					if (carColorEmpty) {
						dirtyFlags |= 0x800000000L;
					}
					else {
						dirtyFlags |= 0x400000000L;
					}
				}
			}
			if ((dirtyFlags & 0x300400000L) != 0) {
				LiveData<Boolean> rewardAppliedState = null;
				if (presenter != null) {
					rewardAppliedState = presenter.getHasDiscount();
				}
				updateLiveDataRegistration(22, rewardAppliedState);
				if (rewardAppliedState != null) {
					rewardApplied = rewardAppliedState.getValue();
				}
				// Unboxes once, for both the branch bits (41 for true, 40 for false) and the icon
				// choice. rewardApplied itself stays a possibly null Boolean for the visibility
				// calls later.
				boolean rewardAppliedValue = ViewDataBinding.safeUnbox(rewardApplied);
				if ((dirtyFlags & 0x300400000L) != 0) {
					if (rewardAppliedValue) {
						dirtyFlags |= 0x20000000000L;
					}
					else {
						dirtyFlags |= 0x10000000000L;
					}
				}
				// With a null value, the applied views receive null from rewardApplied while the
				// available views receive true from this inverse.
				notRewardApplied = !rewardAppliedValue;
				if (rewardAppliedValue) {
					rewardIcon = AppCompatResources.getDrawable(rewardIconImage.getContext(), 2131231051);
				}
				else {
					rewardIcon = AppCompatResources.getDrawable(rewardIconImage.getContext(), 2131231053);
				}
			}
			if ((dirtyFlags & 0x300800000L) != 0) {
				LiveData<Boolean> carMakeVisibleState = null;
				if (presenter != null) {
					carMakeVisibleState = presenter.getMakeRequired();
				}
				updateLiveDataRegistration(23, carMakeVisibleState);
				if (carMakeVisibleState != null) {
					carMakeVisible = carMakeVisibleState.getValue();
				}
			}
			if ((dirtyFlags & 0x301000000L) != 0) {
				LiveData<Boolean> emptyBasketState = null;
				if (presenter != null) {
					emptyBasketState = presenter.isBasketEmpty();
				}
				updateLiveDataRegistration(24, emptyBasketState);
				if (emptyBasketState != null) {
					emptyState = emptyBasketState.getValue();
				}
				// A null isBasketEmpty() value gives notEmptyState true. scrollView and
				// footerLayout then get true, while emptyBasketLayout receives the null Boolean.
				notEmptyState = !ViewDataBinding.safeUnbox(emptyState);
			}
			if ((dirtyFlags & 0x302000000L) != 0) {
				LiveData<Boolean> carModelVisibleState = null;
				if (presenter != null) {
					carModelVisibleState = presenter.getModelRequired();
				}
				updateLiveDataRegistration(25, carModelVisibleState);
				if (carModelVisibleState != null) {
					carModelVisible = carModelVisibleState.getValue();
				}
			}
			if ((dirtyFlags & 0x304000000L) != 0) {
				LiveData<String> statusExtraTextData = null;
				if (presenter != null) {
					statusExtraTextData = presenter.getHandoffTimeDisplayText();
				}
				updateLiveDataRegistration(26, statusExtraTextData);
				if (statusExtraTextData != null) {
					statusExtraText = statusExtraTextData.getValue();
				}
			}
			if ((dirtyFlags & 0x308000000L) != 0) {
				LiveData<String> infoTextData = null;
				if (presenter != null) {
					infoTextData = presenter.getHandoffSecondaryText();
				}
				updateLiveDataRegistration(27, infoTextData);
				if (infoTextData != null) {
					infoText = infoTextData.getValue();
				}
			}
			if ((dirtyFlags & 0x310000000L) != 0) {
				MutableLiveData<String> carModelData = null;
				if (presenter != null) {
					carModelData = presenter.getCarModel();
				}
				updateLiveDataRegistration(28, carModelData);
				if (carModelData != null) {
					carModel = carModelData.getValue();
				}
				// Same null rule: an empty model sets bit 45, anything else sets bit 44.
				if (carModel != null) {
					carModelEmpty = carModel.isEmpty();
				}
				if ((dirtyFlags & 0x310000000L) != 0) {
					if (carModelEmpty) {
						dirtyFlags |= 0x200000000000L;
					}
					else {
						dirtyFlags |= 0x100000000000L;
					}
				}
			}
			if ((dirtyFlags & 0x320000000L) != 0) {
				MutableLiveData<String> carMakeData = null;
				if (presenter != null) {
					carMakeData = presenter.getCarMake();
				}
				updateLiveDataRegistration(29, carMakeData);
				if (carMakeData != null) {
					carMake = carMakeData.getValue();
				}
				// Same null rule: an empty make sets bit 37, anything else sets bit 36.
				if (carMake != null) {
					carMakeEmpty = carMake.isEmpty();
				}
				if ((dirtyFlags & 0x320000000L) != 0) {
					if (carMakeEmpty) {
						dirtyFlags |= 0x2000000000L;
					}
					else {
						dirtyFlags |= 0x1000000000L;
					}
				}
			}
			if ((dirtyFlags & 0x340000000L) != 0) {
				LiveData<ValidationResult> carModelValidationState = null;
				if (presenter != null) {
					carModelValidationState = presenter.getModelValidation();
				}
				updateLiveDataRegistration(30, carModelValidationState);
				if (carModelValidationState != null) {
					carModelValidation = carModelValidationState.getValue();
				}
			}
			if ((dirtyFlags & 0x380000000L) != 0) {
				LiveData<String> noteTextData = null;
				if (presenter != null) {
					noteTextData = presenter.getSpecialMessage();
				}
				updateLiveDataRegistration(31, noteTextData);
				if (noteTextData != null) {
					noteText = noteTextData.getValue();
				}
			}
		}
		// the accepting-orders flag is needed again by the advance-order and schedule branches
		if ((dirtyFlags & 0x88000000000L) != 0) {
			// A pass that changed only slot 3 skipped the slot 0 block and would leave
			// notAcceptingOrders at its false default. Example: slot 3 becomes true, so dirtyFlags
			// is 0x8; the slot 0 block is skipped, the schedule block sets bit 43, and this step
			// reads slot 0. With no presenter it falls back to acceptingOrdersState, which is then
			// null.
			LiveData<Boolean> currentAcceptingOrdersState = presenter != null ? presenter.isClosedToday() : acceptingOrdersState;
			updateLiveDataRegistration(0, currentAcceptingOrdersState);
			if (currentAcceptingOrdersState != null) {
				acceptingOrders = currentAcceptingOrdersState.getValue();
			}
			notAcceptingOrders = !ViewDataBinding.safeUnbox(acceptingOrders);
		}
		String carModelDescription = null;
		// Bit 44, set when carModel is non-empty, builds the description from a format resource
		// filled with a label resource and the model text. The resources are looked up through the
		// frame that receives the description.
		if ((dirtyFlags & 0x100000000000L) != 0) {
			carModelDescription = String.format(carModelFrame.getResources().getString(2132018818),
					carModelFrame.getResources().getString(2132017257), carModel);
		}
		String phoneDescription = null;
		if ((dirtyFlags & 0x1000000000000L) != 0) {
			phoneDescription = String.format(phoneFrame.getResources().getString(2132018818),
					phoneFrame.getResources().getString(2132018186), phoneNumber);
		}
		String carColorDescription = null;
		if ((dirtyFlags & 0x400000000L) != 0) {
			carColorDescription = String.format(carColorFrame.getResources().getString(2132018818),
					carColorFrame.getResources().getString(2132017253), carColor);
		}
		String carMakeDescription = null;
		if ((dirtyFlags & 0x1000000000L) != 0) {
			carMakeDescription = String.format(carMakeFrame.getResources().getString(2132018818),
					carMakeFrame.getResources().getString(2132017255), carMake);
		}
		// When the carColor block ran and the value was empty, a fixed resource replaces the
		// description. When the block did not run, the description is reset to null, and it is not
		// applied because the apply step tests the same mask.
		if ((dirtyFlags & 0x300200000L) != 0) {
			if (carColorEmpty) {
				carColorDescription = carColorFrame.getResources().getString(2132017347);
			}
		}
		else {
			carColorDescription = null;
		}
		if ((dirtyFlags & 0x320000000L) != 0) {
			if (carMakeEmpty) {
				carMakeDescription = carMakeFrame.getResources().getString(2132017348);
			}
		}
		else {
			carMakeDescription = null;
		}
		boolean chevronActive = false;
		if ((dirtyFlags & 0x300000001L) != 0) {
			// Example: with supportsAdvanceOrders true, a slot 0 value of false or null gives
			// notAcceptingOrders true and so chevronActive true. A slot 0 value of true, or no
			// advance-order support, gives false.
			chevronActive = supportsAdvanceOrders ? notAcceptingOrders : false;
		}
		// The conditional binds last, so this reads as (mask hit && scheduleEnabled) ?
		// notAcceptingOrders : false. Example: scheduleEnabled true and a slot 0 value of false
		// give true. scheduleEnabled false gives false whatever slot 0 holds.
		boolean advanceOrderIconVisible = (dirtyFlags & 0x300000009L) != 0 && scheduleEnabled ? notAcceptingOrders : false;
		if ((dirtyFlags & 0x310000000L) != 0) {
			if (carModelEmpty) {
				carModelDescription = carModelFrame.getResources().getString(2132017349);
			}
		}
		else {
			carModelDescription = null;
		}
		// Same rule as the car fields: an empty number takes a fixed resource, otherwise the
		// formatted text built under bit 48 stands.
		if ((dirtyFlags & 0x300080000L) != 0) {
			if (phoneNumberEmpty) {
				phoneDescription = phoneFrame.getResources().getString(2132017384);
			}
		}
		else {
			phoneDescription = null;
		}
		// batch finished
		if ((dirtyFlags & 0x200000000L) != 0) {
			this.loyaltyLayout.setOnClickListener(clickCallback2);
			TextViewBindingAdapter.setTextWatcher(this.carColorEditText, null, null, null, carColorAttrChanged);
			TextViewBindingAdapter.setTextWatcher(this.carMakeEditText, null, null, null, carMakeAttrChanged);
			TextViewBindingAdapter.setTextWatcher(this.carModelEditText, null, null, null, carModelAttrChanged);
			this.errorButton.setOnClickListener(clickCallback1);
			// checkoutButton is the only view whose callback goes through
			// ViewBindings.setDebouncedClickListener. The others use setOnClickListener or
			// ViewBindingAdapter.setOnClick.
			ViewBindings.setDebouncedClickListener(this.checkoutButton, clickCallback6);
			TextViewBindingAdapter.setTextWatcher(this.specialInstructionsEditText, null, null, null, specialInstructionsAttrChanged);
			this.rewardsButton.setOnClickListener(clickCallback5);
			TextViewBindingAdapter.setTextWatcher(this.phoneEditText, null, null, null, phoneNumberAttrChanged);
			this.removeRewardButton.setOnClickListener(clickCallback3);
			this.loyaltyButton.setOnClickListener(clickCallback7);
		}
		if ((dirtyFlags & 0x300000080L) != 0) {
			TextViewBindingAdapter.setText(this.handoffTimeTextView, handoffTime);
		}
		if ((dirtyFlags & 0x300000000L) != 0) {
			// Attaches clickCallback4 and sets handoffTimeLayout's clickable flag to
			// supportsAdvanceOrders, so the row only takes taps while advance orders are
			// supported.
			ViewBindingAdapter.setOnClick(this.handoffTimeLayout, clickCallback4, supportsAdvanceOrders);
			ViewBindings.setVisibleIfTrue(this.deliveryGroup, deliveryHandoff);
			ViewBindings.setVisibleIfTrue(this.rewardsButton, tablet);
			// statusTextView is written by five steps in this pass: color here and again from
			// scheduleEnabled, visibility from notAcceptingOrders, content description from slot
			// 26, and text from slot 14. The scheduleEnabled color call runs after this one when
			// both masks hit.
			TextViewBindings2.setAdvanceOrderColor(this.statusTextView, supportsAdvanceOrders);
			ImageViewBindings.setActiveIcon(this.advanceOrderIconImage, supportsAdvanceOrders);
			ViewBindings.setVisibleIfTrue(this.noAdvanceOrderTextView, notSupportsAdvanceOrders);
		}
		if ((dirtyFlags & 0x300200000L) != 0) {
			TextViewBindingAdapter.setText(this.carColorEditText, carColor);
			// Setting the content description is guarded on platform API level 4. An empty
			// carColor gets the fixed resource, and a non-empty one gets the formatted text.
			if (ViewDataBinding.getBuildSdkInt() >= 4) {
				this.carColorFrame.setContentDescription(carColorDescription);
			}
		}
		if ((dirtyFlags & 0x300000100L) != 0) {
			TextInputBindings.showValidationState(this.carColorInputLayout, carColorValidation);
		}
		if ((dirtyFlags & 0x300100000L) != 0) {
			ViewBindings.setVisibleIfTrue(this.carColorFrame, carColorVisible);
		}
		if ((dirtyFlags & 0x320000000L) != 0) {
			TextViewBindingAdapter.setText(this.carMakeEditText, carMake);
			if (ViewDataBinding.getBuildSdkInt() >= 4) {
				this.carMakeFrame.setContentDescription(carMakeDescription);
			}
		}
		if ((dirtyFlags & 0x300020000L) != 0) {
			TextInputBindings.showValidationState(this.carMakeInputLayout, carMakeValidation);
		}
		if ((dirtyFlags & 0x300800000L) != 0) {
			ViewBindings.setVisibleIfTrue(this.carMakeFrame, carMakeVisible);
		}
		if ((dirtyFlags & 0x310000000L) != 0) {
			TextViewBindingAdapter.setText(this.carModelEditText, carModel);
			if (ViewDataBinding.getBuildSdkInt() >= 4) {
				this.carModelFrame.setContentDescription(carModelDescription);
			}
		}
		if ((dirtyFlags & 0x340000000L) != 0) {
			TextInputBindings.showValidationState(this.carModelInputLayout, carModelValidation);
		}
		if ((dirtyFlags & 0x302000000L) != 0) {
			ViewBindings.setVisibleIfTrue(this.carModelFrame, carModelVisible);
		}
		if ((dirtyFlags & 0x380000000L) != 0) {
			TextViewBindingAdapter.setText(this.noteTextView, noteText);
		}
		// Tests slot 3's bit without slot 0's, so checkoutButton's enabled state, the chevron tint
		// and the status color follow scheduleEnabled alone.
		if ((dirtyFlags & 0x300000008L) != 0) {
			ButtonBinding.setButtonEnabled(this.checkoutButton, scheduleEnabled);
			ImageViewBindings.setIconTint(this.scheduleChevronImage, scheduleEnabled);
			TextViewBindings2.setEnabledTextColor(this.statusTextView, scheduleEnabled);
		}
		if ((dirtyFlags & 0x300000010L) != 0) {
			TextViewBindingAdapter.setText(this.checkoutButton, subTotalLabel);
		}
		if ((dirtyFlags & 0x300000004L) != 0) {
			TextViewBindingAdapter.setText(this.specialInstructionsEditText, specialInstructions);
		}
		if ((dirtyFlags & 0x300000020L) != 0) {
			TextViewBindingAdapter.setText(this.handoffLabelTextView, handoffLabel);
		}
		if ((dirtyFlags & 0x300000002L) != 0) {
			// resolvedAddress is passed as is and may be null when there is no presenter or no
			// value yet.
			TextViewBindings2.setAddressWithInstructions(this.addressTextView, resolvedAddress);
		}
		if ((dirtyFlags & 0x300001000L) != 0) {
			ViewBindings.setVisibleIfTrue(this.rewardsDivider, rewardsVisible);
			ViewBindings.setVisibleIfTrue(this.rewardsCard, rewardsVisible);
		}
		if ((dirtyFlags & 0x301000000L) != 0) {
			ViewBindings.setVisibleIfTrue(this.emptyBasketLayout, emptyState);
			ViewBindings.setVisibleIfTrue(this.scrollView, notEmptyState);
			ViewBindings.setVisibleIfTrue(this.footerLayout, notEmptyState);
		}
		if ((dirtyFlags & 0x300008000L) != 0) {
			ViewBindingAdapter.setBackground(this.emptyBasketLayout, emptyBackground);
		}
		// scheduleChevronImage also gets its tint from the scheduleEnabled step above.
		// statusTextView and acceptingOrdersTextView are driven by opposite readings of slot 0,
		// with the latter getting the raw, possibly null, Boolean.
		if ((dirtyFlags & 0x300000001L) != 0) {
			ImageViewBindings.setActiveIcon(this.scheduleChevronImage, chevronActive);
			ViewBindings.setVisibleIfTrue(this.statusTextView, notAcceptingOrders);
			ViewBindings.setVisibleIfTrue(this.acceptingOrdersTextView, acceptingOrders);
		}
		// rewardIcon was picked from the unboxed flag, while the visibility calls here take the
		// raw Boolean and its inverse.
		if ((dirtyFlags & 0x300400000L) != 0) {
			ImageViewBindingAdapter.setImageDrawable(this.rewardIconImage, rewardIcon);
			ViewBindings.setVisibleIfTrue(this.removeRewardButton, rewardApplied);
			ViewBindings.setVisibleIfTrue(this.rewardAppliedLabel, rewardApplied);
			ViewBindings.setVisibleIfTrue(this.rewardAppliedTextView, rewardApplied);
			ViewBindings.setVisibleIfTrue(this.rewardAvailableTextView, notRewardApplied);
			ViewBindings.setVisibleIfTrue(this.rewardAvailableLabel, notRewardApplied);
		}
		if ((dirtyFlags & 0x308000000L) != 0) {
			TextViewBindingAdapter.setText(this.infoTextView, infoText);
		}
		if ((dirtyFlags & 0x304000000L) != 0) {
			TextViewBindings2.setContentDescriptionIfPresent(this.statusTextView, statusExtraText);
		}
		if ((dirtyFlags & 0x300004000L) != 0) {
			TextViewBindingAdapter.setText(this.statusTextView, statusText);
		}
		if ((dirtyFlags & 0x300002000L) != 0) {
			ImageViewBindings.setHandOffIcon(this.handoffIconImage, handoffType);
		}
		// advanceOrderIconImage also has its active state set from supportsAdvanceOrders in the
		// presenter-only step; this step sets only its visibility.
		if ((dirtyFlags & 0x300000009L) != 0) {
			ViewBindings.setVisibleIfTrue(this.advanceOrderIconImage, advanceOrderIconVisible);
		}
		if ((dirtyFlags & 0x300000400L) != 0) {
			ViewBindings.setVisibleIfTrue(this.phoneFrame, phoneVisible);
		}
		// Slot 19 drives both phoneFrame's content description and phoneEditText's text in this
		// one step.
		if ((dirtyFlags & 0x300080000L) != 0) {
			if (ViewDataBinding.getBuildSdkInt() >= 4) {
				this.phoneFrame.setContentDescription(phoneDescription);
			}
			TextViewBindingAdapter.setText(this.phoneEditText, phoneNumber);
		}
		if ((dirtyFlags & 0x300010000L) != 0) {
			TextInputBindings.showValidationState(this.phoneInputLayout, phoneValidation);
		}
		if ((dirtyFlags & 0x300000040L) != 0) {
			ViewBindings.setVisibleIfTrue(this.curbsideTextView, isCurbside);
		}
		// Both reward text views get slot 11's text. Their visibility is set from rewardApplied in
		// the earlier reward step.
		if ((dirtyFlags & 0x300000800L) != 0) {
			TextViewBindingAdapter.setText(this.rewardAppliedTextView, rewardText);
			TextViewBindingAdapter.setText(this.rewardAvailableTextView, rewardText);
		}
		// loyaltyButton's label comes from slot 18, the second registration of getDiscountText().
		if ((dirtyFlags & 0x300040000L) != 0) {
			TextViewBindingAdapter.setText(this.loyaltyButton, loyaltyButtonText);
		}
		// composeView has only its visibility bound in this class; nothing here sets its content.
		if ((dirtyFlags & 0x300000200L) != 0) {
			ViewBindings.setVisibleIfTrue(this.composeView, composeVisible);
		}
	}

}
