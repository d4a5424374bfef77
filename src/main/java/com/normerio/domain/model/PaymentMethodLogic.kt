/*
 * Splits an order's basket total and tip across the chosen payment methods, then turns those
 * methods into billing request bodies. disbursePayments walks the list in order: each gift card,
 * and each account treated as a gift card holding its stored balance, takes what its balance
 * covers and passes on the rest. The remainder then goes to the first credit card or account with
 * an ID, the first Olo card, and the first Google Pay method. toBillingFields reads the amount and
 * tip fields that disbursePayments writes, so the split has to run before the bodies are built.
 */
package com.normerio.domain.model

import com.normerio.domain.logic.CreditCardType
import com.normerio.domain.logic.calculateTotal
import com.normerio.domain.logic.creditCardType
import com.normerio.domain.logic.subtract
import com.normerio.network.bodyhelpers.BillingAccountBody
import com.normerio.network.bodyhelpers.BillingField

/**
 * Kotlin's sortedWith is stable, so gift cards move to the front and every other method keeps its
 * relative order.
 */
private fun List<PaymentMethod>.orderByMethod(): List<PaymentMethod> = sortedWith { o1, o2 -> o1.comparatorValue() - o2.comparatorValue() }

// Gift cards sort ahead of every other payment method.
private fun PaymentMethod.comparatorValue() = when (this) {
    is GiftCard -> 1
    else -> 2
}

/**
 * Yields null when either the card or its number is null.
 */
fun CreditCard?.cardType(): CreditCardType? = this?.cardNumber?.let { it.creditCardType() }

/**
 * Strips whitespace before taking the last CARD_SUFFIX characters, so "4111 1111 1111 1234" gives
 * "1234". A null card or number gives an empty string.
 */
fun CreditCard?.suffix(): String = this?.cardNumber?.filterNot { it.isWhitespace() }?.takeLast(CARD_SUFFIX) ?: ""

/**
 * Writes this card's tip and amount and returns the pair (basket still owed, tip still owed) for
 * the next method. When disburseTip is false, the tip field is left unchanged and tipAmount is
 * returned as is.
 */
private fun GiftCard.disbursePayment(selectedMethodTotal: Float, tipAmount: Float, disburseTip: Boolean): Pair<Float, Float> {
    var basketTotal = selectedMethodTotal
    var tipTotal = tipAmount
    // The tip is settled from the balance before the basket portion.
    if (balance >= tipTotal && disburseTip) {
        tip = tipTotal
        tipTotal = 0F
    } else if (balance < tipTotal && disburseTip) {
        tip = balance
        tipTotal = tipTotal.subtract(balance)
    }
    // For example, a balance of 10 against a basket of 25 sets amount to 10 and passes on 15.
    if (balance >= basketTotal) {
        amount = basketTotal
        basketTotal = 0F
    } else if (balance < basketTotal) {
        amount = balance
        basketTotal = basketTotal.subtract(balance)
    }
    return Pair(basketTotal, tipTotal)
}

/**
 * Wraps the account's stored balance in a temporary gift card, treating a null balance as 0. It
 * runs the gift card split on that card and copies only the resulting amount back onto the
 * account.
 */
private fun Account.disbursePaymentAsGiftCard(basketTotal: Float, tipAmount: Float, disburseTip: Boolean): Pair<Float, Float> {
    with(GiftCard(null, "", "", balance?.balance ?: 0F, null, null, 1L)) {
        return this.disbursePayment(basketTotal, tipAmount, disburseTip).also { this@disbursePaymentAsGiftCard.amount = this@with.amount }
    }
}

/**
 * Using the tipTotal value, derive all amounts (both 'amount' and 'tip') for the given list of payment methods.
 */
fun List<PaymentMethod>.disbursePayments(basketTotal: Float, tipTotal: Float) {
    var unallocatedAmount = basketTotal
    var unallocatedTip = tipTotal
    // A zero tip turns off tip splitting entirely, so gift card tip fields keep whatever they
    // held.
    val disburseTip = tipTotal != 0F
    // Only gift cards and accounts reach the when, so its else branch never yields a pair.
    filter { method -> method is GiftCard || method is Account }
        .forEach { method ->
            when (method) {
                is GiftCard -> method.disbursePayment(unallocatedAmount, unallocatedTip, disburseTip)
                is Account -> method.disbursePaymentAsGiftCard(unallocatedAmount, unallocatedTip, disburseTip)
                else -> null
            }?.run {
                // Carrying the remainders forward means each later method only covers what earlier
                // ones left.
                unallocatedAmount = first
                unallocatedTip = second
            }
        }
    // An account with an accountID matches here, so this overwrites any amount the loop above set
    // for it.
    firstOrNull { method -> (method is CreditCard) || (method is Account && method.isCreditCardAccount()) }?.apply {
        amount = unallocatedAmount
        tip = unallocatedTip
    }
    // The same remainder is also given to the first Olo card that has a card ID.
    firstOrNull { method -> (method is OloCard && method.isOloCardAccount()) }?.apply {
        amount = unallocatedAmount
        tip = unallocatedTip
    }
    // The same remainder is also given to the first Google Pay method whose token has an ID.
    firstOrNull { method -> (method is GooglePayMethod && method.isGooglePayAccount()) }?.apply {
        amount = unallocatedAmount
        tip = unallocatedTip
    }
}

/**
 * first() throws on an empty list. The strict > keeps the earliest card when balances tie.
 */
private fun List<GiftCard>.findLowest(): GiftCard {
    var lowestCard = first()
    forEach {
        if (lowestCard.balance > it.balance) {
            lowestCard = it
        }
    }
    return lowestCard
}

/**
 * Picks gift cards, lowest balance first, until their combined balance reaches basketTotal.
 */
fun List<GiftCard>.getMinimumCountGiftCards(basketTotal: Float): List<GiftCard> {
    // An empty receiver is returned as is.
    if (isEmpty()) return this
    // Working on a copy keeps the removals below from touching the receiver.
    val availableCards = ArrayList(this)
    val results = mutableListOf<GiftCard>()
    var total = 0F
    // With balances 5, 20 and 8 and a basket of 10, it takes 5 (total 5) and then 8 (total 13) and
    // stops. If the cards run out first, the result can total less than basketTotal.
    while (total < basketTotal && availableCards.isNotEmpty()) {
        availableCards.findLowest().let {
            availableCards.remove(it)
            results.add(it)
            total = listOf(total, it.balance).calculateTotal()
        }
    }
    return results
}

fun List<Account>.getDefaultMethod(): Account? {
    // Falls back to the first account whose accountType is the credit card API value. Returns null
    // if there is neither a default account nor a credit card account.
    return this.firstOrNull { account -> account.isDefault } ?: this.firstOrNull { account -> account.accountType == BillingSchemeType.CREDIT_CARD.apiValue }
}

/**
 * Returns true when any account is flagged as default.
 */
fun List<Account>.getDefaultBillingAccountID(): Boolean {
    return this.any { account -> account.isDefault }
}

fun List<Account>.creditCardAccounts(): List<Account> {
    return this.filter { account -> account.accountType == BillingSchemeType.CREDIT_CARD.apiValue }
}

/**
 * Only the presence of accountID is checked, not accountType.
 */
fun Account.isCreditCardAccount(): Boolean {
    return accountID != null
}

fun GooglePayMethod.isGooglePayAccount(): Boolean {
    return this.token.id != null
}

fun OloCard.isOloCardAccount(): Boolean {
    return this.card.id != null
}

/**
 * The card or account body comes from the unsorted receiver. The later groups come from the sorted
 * copy, so the output order is card or account, then gift cards, Google Pay, and Olo.
 */
fun List<PaymentMethod>.toBillingFields(): List<BillingAccountBody> {
    val methods = orderByMethod()
    val accounts = mutableListOf<BillingAccountBody>()
    (firstOrNull { it is CreditCard } as CreditCard?)?.let {
        // The expiry year is sent in four-digit form, and saveonfile mirrors the card's setDefault
        // flag.
        accounts.add(
            BillingAccountBody(
                amount = it.amount,
                billingmethod = BillingMethod.CREDIT_CARD.asApiString(),
                cardnumber = it.cardNumber,
                cvv = it.cvv,
                expirymonth = it.expiryMonth,
                expiryyear = it.fourDigitYear(),
                saveonfile = it.setDefault.toString(),
                zip = it.zip
            )
        )
    } ?: run {
        // Without a new credit card, fall back to the first saved account.
        (firstOrNull { it is Account } as Account?)?.let {
            // Reached only when the list has no CreditCard. A saved account is always sent with
            // saveonfile "true".
            accounts.add(
                BillingAccountBody(
                    amount = it.amount,
                    tipportion = it.tip,
                    billingmethod = BillingMethod.BILLING_ACCOUNT.asApiString(),
                    billingaccountid = it.accountID,
                    cvv = it.cvv,
                    saveonfile = "true"
                )
            )
        }
    }
    // Each gift card sends its number and PIN as billing fields. A present billingAccountid is
    // converted to Long.
    methods.filterIsInstance<GiftCard>().forEach {
        accounts.add(
            BillingAccountBody(
                billingschemeid = it.billingSchemeid.toString(),
                amount = it.amount,
                tipportion = it.tip,
                billingmethod = BillingMethod.STORED_VALUE.asApiString(),
                billingaccountid = it.billingAccountid?.toLong(),
                billingfields = it.toBillingFields(),
                saveonfile = "false"
            )
        )
    }
    // Card details and the token ID are taken from the Google Pay token.
    methods.filterIsInstance<GooglePayMethod>().forEach {
        accounts.add(
            BillingAccountBody(
                billingschemeid = it.billingSchemeId.toString(),
                amount = it.amount,
                tipportion = it.tip,
                billingmethod = BillingMethod.GOOGLE_PAY.asApiString(),
                cardlastfour = it.token.last4,
                cardtype = it.token.cardType.value,
                expirymonth = it.token.expirationMonth,
                expiryyear = it.token.expirationYear,
                zip = it.token.postalCode,
                country = it.token.countryCode,
                token = it.token.id,
                saveonfile = "false"
            )
        )
    }
    // saveonfile carries the card's setDefault flag as a string.
    methods.filterIsInstance<OloCard>().forEach {
        accounts.add(
            BillingAccountBody(
                amount = it.amount,
                tipportion = it.tip,
                billingmethod = BillingMethod.OLO_CREDIT_CARD.asApiString(),
                cardlastfour = it.card.last4,
                cardtype = it.card.cardType.value,
                expirymonth = it.card.expirationMonth,
                expiryyear = it.card.expirationYear,
                zip = it.card.postalCode,
                country = it.card.countryCode,
                token = it.card.id,
                saveonfile = "${it.setDefault}"
            )
        )
    }
    return accounts
}

/**
 * Whitespace is removed from the card number, and the PIN is sent unchanged.
 */
fun GiftCard.toBillingFields(): List<BillingField> {
    return listOf(
        BillingField(name = GIFT_CARD_NUMBER_NAME, value = cardNumber.filterNot { it.isWhitespace() }),
        BillingField(name = GIFT_CARD_PIN_NAME, value = pin)
    )
}

/**
 * Number of trailing card digits kept by suffix.
 */
const val CARD_SUFFIX = 4
/**
 * Billing field name for the gift card PIN.
 */
const val GIFT_CARD_PIN_NAME = "pin"
/**
 * Billing field name for the gift card number.
 */
const val GIFT_CARD_NUMBER_NAME = "number"
