/*
 * Gives each toast duration an Int value, and INFINITY holds -2, the only non-positive one.
 */
package com.normerio.domain.model

enum class ToastDuration(val value: Int) {

    SHORT(3000),

    NORMAL(5000),

    LONG(7000),

    INFINITY(-2)
}
