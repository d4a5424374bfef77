/*
 * Abstract base whose subclasses must expose a mutable, nullable amount and tip.
 */
package com.normerio.domain.model

abstract class PaymentMethod {
  abstract var amount: Float?
  abstract var tip: Float?
}
