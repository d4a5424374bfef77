/*
 * Presents the instructions row by reading and writing fields on the detail view model it is
 * given, so each getter reflects the model's current state. Disclaimers split into two groups.
 * Entries with a null code become plain disclaimer rows. The first entry whose code contains
 * "NYCHighSodium" supplies the high-sodium name, image and icon visibility.
 */
package ui.productoptions

import app.productdetail.ProductDetailsViewModel
import app.selection.ProductDetailViewModel
import app.ui.options.DisclaimerItem
import app.ui.options.RowItem
import com.normerio.domain.logic.INSTRUCTION_ITEM_ID
import org.koin.core.component.KoinComponent

class ProductDetailsItem(
    val viewModel: ProductDetailsViewModel? = null,
    private val alpha: Float = 0.0f,
    private val detailsManager: ProductDetailViewModel
) : BaseDetailItem(), KoinComponent {
    override val viewType: Long get() = INSTRUCTION_ITEM_ID

    val specialInstructions get() = detailsManager.specialInstructions
    val allergyNotes get() = detailsManager.basketName

    /**
     * Requires isAuthorized to be exactly true; a null value counts as false.
     */
    val isSelectionValid get() = detailsManager.isAuthorized == true && detailsManager.hasAddFavorite
    val isHighSodium get() = detailsManager.hasNycHighSodiumLabel
    val instructionCharLimit = detailsManager.instructionCharLimit
    @get:JvmName("hasDisclaimers")
    val hasDisclaimers get() = disclaimers?.isNotEmpty()
    /**
     * Wraps each disclaimer with no code first as a DisclaimerItem and then as a RowItem; a null
     * list gives an empty list.
     */
    val disclaimerItems: List<RowItem> get() = disclaimers?.filter { it.code == null }?.map { DisclaimerItem(it) }?.map(::RowItem)
        ?: listOf()

    val highSodiumImageUrl: String? get() {
        // Picks the first image whose group name contains "mobile-app-large"; images with no group
        // name are skipped.
        return findHighSodiumDisclaimer()?.images?.firstOrNull {
            it.groupName?.contains("mobile-app-large") ?: false
        }?.url
    }

    val disclaimerName: String? get() = findHighSodiumDisclaimer()?.name;

    val isHighSodiumIconVisible: Boolean get() {
        with(findHighSodiumDisclaimer()) {
            // Visible only when a high-sodium disclaimer exists, its text lacks "NYCHighSodium"
            // (case-insensitive), and isHighSodium is true. A null disclaimer text also fails the
            // check.
            return (this != null && this.disclaimer?.contains("NYCHighSodium", true) == false) && isHighSodium;
        }
    }

    /**
     * The code match ignores case and skips disclaimers with a null code.
     */
    fun findHighSodiumDisclaimer() = disclaimers?.find { it.code?.contains("NYCHighSodium", true) ?: false }

    fun setSpecialInstructions(s: String) { detailsManager.specialInstructions =  s; }
    fun setAllergyNotes(s: String) { detailsManager.basketName = s; }

    private val disclaimers get() = detailsManager.disclaimerList

    val disclaimerEntries get() = disclaimers?.filter { it.code == null }?.map { DisclaimerItem(it) } ?: listOf()

    /**
     * Equality uses only alpha.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailsItem) return false

        if (alpha != other.alpha) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }
}
