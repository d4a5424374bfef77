/*
 * Enumerates two sub-option kinds, CheckBox and RadioButton, with no attached data.
 */
package com.normerio.domain.model

enum class SubOption {
    CheckBox, RadioButton
}
