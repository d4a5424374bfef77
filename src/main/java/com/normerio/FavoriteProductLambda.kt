/*
 * Extension that asks basketManager to retrieve the saved favorite product.
 */
package com.normerio

suspend fun MainViewModel.favoriteProduct() {
    basketManager.getRetrieveSavedFavoriteProduct()
}
