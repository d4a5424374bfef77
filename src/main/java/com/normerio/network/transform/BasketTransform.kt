/*
 * Converts Olo basket, product, choice, upsell, fee, tax and validation DTOs into domain models.
 * transformBasket is the main entry point and calls the smaller mappers for nested lists. Nulls
 * are handled differently per field: some lists become empty, some stay null, and validation
 * numbers default to zero.
 */
package com.normerio.network.transform

import com.normerio.domain.logic.apiDateStringToLocalDateTime
import com.normerio.domain.model.Basket
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.BasketValidation
import com.normerio.domain.model.Choice
import com.normerio.domain.model.CustomField
import com.normerio.domain.model.Fee
import com.normerio.domain.model.Item
import com.normerio.domain.model.ProductError
import com.normerio.domain.model.Upsell
import com.normerio.domain.model.ValidationMessage
import com.normerio.network.dto.ChoiceDto
import com.normerio.network.dto.CustomFieldDto
import com.normerio.network.dto.UpsellGroupDto
import com.normerio.network.dto.basket.BasketDto
import com.normerio.network.dto.basket.BasketProductDto
import com.normerio.network.dto.basket.BasketValidationDto
import com.normerio.network.dto.basket.FeeDto
import com.normerio.network.dto.basket.ItemDto
import com.normerio.network.dto.basket.ProductErrorDto
import com.normerio.network.dto.basket.TaxesDto
import com.normerio.network.dto.basket.ValidationMessageDto

fun transformItemDto(dto: ItemDto): Item =
    Item(
        id = dto.id,
        name = dto.name,
        cost = dto.cost,
        description = dto.shortDescription,
        minimumQuantity = dto.minQuantity,
        maximumQuantity = dto.maxQuantity,
        chainProductId = dto.chainProductId,
    )

/**
 * A null groups list yields an empty list, but each group's items list is mapped directly.
 */
fun transformUpsellGroup(dto: UpsellGroupDto): List<Upsell> =
    dto.groups?.map { groupsDto ->
        Upsell(
            title = groupsDto.title,
            items = groupsDto.items.map { item ->
                transformItemDto(item)
            },
            type = groupsDto.type,
        )
    } ?: emptyList()

fun transformValidationMessage(dto: ValidationMessageDto): ValidationMessage =
    ValidationMessage(
        category = dto.category,
        key = dto.key,
        message = dto.message,
    )

/**
 * Unlike products and errors, a null custom field list stays null here rather than becoming empty.
 */
fun transformChoice(dto: ChoiceDto): Choice =
    Choice(
        cost = dto.cost,
        customFields = dto.customfields?.map { customFieldDto ->
            transformCustomFields(customFieldDto)
        },
        id = dto.id,
        indent = dto.indent,
        metric = dto.metric,
        name = dto.name,
        optionID = dto.optionid,
        quantity = dto.quantity,
    )

fun transformCustomFields(dto: CustomFieldDto): CustomField =
    CustomField(
        id = dto.id,
        isRequired = dto.isrequired,
        label = dto.label,
        scope = dto.scope,
        validationRegex = dto.validationregex,
        value = dto.value,
    )

/**
 * A missing quantity counts as one unit, and missing choices become an empty list.
 */
fun transformBasketProduct(dto: BasketProductDto): BasketProduct =
    BasketProduct(
        id = dto.id,
        productId = dto.productId,
        name = dto.name,
        quantity = dto.quantity ?: 1,
        baseCost = dto.basecost,
        totalCost = dto.totalcost,
        specialInstructions = dto.specialinstructions,
        customData = dto.customdata,
        recipient = dto.recipient,
        choices = dto.choices?.map { choice -> transformChoice(choice) } ?: emptyList(),
    )

fun transformProductErrorDto(dto: ProductErrorDto): ProductError =
    ProductError(
        message = dto.message,
        num = dto.num,
        optionID = dto.optionid,
        productID = dto.productid,
        name = dto.productname,
    )

/**
 * Missing amounts become 0f and missing text becomes an empty string, so Fee never receives nulls.
 */
fun transformFeeDto(dto: FeeDto): Fee =
    Fee(
        dto.amount ?: 0f,
        dto.description ?: "",
        dto.note ?: ""
    )

/**
 * Returns a label to amount pair, for example a null label and a tax of 1.5 give ("", 1.5f).
 */
fun transformTaxesDto(dto: TaxesDto): Pair<String, Float> =
    Pair(
        dto.label ?: "",
        dto.tax ?: 0f,
    )

/**
 * Applied rewards, custom fields, discounts and validation messages stay null when absent.
 * Products, errors and itemsNotTransferred always come back as lists, empty when absent. Both
 * storeOnline and vendorOnline are filled from the same vendoronline value, and handoffType comes
 * from deliverymode. The date strings are only parsed when present, otherwise those fields stay
 * null.
 */
fun transformBasket(
    dto: BasketDto,
    itemsNotTransferred: List<String>? = null,
): Basket =
    Basket(
        allowsTip = dto.allowstip,
        appliedrewards = dto.appliedrewardDtos?.map { rewardDto ->
            rewardDto.transformReward()
        },
        contactNumber = dto.contactnumber,
        coupon = dto.couponDto.transformCoupon(),
        couponDiscount = dto.coupondiscount,
        customerHandoffCharge = dto.customerhandoffcharge,
        customfields = dto.customfields?.map { customFieldDto ->
            transformCustomFields(customFieldDto)
        },
        deliveryaddress = dto.deliveryaddress.transformDeliveryAddress(),
        handoffType = dto.deliverymode,
        discount = dto.discount,
        discounts = dto.discountDtos?.map { discountDto ->
            discountDto.transformDiscount()
        },
        earliestReadyTime = dto.earliestreadytime?.apiDateStringToLocalDateTime(),
        storeOnline = dto.vendoronline,
        id = dto.id,
        isUpsellenabled = dto.isupsellenabled,
        leadTimeEstimateMinutes = dto.leadtimeestimateminutes,
        mode = dto.mode,
        products = transformBasketProducts(dto.products),
        salesTax = dto.salestax,
        subtotal = dto.subtotal,
        suggestedTipAmount = dto.suggestedtipamount,
        suggestedTipPercentage = dto.suggestedtippercentage,
        timeMode = dto.timemode,
        timeWanted = dto.timewanted?.apiDateStringToLocalDateTime(),
        tip = dto.tip,
        total = dto.total,
        totalFees = dto.totalfees,
        validationMessages = dto.validationmessages?.map { validationMessageDto ->
            transformValidationMessage(validationMessageDto)
        },
        storeNumber = dto.vendorid,
        vendorOnline = dto.vendoronline,
        wasUpsold = dto.wasupsold,
        specialInstructions = dto.specialInstructions,
        itemsNotTransferred = itemsNotTransferred ?: emptyList(),
        errors = dto.errors?.map { dto -> transformProductErrorDto(dto) } ?: emptyList()
    )


fun transformBasketProducts(basketProductDto: List<BasketProductDto>?): List<BasketProduct> =
    basketProductDto?.map { product ->
        transformBasketProduct(product)
    } ?: emptyList()

/**
 * The constructor arguments are positional, so their order must match BasketValidation. Every
 * numeric value defaults to 0f and every string except readyTime defaults to an empty string.
 * readyTime is passed through unchanged, so it can be null.
 */
fun transformBasketValidation(
    dto: BasketValidationDto
): BasketValidation = BasketValidation(
    dto.basketId ?: "",
    dto.tax ?: 0f,
    dto.taxesDto?.map { dto -> transformTaxesDto(dto) } ?: emptyList(),
    dto.customerHandoffCharge ?: 0f,
    dto.feesDto?.map { dto -> transformFeeDto(dto) } ?: emptyList(),
    dto.subTotal ?: 0f,
    dto.total ?: 0f,
    dto.readyTime,
    dto.posReferenceResponse ?: "",
    dto.totalFees ?: 0f
)
