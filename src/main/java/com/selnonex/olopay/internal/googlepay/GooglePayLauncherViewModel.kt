/*
 * Backs the Google Pay launch screen. It asks the repository for a payment-data task built from
 * the launcher arguments. It then turns the returned payment data into card parameters, checks the
 * card, and publishes the outcome through a LiveData that skips repeated values. Whether the
 * launch already happened is kept in the saved state so it survives recreation, and the nested
 * factory builds that state from the creation extras.
 */
package com.selnonex.olopay.internal.googlepay

import Tb.DialogFactory
import Tb.PaymentError
import Tb.PaymentErrorType

import Sb.CardDataException
import Sb.CardUnavailableException

import Vb.GooglePayParams

import Xb.GooglePayRepository

import Ob.CardChecker

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewmodel.CreationExtras

import com.stripe.android.model.p_2

import e9.j_2

import org.json.JSONObject

internal class GooglePayLauncherViewModel(
    private val launcherArgs: GooglePayLauncherArgs,
    private val savedStateHandle: SavedStateHandle,
    private val googlePayRepository: GooglePayRepository
) : ViewModel() {
    private val mutableResult = MutableLiveData<DialogFactory>()
    /**
     * Consecutive equal results are dropped by distinctUntilChanged, so posting the same outcome
     * twice notifies observers only once.
     */
    val result: LiveData<DialogFactory> =
        mutableResult.distinctUntilChanged()

    /**
     * Reads false when the key was never set, because a missing entry gives null and only true
     * compares equal; keeping it in SavedStateHandle lets it outlive configuration changes and
     * process recreation.
     */
    internal var hasLaunched
        get() = savedStateHandle.get<Boolean>(HAS_LAUNCHED_KEY) == true
        set(value) {
            savedStateHandle[HAS_LAUNCHED_KEY] = value
        }

    fun createPaymentDataTask() =
            googlePayRepository.createPaymentDataTask(
                launcherArgs.transactionId,
                launcherArgs.amount,
                launcherArgs.checkoutStatus,
                launcherArgs.totalPriceLabel,
                launcherArgs.lineItems
            )

    /**
     * The JSON parsing and parameter building run before the try, so malformed payment data throws
     * to the caller instead of becoming a Failure; only errors from the card check are wrapped.
     */
    suspend fun handlePaymentData(context: Context, paymentData: j_2): DialogFactory {

        val paymentDataJson = JSONObject(paymentData.u())
        val params = GooglePayParams(
            paymentMethodCreateParams = p_2.u.k(paymentDataJson),
            environment = googlePayRepository.environment,
            paymentData = paymentDataJson.let { GooglePaymentData.fromJson(it) }
        )

        return try {
            val cardChecker = CardChecker()
            cardChecker.checkCard(context, params).let { result ->
                val success = DialogFactory.Success(result)
                success
            }
        } catch (e: Throwable) {
            // Picks the error type from the exception class; any other throwable falls back to
            // InternalError.
            val errorType = when (e) {
                is CardDataException -> PaymentErrorType.NetworkError
                is CardUnavailableException -> PaymentErrorType.DeveloperError
                else -> PaymentErrorType.InternalError
            }
            DialogFactory.Failure(
                PaymentError(e, errorType)
            )
        }
    }

    fun setResult(result: DialogFactory) {
        // postValue may be called off the main thread; observers receive the value later on the
        // main thread, and if several posts land before then, only the last is delivered.
        mutableResult.postValue(result)
    }

    /**
     * ViewModelProvider.Factory class that allows [GooglePayLauncherViewModel] to
     * have constructor arguments.
     */
    class GooglePayLauncherViewModelFactory(
        private val args: GooglePayLauncherArgs,
        private val repository: GooglePayRepository,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // The saved state handle comes from the creation extras, so it is restored with the
            // owner's saved state rather than starting empty.
            return GooglePayLauncherViewModel(
                args,
                extras.createSavedStateHandle(),
                repository
            ) as T
        }
    }

    private companion object {
        const val HAS_LAUNCHED_KEY = "GooglePayLauncherHasLaunched"
    }
}
