/*
 * Bundles the values and click callbacks a customize-product screen reads. Values that change are
 * StateFlows, and values fixed at creation are plain fields. Many fields default to a
 * MutableStateFlow seed or a no-op lambda, so only the remaining fields must be given.
 */
package productdetail

import com.normerio.domain.model.Restaurant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ui.productoptions.BaseDetailItem

data class ProductDetailsCustomizeState(
    val restaurant: StateFlow<Restaurant?>,
    val changeSelectOption: StateFlow<Long> = MutableStateFlow(0),
    val productDetailsListFlow: StateFlow<List<BaseDetailItem>?>,
    val textButtonCart: StateFlow<String> = MutableStateFlow(""),
    val productListScrollEvent: StateFlow<Pair<Int, Long>> = MutableStateFlow(0 to System.currentTimeMillis()),
    val closedRestaurantBannerText: String,
    val isUpdatingCart: StateFlow<Boolean> = MutableStateFlow(false),


    val isNutritionalButtonVisible: Boolean,
    val isFavorite: StateFlow<Boolean>,
    val onClickNutritionalInfo: () -> Unit = {},
    val onFavoriteButtonClick: () -> Unit = {},
    val isMoneyWithoutCents: Boolean,
    val onClickAddCart: () -> Unit = {},
    val showToastMissingOptionGroup: () -> Unit = {},
    val updateCardOptionsCustomizeFlow: () -> Unit = {},
)
