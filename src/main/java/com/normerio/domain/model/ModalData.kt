/*
 * Bundles the settings for a dialog: optional Int values for the title, message and button texts,
 * click callbacks for ok, secondary ok, cancel and close, plus two layout flags.
 */
package com.normerio.domain.model

/**
 * Every field has a default, so callers pass only what they use; cancelButtonVisible starts false
 * and isHorizontalButtons starts true.
 */
data class ModalData(
    val title: Int? = null,
    val messageRes: Int? = null,
    val okButtonTextRes: Int? = null,
    val okButtonClick: (() -> Unit)? = null,
    val secondaryOkButtonTextRes: Int? = null,
    val secondaryOkButtonClick: (() -> Unit)? = null,
    val cancelButtonTextRes: Int? = null,
    val cancelButtonClick: (() -> Unit)? = null,
    val closedButtonClick: (() -> Unit)? = null,
    val cancelButtonVisible: Boolean = false,
    val isHorizontalButtons: Boolean = true
)
