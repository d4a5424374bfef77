/*
 * One-method contract; CarouselViewHolder and OptionViewHolder implement it by turning their label
 * orange.
 */
package app.ui.options

interface SelectableOption {
    fun markSelected()
}
