/*
 * Turns CVC values and Google Pay parameters into Stripe tokens through a StripeRequest built from
 * the key held by Notifier, and converts each failure type into the app's own card or payment
 * exceptions. Both public entry points pass a first-attempt flag to a private worker. On
 * InvalidInputException the worker reloads the key through the companion loader and retries once,
 * then wraps a second failure. The loader fetches a key from a URL chosen by the startup settings,
 * stores it in KeyPreferences and reinitializes Notifier, so a retry after a successful fetch
 * builds its request with the new key.
 */
package app.startup

import resources.Constants
import model.CardCheckResult
import model.CardErrorCode
import model.CardParams
import model.CardType
import model.WalletCheckResult
import model.WalletParams
import errors.CardDataException
import errors.CardFieldException
import errors.CardNumberException
import errors.CardUnavailableException
import errors.CardValidationException
import errors.PaymentException
import network.NetworkFailure
import cvv.CvvToken
import cvv.CvvValue
import cvv.GooglePayParams
import cvv.KeyPreferences
import cvv.WalletCheckSuccess
import payments.Notifier
import payments.StripeRequest
import payments.createCvcToken
import payments.createPaymentMethod
import api.AuthException
import api.CardLimitException
import api.CardNetworkException
import api.CardTimeoutException
import api.InvalidInputException
import api.ValidationException
import com.selnonex.olopay.bootstrap.ApplicationProvider
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.json.JSONTokener
import java.net.URL

class CardChecker {

    /**
     * Starts with first set to true, which allows one key reload and retry.
     */
    suspend fun checkParams(context: Context, cardParams: CardParams) : CardCheckResult {
        return validateParams(context, cardParams, true)
    }

    /**
     * The recursive call passes false, so a second InvalidInputException is wrapped instead of
     * retried, and the retry happens at most once.
     */
    private suspend fun validateParams(context: Context, cardParams: CardParams, first: Boolean) : CvvToken {
        try {
            // The request is built inside the try on every attempt, so a retry reads whatever key
            // Notifier holds after the reload.
            val stripeCardApi = StripeRequest(context, Notifier.getInstance(context).key)
            // Only CvvValue is supported; any other CardParams raises CardUnavailableException.
            return when (cardParams) {
                is CvvValue -> {
                    // An empty CVC is rejected before any network call. The message is null when
                    // the directory has no context, because of the safe call.
                    if (cardParams.value.isEmpty()) {
                        throw CardValidationException(CardErrorCode.InvalidCVV, ApplicationProvider.directory.context?.getString(Constants.invalidCvvMessage))
                    }
                    val stripToken = stripeCardApi.createCvcToken(cardParams.value)
                    CvvToken(stripToken)
                }
                else -> throw CardUnavailableException(ApplicationProvider.directory.context?.getString(Constants.unsupportedParamsMessage))
            }
        } catch (cx : InvalidInputException) {
            // The stored key may be stale: reload it once and retry
            if (first) {
                // load swallows its own failures, so this retry runs even when the reload failed.
                // A repeated InvalidInputException then becomes CardFieldException.
                KeyLoader.load(context)
                return validateParams(context, cardParams, false)
            } else {
                throw CardFieldException(cx)
            }
        } catch (nx: NetworkFailure) {
            throw CardValidationException(nx)
        } catch (cx: CardLimitException) {
            throw CardUnavailableException(cx)
        } catch (cx: AuthException) {
            throw CardDataException(cx)
        } catch (cx: CardTimeoutException) {
            throw CardNumberException(cx)
        } catch (cx: CardNetworkException) {
            throw CardFieldException(cx)
        } catch (ex: ValidationException) {
            throw PaymentException(ex, null)
        } catch (ise: IllegalStateException) {
            // The original exception is dropped and replaced by a generic localized message.
            throw PaymentException(null, context.getString(Constants.generalErrorMessage))
        }

    }

    suspend fun checkCard(context: Context, walletParams: WalletParams) : WalletCheckResult {
        return validateCard(context, walletParams, true)
    }

    /**
     * Follows the same retry rule as validateParams: first is false only on the single retry.
     */
    private suspend fun validateCard(context: Context, walletParams: WalletParams, first : Boolean) : WalletCheckSuccess {
        try {
            val stripeCardApi = StripeRequest(context, Notifier.getInstance(context).key)
            return when (walletParams) {
                is GooglePayParams -> {
                    val stripToken = stripeCardApi.createPaymentMethod(walletParams.paymentMethodParams)
                    val result = WalletCheckSuccess(
                        stripToken,
                        walletParams.googlePayData,
                        walletParams.walletDetails
                    )
                    // Only a recognized, supported type passes. Unsupported gets the
                    // unsupported-card message and Unknown gets the unknown-card message, and both
                    // use InvalidNumber. The payment method has already been created at this
                    // point.
                    if (result.cardType != CardType.Unknown && result.cardType != CardType.Unsupported) {
                        result
                    } else {
                        val message = if (result.cardType == CardType.Unsupported) {
                            ApplicationProvider.directory.context?.getString(Constants.unsupportedCardMessage)
                        } else {
                            ApplicationProvider.directory.context?.getString(Constants.unknownCardMessage)
                        }
                        throw CardValidationException(CardErrorCode.InvalidNumber, message)
                    }
                }
                else -> {
                    // Wallet parameters other than GooglePayParams fail before any Stripe call.
                    throw CardValidationException(
                        CardErrorCode.UnknownCardError,
                        ApplicationProvider.directory.context?.getString(Constants.unknownCardMessage)
                    )
                }
            }
        } catch (cx: InvalidInputException) {
            // The stored key may be stale: reload it once and retry
            if (first) {
                // This is the companion's load, the same call that validateParams makes through
                // KeyLoader.
                load(context)
                return validateCard(context, walletParams, false)
            } else {
                throw CardFieldException(cx)
            }
        } catch (nx: NetworkFailure) {
            throw CardValidationException(nx)
        } catch (cx: CardLimitException) {
            throw CardUnavailableException(cx)
        } catch (cx: AuthException) {
            throw CardDataException(cx)
        } catch (cx: CardTimeoutException) {
            throw CardNumberException(cx)
        } catch (cx: CardNetworkException) {
            throw CardFieldException(cx)
        } catch (ex: ValidationException) {
            throw PaymentException(ex, null)

        } catch (ise: IllegalStateException) {
            throw PaymentException(null, context.getString(Constants.generalErrorMessage))
        }
    }

    companion object KeyLoader {
        suspend fun load(context: Context) {
            // readText blocks, so the fetch runs on the IO dispatcher rather than the caller's.
            withContext(Dispatchers.IO) {
                // Any failure is discarded and load returns normally, leaving the saved and active
                // keys unchanged. This covers a bad URL, a network error, a non-object JSON value
                // (the cast throws) or a missing "key".
                runCatching {
                    val setup = StartupAction.settings
                    // environmentCode is a string resource whose text is the key URL.
                    val keyUrl = URL(context.getString(setup.environmentCode))
                    val keyJson = keyUrl.readText()
                    val json = JSONTokener(keyJson).nextValue() as JSONObject
                    val key = json.getString("key")
                    // The key is saved under the current environment before Notifier is
                    // initialized with it, so the stored key and the active key match.
                    KeyPreferences(context).saveKey(setup.environment, key)
                    Notifier.initialize(context, key!!)
                }
            }
        }
    }
}
