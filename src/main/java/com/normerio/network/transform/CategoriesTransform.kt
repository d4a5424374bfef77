/*
 * Converts the menu response DTOs for categories and products into domain models. transformMenu
 * hands each category to transformCategoryDto, which can filter out products and then builds each
 * survivor with transformSimpleProduct. Metadata and menu item labels are converted by
 * transformMetaData and transformMenuItems from the modifiers transforms. Missing lists become
 * empty lists, missing strings become "" and missing numbers become 0. Category and product ids,
 * and product cost, are forced with !!, so a null there throws NullPointerException.
 */
package com.normerio.network.transform

import com.normerio.domain.logic.getMetaDataType
import com.normerio.domain.model.Availability
import com.normerio.domain.model.Image
import com.normerio.domain.model.Product
import com.normerio.domain.model.ProductCategories
import com.normerio.domain.model.ProductCategory
import com.normerio.network.dto.AvailabilityDto
import com.normerio.network.dto.CategoriesDto
import com.normerio.network.dto.CategoryDto
import com.normerio.network.dto.ImageDto
import com.normerio.network.dto.ProductDto

/**
 * A null dto still gives an Availability, with all five fields null, because every field is read
 * through this?.
 */
fun transformAvailability(dto: AvailabilityDto?) = with(dto) {
    Availability(
            this?.always,
            this?.description,
            this?.endDate,
            this?.now,
            this?.startDate
    )
}

fun transformCategoryDto(dto: CategoryDto, isDineOnlyFilterItems: Boolean): ProductCategory {
    // When isDineOnlyFilterItems is false, a product is dropped only if its unavailable modes
    // include all five listed modes. For example, ["pickup","delivery"] gives containsAll false,
    // and a null list gives null; both differ from true, so the product is kept. When the flag is
    // true, nothing is filtered.
    val products = dto.products?.filter {
        isDineOnlyFilterItems ||
                it.unavailablehandoffmodes?.containsAll(listOf("pickup", "curbside", "delivery", "drivethru", "dispatch")) != true
    }
    // Each product receives the raw category name, which may be null, while the category itself
    // stores "" for a missing name.
    return ProductCategory(
            dto.name ?: "",
            dto.id!!,
            products?.map { transformSimpleProduct(it, dto.name, dto.id) }
                    ?: emptyList(),
            transformMetaData(dto.metadata)
    )
}

fun transformImageDto(dto: ImageDto) =
        Image(
                dto.fileName ?: "",
                dto.description,
                dto.isDefault,
                dto.url,
                dto.groupName
        )

/**
 * Categories are filtered after product filtering, so a category whose products were all removed,
 * or whose products list was null, disappears from the menu.
 */
fun transformMenu(dto: CategoriesDto, isDineOnlyFilterItems: Boolean) =
        ProductCategories(dto.categories?.map { transformCategoryDto(it, isDineOnlyFilterItems) }
                ?.filter { it.products.isNotEmpty()}
                ?: emptyList(),
                dto.imagepath
        )

fun transformSimpleProduct(dto: ProductDto, category: String?, categoryId: Long?): Product {
    // Computed once because it is used both as the product's metadata list and to derive the
    // metadata type passed last.
    val metaData = transformMetaData(dto.metadata)
    return Product(
            (dto.name ?: "").trim(),
            dto.description ?: "",
            dto.id!!,
            dto.cost!!,
            dto.imageDtos?.map { transformImageDto(it) } ?: emptyList(),
            transformAvailability(dto.availability),
            dto.basecalories ?: "",
            dto.caloriesseparator ?: "",
            dto.chainproductid ?: 0L,
            dto.displayid ?: "",
            dto.endhour ?: 0,
            dto.imagefilename ?: "",
            dto.maxcalories ?: "",
            dto.maximumbasketquantity ?: "",
            dto.maximumquantity ?: "",
            transformMenuItems(dto.menuitemlabels),
            metaData,
            dto.minimumbasketquantity ?: "",
            dto.minimumquantity ?: "",
            dto.quantityincrement ?: "",
            dto.shortdescription ?: "",
            dto.starthour ?: 0,
            dto.unavailablehandoffmodes ?: emptyList(),
            category,
            categoryId,
            metaData.getMetaDataType()
    )
}
