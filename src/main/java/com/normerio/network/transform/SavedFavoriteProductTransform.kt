/*
 * Maps saved-favourite-product DTOs into domain models. Both the create and the retrieve path run
 * each product through productDetailsTransform, which uses choiceTransform, availabilityTransform
 * and imageTransform for its nested parts. The functions are pure and hold no shared state.
 */
package com.normerio.network.transform

import com.normerio.domain.model.product.CreateSavedFavoriteProduct
import com.normerio.domain.model.product.ProductDetails
import com.normerio.domain.model.product.RetrieveSavedFavoriteProduct
import com.normerio.domain.model.product.SavedProduct
import com.normerio.domain.model.product.SavedProductAvailability
import com.normerio.domain.model.product.SavedProductChoice
import com.normerio.domain.model.product.SavedProductImage
import com.normerio.network.dto.product.CreateSavedProductsDto
import com.normerio.network.dto.product.RetrieveSavedProductDto
import com.normerio.network.dto.product.RetrieveSavedProductsDto
import com.normerio.network.dto.product.SavedProductAvailabilityDto
import com.normerio.network.dto.product.SavedProductChoiceDto
import com.normerio.network.dto.product.SavedProductDetailsDto
import com.normerio.network.dto.product.SavedProductImageDto

/**
 * Both flags are passed positionally, so their order must match the SavedProductAvailability
 * constructor.
 */
fun availabilityTransform(dto: SavedProductAvailabilityDto): SavedProductAvailability =
    SavedProductAvailability(dto.available, dto.isDeleted)

/**
 * The nested dto.choices pass through untransformed; only the availability object is converted.
 */
fun choiceTransform(dto: SavedProductChoiceDto): SavedProductChoice =
    SavedProductChoice(dto.name, dto.chainChoiceId, dto.quantity, dto.choices, availabilityTransform(dto.availability))

/**
 * Choices stay null when absent, but images are mapped directly, so the images list must be
 * non-null.
 */
fun productDetailsTransform(dto: SavedProductDetailsDto): ProductDetails =
    ProductDetails(
        name = dto.name,
        chainProductId = dto.chainProductId,
        recipient = dto.recipient,
        specialInstructions = dto.specialInstructions,
        quantity = dto.quantity,
        choices = dto.choices?.map { choiceTransform(it) },
        availability = availabilityTransform(dto.availability),
        images = dto.images.map { imageTransform(it) }
    )

/**
 * A missing url becomes an empty string; the other fields are passed positionally as they are.
 */
fun imageTransform(dto: SavedProductImageDto): SavedProductImage =
    SavedProductImage(dto.groupName, dto.description, dto.isDefault, dto.fileName, dto.url.orEmpty())

/**
 * Unlike savedProductTransform, this converts id with toLong() and carries an imagePath alongside
 * the single product.
 */
internal fun createSavedProductTransform(dto: CreateSavedProductsDto): CreateSavedFavoriteProduct =
    CreateSavedFavoriteProduct(
        name = dto.name,
        imagePath = dto.imagePath,
        product = productDetailsTransform(dto.product),
        id = dto.id.toLong(),
        dateCreated = dto.dateCreated
    )

fun savedProductTransform(dto: RetrieveSavedProductDto): SavedProduct =
    SavedProduct(
        name = dto.name,
        product = productDetailsTransform(dto.product),
        id = dto.id,
        dateCreated = dto.dateCreated
    )

/**
 * imagePath is stored once at the list level, and savedProducts is mapped with no null fallback,
 * each element through savedProductTransform.
 */
internal fun retrieveSavedProductTransform(dto: RetrieveSavedProductsDto): RetrieveSavedFavoriteProduct =
    RetrieveSavedFavoriteProduct(
        imagePath = dto.imagePath,
        savedProducts = dto.savedProducts.map { savedProductTransform(it) }
    )
