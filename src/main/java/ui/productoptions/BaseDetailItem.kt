/*
 * Base type of the product detail list's rows, each naming its stable id.
 */
package ui.productoptions

/**
 * One row of the product detail list. viewType is the row's stable id: fixed for the image, header
 * and footer rows, the option group id for a group row.
 */
abstract class BaseDetailItem {
    abstract val viewType: Long
}
