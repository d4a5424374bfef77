/*
 * Lets a holder show or hide a category list.
 */
package app.order.ui

interface CategoryListVisibility {
  fun show()
  fun hide()
}
