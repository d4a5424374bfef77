/*
 * Preselection state: still waiting, use defaults, or take values from a basket product that may
 * be null.
 */
package com.normerio.domain.model.productdetail

sealed class PreselectionResult {
    data object Waiting : PreselectionResult()
    data object Defaults : PreselectionResult()
    data class FromCartOptions(val basketProduct: BasketProductDefaults?) : PreselectionResult()
}
