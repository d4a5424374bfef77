/*
 * Three tip size levels, declared smallest to largest, with no attached data.
 */
package com.normerio.domain.model

enum class TipSize {
    SMALL, MEDIUM, LARGE
}
