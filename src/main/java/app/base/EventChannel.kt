/*
 * sendUnit forwards Unit through sendValue, which assigns value directly.
 */
package app.base

import app.navigation.SingleLiveEvent

fun SingleLiveEvent<Unit>.sendUnit() = this.sendValue(Unit)
fun <T> SingleLiveEvent<T>.sendValue(value: T) {
    this.value = value
}
