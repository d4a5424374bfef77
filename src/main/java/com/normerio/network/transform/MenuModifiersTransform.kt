/*
 * Converts menu modifier DTOs into domain models, as a tree of option groups whose options can
 * hold further option groups. transformMenuModifiers starts the walk, and the imagePath it takes
 * from the DTO is passed unchanged through transformOptionGroups, transformOptionGroup,
 * transformOptionData and transformOptionDatum. At each option it is joined to the chosen image's
 * file name. Nullable lists are mostly turned into empty lists by the plural helpers. Disclaimer,
 * metadata and menu item label helpers are shared with the categories transform.
 */
package com.normerio.network.transform

import com.normerio.domain.model.DisclaimerDto
import com.normerio.domain.model.DisclaimersDto
import com.normerio.domain.model.Image
import com.normerio.domain.model.MenuImage
import com.normerio.domain.model.MenuItemLabel
import com.normerio.domain.model.MenuModifiers
import com.normerio.domain.model.MetaData
import com.normerio.domain.model.Option
import com.normerio.domain.model.OptionField
import com.normerio.domain.model.OptionGroup
import com.normerio.network.dto.Disclaimer
import com.normerio.network.dto.Disclaimers
import com.normerio.network.dto.ImageDto
import com.normerio.network.dto.MenuItemLabelDto
import com.normerio.network.dto.MetadataDto
import com.normerio.network.dto.menu.MenuImageDto
import com.normerio.network.dto.menu.MenuModifiersDto
import com.normerio.network.dto.menu.OptionDto
import com.normerio.network.dto.menu.OptionFieldDto
import com.normerio.network.dto.menu.OptionGroupDto

/**
 * Only images whose groupName equals this value are used for an option's image path.
 */
private const val GROUP_NAME_IMAGE = "mobileweb-modifier-choice"

/**
 * A null images list yields an empty list, and each image is converted with
 * transformImageDisclaimer.
 */
fun transformDisclaimer(dto: DisclaimerDto) =
        with(dto) {
            Disclaimer(
                    code,
                    name,
                    disclaimer,
                    images?.map { transformImageDisclaimer(it) } ?: emptyList()
            )
        }

fun transformDisclaimers(dto: DisclaimersDto) =
        with(dto) {
            Disclaimers(
                    imagePath,
                    disclaimers?.map { transformDisclaimer(it) } ?: emptyList()
            )
        }

fun transformImage(dto: MenuImageDto) =
        with(dto) {
            MenuImage(
                    description,
                    filename,
                    groupName,
                    isDefault,
                    url
            )
        }

/**
 * fileName is passed through as is, unlike transformImageDto, which replaces null with "".
 */
fun transformImageDisclaimer(dto: ImageDto) =
        with(dto) {
            Image(
                    fileName,
                    description,
                    isDefault,
                    url,
                    groupName
            )
        }

fun transformImages(listDto: List<MenuImageDto>?): List<MenuImage> =
        listDto?.map { transformImage(it) } ?: emptyList()

fun transformMenuItem(dto: MenuItemLabelDto): MenuItemLabel =
        with(dto) {
            MenuItemLabel(
                    code,
                    transformImages(images),
                    name
            )
        }

fun transformMenuItems(listDto: List<MenuItemLabelDto>?): List<MenuItemLabel> =
        listDto?.map { transformMenuItem(it) } ?: emptyList()

/**
 * A null dto yields MenuModifiers with no groups, and a null imagePath becomes "", so option image
 * paths are then just the file name.
 */
fun transformMenuModifiers(dto: MenuModifiersDto?) =
        dto?.run { MenuModifiers(transformOptionGroups(dto.optionGroups, dto.imagePath?: "")) }?: MenuModifiers(emptyList())

fun transformMetaData(listDto: List<MetadataDto>?): List<MetaData> =
        listDto?.map { transformMetaDatum(it) } ?: emptyList()

/**
 * Null key or value becomes "", so every MetaData has non-null strings.
 */
fun transformMetaDatum(dto: MetadataDto): MetaData =
        with(dto) {
            MetaData(
                    key ?: "",
                    value ?: ""
            )
        }

fun transformOptionData(listDto: List<OptionDto>?, imagePath: String): List<Option> =
        listDto?.map { transformOptionDatum(it, imagePath) } ?: emptyList()

/**
 * modifiers is converted with transformOptionGroups using the same imagePath, so nested groups
 * recurse until an option has no modifiers. A null isdefault becomes false, and a null fields list
 * stays null.
 */
fun transformOptionDatum(dto: OptionDto, imagePath: String) =
        with(dto) {
            Option(
                adjustsParentCalories,
                adjustsParentPrice,
                transformAvailability(dto.availability),
                baseCalories,
                caloriesSeparator,
                chainOptionID,
                children,
                cost,
                displayID,
                fields?.map { transformOptionField(it) },
                id,
                isdefault ?: false,
                maxCalories,
                transformMenuItems(menuItemLabels),
                transformMetaData(metadata),
                transformOptionGroups(modifiers, imagePath),
                name,
                images?.firstOrNull() { imgDto -> imgDto.groupName == GROUP_NAME_IMAGE }?.run {
                    "$imagePath$fileName"
                }
            )
        }

fun transformOptionField(dto: OptionFieldDto): OptionField =
        with(dto) {
            OptionField(
                id,
                isRequired,
                label,
                maxLength
            )
        }

/**
 * Scalar fields are copied unchanged, while availability, metadata and options go through their
 * converters with imagePath carried into the options.
 */
fun transformOptionGroup(dto: OptionGroupDto, imagePath: String): OptionGroup =
        with(dto) {
            OptionGroup(
                    transformAvailability(availability),
                    chainModifierID,
                    choiceQuantityIncrement,
                    description,
                    explanationText,
                    id,
                    mandatory,
                    maxAggregateQuantity,
                    maxChoiceQuantity,
                    maxSelects,
                    transformMetaData(metadata),
                    minAggregateQuantity,
                    minChoiceQuantity,
                    minSelects,
                    transformOptionData(options, imagePath),
                    parentChoiceID,
                    supportsChoiceQuantities
            )
        }

fun transformOptionGroups(listDto: List<OptionGroupDto>?, imagePath: String): List<OptionGroup> =
        listDto?.map { transformOptionGroup(it, imagePath) } ?: emptyList()
