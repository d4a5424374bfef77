package com.normerio.domain.logic

import com.normerio.domain.model.Account
import com.normerio.domain.model.CreditCard
import com.normerio.domain.model.OloCard

/**
 * Closed set of payment choices, so a `when` over it can be exhaustive without an else branch. The
 * in-flight cases carry a card picked during this flow, while PayWithCreditCard carries a whole
 * account.
 */
sealed class PaymentOptionsTypes {
    /**
     * Represents an in-flight credit card payment selection.
     *
     * @property creditCard The selected credit card
     */
    data class InFlightCreditCard(val creditCard: CreditCard) : PaymentOptionsTypes()

    /**
     * Represents an in-flight Olo card payment selection.
     *
     * @property oloCard The selected Olo card
     */
    data class InFlightOloCard(val oloCard: OloCard) : PaymentOptionsTypes()

    /**
     * Represents the option to add a new payment method.
     */
    data object AddCard : PaymentOptionsTypes()

    /**
     * Represents the option to pay with Google Pay.
     */
    data object GooglePay : PaymentOptionsTypes()

    /**
     * Represents the option to pay at restaurant
     */
    data object PayAtRestaurant : PaymentOptionsTypes()

    /**
     * Represents the option to pay with credit card
     */
    data class PayWithCreditCard(
        val account: Account,
    ) : PaymentOptionsTypes()
}
