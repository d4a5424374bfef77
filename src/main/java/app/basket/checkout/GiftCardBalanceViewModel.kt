/*
 * Collects a gift card number and PIN, enables submission only when both pass length checks, and
 * on submit rejects a card and PIN pair already held in flight by PaymentService. Otherwise it
 * fetches the card's balance off the main thread and either navigates onward or shows a modal and
 * marks both fields invalid. canSubmit is a mediator recomputed from cardNumber and pin. submit
 * posts the field errors before validating. errorEvents carries a field key telling the view which
 * input failed. firstVisit limits the entry analytics event to one firing until setFirstVisit
 * re-arms it.
 */
package app.basket.checkout

import com.normerio.R
import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.sendValue
import app.core.ValidationResult
import app.core.validate
import app.navigation.NavEvent
import app.navigation.SingleLiveEvent
import com.normerio.domain.logic.isGiftCardLengthValid
import com.normerio.domain.logic.isPinLengthValid
import com.normerio.domain.logic.isValidGiftCardBalance
import com.normerio.domain.model.Balance
import com.normerio.domain.model.ModalData
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.PaymentService
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.SingleLiveEvent as LiveEvent

class GiftCardBalanceViewModel(application: Application, private val paymentService: PaymentService) :
	BaseViewModel(application) {

	/**
	 * Fires once inputs pass validation, before the duplicate check and before any balance call is
	 * made.
	 */
	val submitEvent = LiveEvent<Unit>()
	/**
	 * Carries the key "cardNumber" or "pinNumber" for the failing field; showEntryErrors always
	 * sends "cardNumber".
	 */
	val errorEvents = SingleLiveEvent<String>()

	val cardNumber = MutableLiveData("")
	val pin = MutableLiveData("")

	/**
	 * distinctUntilChanged keeps observers from re-firing when the same result, such as Valid
	 * twice in a row, is posted again.
	 */
	val cardNumberError = MutableLiveData<ValidationResult>(ValidationResult.Valid).distinctUntilChanged()
	val pinError = MutableLiveData<ValidationResult>(ValidationResult.Valid).distinctUntilChanged()

	private var firstVisit = true
	/**
	 * Holds the last value computed by updateSubmitEnabled; clearSubmitting can force it to false
	 * until the next edit to either field.
	 */
	val canSubmit: MediatorLiveData<Boolean> = MediatorLiveData()

	private val zeroBalanceModal = ModalData(messageRes = R.string.error_zero_balance)
	private val errorModal = ModalData(messageRes = R.string.gift_card_balance_call_error)
	private val duplicateCardModal = ModalData(messageRes = R.string.error_duplicate_gift_card)


	init {
		// With both fields as sources, an edit to either one recomputes the button state from both
		// current values.
		canSubmit.addSource(cardNumber) { updateSubmitEnabled() }
		canSubmit.addSource(pin) { updateSubmitEnabled() }
	}

	/**
	 * Marks both fields invalid together and sends the card number key, whichever field was
	 * actually at fault.
	 */
	private fun showEntryErrors() {
		post(cardNumberError, ValidationResult.Invalid(getStringResource(R.string.invalid_gift_card_number)))
		post(pinError, ValidationResult.Invalid(getStringResource(R.string.error_invalid_pin)))
		errorEvents.sendValue("cardNumber")
	}

	/**
	 * Success with a usable balance logs analytics and navigates; success with an unusable balance
	 * or a false success flag shows a modal, flags both fields and hides loading; a failed call
	 * goes to handleApiFailure.
	 */
	private fun handleBalanceResult(result: ApiResult<Balance>) {
		result
			.onSuccess { balance ->
				if (balance.success) {
					if (balance.isValidGiftCardBalance()) {
						analyticsManager.submitGiftCardInfo()
						emitNavigationEvent(NavEvent.Directions(AddGiftCardBalanceDirections.actionAddGiftCardBalance()))
					}
					else {
						showModal(zeroBalanceModal)
						showEntryErrors()
						hideLoading()
					}
				}
				else {
					showModal(errorModal)
					showEntryErrors()
					hideLoading()
				}
			}
			.onError { handleApiFailure(it) }
	}

	private fun updateSubmitEnabled() {
		// Both values are read as nullable strings, so the extension checks must cope with null;
		// for example, a valid card length with a short PIN gives false.
		canSubmit.value = cardNumber.value.isGiftCardLengthValid() && pin.value.isPinLengthValid()
	}

	/**
	 * The card number is checked first, so when both fields are wrong only "cardNumber" is sent
	 * and the PIN is not examined.
	 */
	private fun validateInputs(): Boolean {
		when {
			cardNumber.value.isGiftCardLengthValid().not() -> {
				errorEvents.sendValue("cardNumber")
				return false
			}
			pin.value.isPinLengthValid().not() -> {
				errorEvents.sendValue("pinNumber")
				return false
			}
			else -> return true
		}
	}

	fun clearSubmitting() {
		canSubmit.value = false
	}

	fun clearCardNumberError() {
		post(cardNumberError, ValidationResult.Valid)
	}

	fun clearPinError() {
		post(pinError, ValidationResult.Valid)
	}

	/**
	 * The analytics event fires only while firstVisit is true, and the flag is cleared right after
	 * it fires.
	 */
	fun onScreenEntered() {
		if (firstVisit) {
			analyticsManager.giftCardEntryStartEvent()
			setFirstVisit(false)
		}
	}

	fun setFirstVisit(incoming: Boolean) {
		firstVisit = incoming
	}

	fun submit() {
		updateCardNumberError()
		updatePinError()

		validateInputs()

		if (validateInputs()) {
			submitEvent.value = Unit

			// A match needs both number and PIN equal; a null list counts as empty and null
			// entries never match. The !! relies on both fields staying non-null, as their ""
			// initial values provide.
			val alreadyExists = paymentService.inFlightGiftCards().value.orEmpty().any { it?.cardNumber == cardNumber.value!! && it?.pin == pin.value!! }

			if (alreadyExists.not()) {
				// The balance call runs on the IO dispatcher; its answer is handled on the main
				// thread, where the error event is set.
				viewModelScope.launch {
					flagLoading()
					val result = withContext(dispatcherProvider.io) { paymentService.retrieveGiftCardBalance(cardNumber.value!!, pin.value!!) }
					handleBalanceResult(result)
				}
			}
			else {
				// Duplicate pairs make no network call; the modal replaces the balance request.
				showModal(duplicateCardModal)
				hideLoading()
			}
		}
	}

	fun updateCardNumberError() {
		// validate turns the length check into a ValidationResult that carries the given message.
		post(cardNumberError, cardNumber.value.isGiftCardLengthValid().validate(getStringResource(R.string.invalid_gift_card_number)))
	}

	fun updatePinError() {
		post(pinError, pin.value.isPinLengthValid().validate(getStringResource(R.string.error_invalid_pin)))
	}
}
