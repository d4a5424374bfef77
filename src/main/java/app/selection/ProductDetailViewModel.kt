/*
 * Merges the product, menu and preselection results into one form state. Once all three are
 * usable, it hands the data to a ModifierTreeManager that owns the editable item list. A
 * MediatorLiveData recomputes the state whenever one of those three sources changes, reading the
 * image path and disclaimers as they stand at that moment. Visible items are gated on the ready
 * state and failures are exposed separately. Quantity, cost, pending action and selection events
 * are forwarded to the manager.
 */
package app.selection

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.navigation.combineLatest2
import app.navigation.map
import app.productdetail.ProductDetailsViewModel
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.MenuModifiers
import com.normerio.domain.model.Product
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.productdetail.PreselectionResult
import com.normerio.network.dto.Disclaimer
import com.normerio.network.dto.Disclaimers
import com.normerio.network.retrofit.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProductDetailViewModel(
    val parent: ProductDetailsViewModel? = null,
    private val restaurant: LiveData<Restaurant?>,
    private val handOffType: LiveData<HandOffType?>,
    private val productData: LiveData<ApiResult<Product>?>,
    private val menuData: LiveData<ApiResult<MenuModifiers>?>,
    private val preselectionResult: LiveData<PreselectionResult>,
    private val imagePath: LiveData<String?>,
    private val isQuantityPickerEnabled: Boolean,
    private val isUpdatingCart: ObservableBoolean,
    val disclaimers: LiveData<Disclaimers?>,
    val instructionCharLimit: String,
    val isAuthorized: Boolean?,
    val hasAddFavorite: Boolean,
    val disclaimerList: List<Disclaimer>?
) {
    val disclaimersLiveData: LiveData<Disclaimers?> get() = disclaimers
    var specialInstructions: String = ""
    var basketName: String = ""
    /**
     * Refreshed each time uiItems emits a ready list, so collectors can react to item refreshes.
     */
    private val _lastUpdated = MutableStateFlow(System.currentTimeMillis())
    val lastUpdated: StateFlow<Long> = _lastUpdated.asStateFlow()

    /**
     * Receives this instance so it can pass it on to the items it builds.
     */
    private val selectionManager = ModifierTreeManager(this)

    /**
     * imagePath and disclaimers are not sources. A change to either one alone does not rebuild the
     * state; they are only read when one of these three changes.
     */
    private val baseUiFormSource = MediatorLiveData<BaseFormBinding>().apply {
        addSource(menuData) {
            onMenuChanged(this, it)
        }
        addSource(preselectionResult) {
            onPreselectionChanged(this, it)
        }
        addSource(productData) {
            onProductChanged(this, it)
        }
    }

    private fun onMenuChanged(vm: MediatorLiveData<BaseFormBinding>, it: ApiResult<MenuModifiers>?) {
        // postValue delivers the state on a later main-thread pass. combineState may already have
        // replaced the items synchronously, and uiItems hides them until the ready state arrives.
        vm.postValue(
            combineState(
                productData.value,
                it,
                preselectionResult.value,
                imagePath.value,
                disclaimers.value
            )
        )
    }

    private fun onPreselectionChanged(vm: MediatorLiveData<BaseFormBinding>, result: PreselectionResult?) {
        vm.postValue(
            combineState(
                productData.value,
                menuData.value,
                result,
                imagePath.value,
                disclaimers.value
            )
        )
    }

    private fun onProductChanged(vm: MediatorLiveData<BaseFormBinding>, productResult: ApiResult<Product>?) {
        vm.postValue(
            combineState(
                productResult,
                menuData.value,
                preselectionResult.value,
                imagePath.value,
                disclaimers.value
            )
        )
    }

    // Items are only exposed while the form is ready
    val uiItems = baseUiFormSource.combineLatest2(selectionManager.items)
    { state, items ->
        if (state != BaseFormBinding.ReadyState) null else {
            // Runs on every ready emission, including one caused only by an item change.
            _lastUpdated.value = System.currentTimeMillis()
            // toList gives observers a separate list, so later in-place edits by the manager, as
            // in setQuantity, do not alter a list already emitted.
            items?.toList()
        }
    }

    /**
     * null in the loading and ready states.
     */
    val uiFailure = baseUiFormSource.map { state ->
        (state as? BaseFormBinding.FailureState)?.failure
    }

    private fun showFailure(apiResult: ApiResult.Failure): BaseFormBinding.FailureState {
        return BaseFormBinding.FailureState(apiResult)
    }

    private fun onProductLoadSuccess(
        product: Product,
        menu: MenuModifiers,
        preselection: PreselectionResult?,
        image: String?,
        disclaimers: Disclaimers?
    ): BaseFormBinding {
        // Only a cart preselection sets the basket name and instructions; otherwise they keep
        // their earlier values, which start out empty.
        val option = preselection as? PreselectionResult.FromCartOptions
        option?.also { basket ->
            val p = basket.basketProduct
            basketName = p?.name.orEmpty()
            specialInstructions = p?.specialInstructions ?: ""
        }
        // Replaces the manager's item list with a freshly built one each time the state is
        // recomputed as ready.
        selectionManager.loadProduct(
            product,
            menu,
            preselection,
            image,
            isQuantityPickerEnabled,
            restaurant.value,
            handOffType.value,
            disclaimers
        )
        return BaseFormBinding.ReadyState
    }

    private fun loadingState(): BaseFormBinding.LoadingState {
        return BaseFormBinding.LoadingState
    }

    /**
     * True when the product or any option in any menu option group carries the NYCHighSodium label
     * code. Data that is missing or failed counts as false.
     */
    val hasNycHighSodiumLabel: Boolean
        get() = (productData.value as? ApiResult.Success)?.data?.menuItemLabels?.any {
            it.code == "NYCHighSodium"
        } == true || (menuData.value as? ApiResult.Success)?.data?.optionGroups?.any {
            it.options?.any { option ->
                option.menuItemLabels?.any { label -> label.code == "NYCHighSodium" } == true
            } == true
        } == true

    private fun combineState(
        productResult: ApiResult<Product>?,
        menuResult: ApiResult<MenuModifiers>?,
        preSelection: PreselectionResult?,
        image: String?,
        disclaimers: Disclaimers?
    ): BaseFormBinding {
        // A null preselection passes this check; only Waiting holds the form back.
        if (
            productResult is ApiResult.Success &&
            menuResult is ApiResult.Success &&
            preSelection !is PreselectionResult.Waiting
        ) {
            // The !! asserts that each success here carries data.
            return onProductLoadSuccess(
                productResult.data!!,
                menuResult.data!!,
                preSelection,
                image,
                disclaimers
            )
        }
        // Not ready yet: report a failed result if there is one
        return when {
            // When both requests failed, the product failure is reported ahead of the menu
            // failure. A failure also shows while the other request is still loading.
            productResult is ApiResult.Failure -> showFailure(productResult)
            menuResult is ApiResult.Failure -> showFailure(menuResult)
            else -> loadingState()
        }
    }

    fun isUpdatingCart(): Boolean {
        return isUpdatingCart.get()
    }

    val quantity: Int
        get() = selectionManager.getQuantity()

    /**
     * These getters read only successful product data and return null while it is loading or
     * failed.
     */
    val id: Long?
        get() = (productData.value as? ApiResult.Success)?.data?.id

    val basketProductId: Long?
        get() = (preselectionResult.value as? PreselectionResult.FromCartOptions)?.basketProduct?.basketProductId

    val chainProductId: Long?
        get() = (productData.value as? ApiResult.Success)?.data?.chainProductId

    val product: Product?
        get() = (productData.value as? ApiResult.Success)?.data

    val cost: Float
        get() {
            // Without a loaded product the base is 0, so the result comes from the selected option
            // costs alone.
            val base = (productData.value as? ApiResult.Success)?.data?.cost ?: 0.0F
            return selectionManager.calculateCost(base)
        }

    val pendingAction: SelectionRequest
        get() = selectionManager.getPendingAction()

    /**
     * Selection changes rebuild the item list inside the manager and reach the UI through uiItems.
     */
    fun onNodeSelected(data: SelectionPath) {
        selectionManager.handleAction(data)
    }

    fun setQuantity(quantity: Int) {
        selectionManager.setQuantity(quantity)
    }
}
