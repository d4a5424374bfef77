/*
 * Picks one selection widget kind for an option group by testing its requirement predicates in a
 * fixed order, so the first match wins even when later predicates would also match.
 */
package com.normerio.domain.model.productdetail

import com.normerio.domain.logic.isOptional
import com.normerio.domain.logic.requiresCarouselSelection
import com.normerio.domain.logic.requiresMultiSelection
import com.normerio.domain.logic.requiresSizeSelection
import com.normerio.domain.logic.requiresTemperatureSelection
import com.normerio.domain.model.OptionGroup

enum class OptionGroupType {
    SingleCarousel,
    MultiCarousel,
    Temperature,
    Size,
    Checkbox,
    RadioButton;

    fun isCarrouselSelection(): Boolean = this == MultiCarousel || this == SingleCarousel

    companion object {
        /**
         * Priority of selection group:
         * 1) Temperature
         * 2) Size
         * 3) Single/Multi Carousel
         * 4) Checkboxes
         * 5) Default RadioButton.
        **/
        fun from(optionGroup: OptionGroup): OptionGroupType = when {
            optionGroup.requiresTemperatureSelection() ->  Temperature
            optionGroup.requiresSizeSelection() -> Size
            optionGroup.requiresCarouselSelection() ->{
                // maxSelects of 1 or a non-optional group gives SingleCarousel, so maxSelects 3
                // with isOptional false still yields SingleCarousel; only an optional group whose
                // maxSelects is null or not 1 becomes MultiCarousel.
                if ((optionGroup.maxSelects?.toInt() == 1) || optionGroup.isOptional.not()) {
                    SingleCarousel
                }else{
                    MultiCarousel
                }
            }
            optionGroup.requiresMultiSelection() -> Checkbox
            else ->  RadioButton
        }
    }
}
