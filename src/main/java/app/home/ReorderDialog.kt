/*
 * Builds and shows the reorder dialogs, one subclass per situation, each holding an entry point, a
 * reorder event and a ReorderCallbackHandler. show(context) reads title, message and button labels
 * from string resources and passes them, with button lambdas, to showMessageDialog. Each button
 * lambda wraps its localized label in a ReorderAction and sends it to handleEntryAction,
 * handleRecentAction or handleNotRequiredCta. Each variant's message string is passed as the
 * category to those handlers and as the first argument of the modalClickEvent and modalClosedEvent
 * callbacks, so those callbacks can tell the dialogs apart. The caller picks the subclass that
 * matches the event subtype.
 */
package app.home

import android.content.Context
import app.dialog.showMessageDialog
import com.normerio.R
import com.normerio.domain.logic.getProductTransferredList
import com.normerio.domain.logic.getProductsTransferredList
import com.normerio.services.basket.ReorderType
import com.normerio.services.basket.ReorderUserRequest

// Dialogs shown while reordering a recent or favorite order.
sealed class ReorderDialog {

    companion object {

    }

    /**
     * Each variant builds and displays its dialog with this context. Labels inside the button
     * lambdas are read from the context again when the button is clicked, not when the dialog is
     * shown.
     */
    abstract fun show(context: Context)

    /**
     * Shown for an Unavailable event, with two buttons. Unlike the other variants, it fires
     * modalClickEvent and modalClosedEvent itself and passes no event or category to
     * handleEntryAction.
     */
    data class ReorderFailureDialog(
        private val entryPoint: EntryPoint,
        private val event: ReorderUserRequest.Unavailable,
        private val reorderCallbackHandler: ReorderCallbackHandler
    ) : ReorderDialog() {


        // Label that identifies this dialog in every callback it fires. The same text, "some items
        // unavailable", is used by three other variants, so this string alone cannot tell those
        // three apart.
        val message = "unavailable items"

        override fun show(context: Context) {
            // The label strings are resolved here once for the buttons. The lambdas below read the
            // same resources again to build their ReorderAction, so an action's label matches its
            // button text.
            val dialogTitle = context.getString(R.string.order_help_message_dialog_title)
            val dialogMessage = context.getString(R.string.order_placement_failure_dialog_message)
            val primaryButtonText = context.getString(R.string.view_menu_cta)
            val secondaryButtonText = context.getString(R.string.cancel_cta)

            // Order inside each lambda is handleEntryAction first, then the callbacks. View menu
            // reports only a click. Cancel reports a close with reason "cta" and then a click.
            // onDismiss reports a close with reason "modal close".
            showMessageDialog(
                    context = context,
                    title = dialogTitle,
                    message = dialogMessage,
                    primaryButtonText = primaryButtonText,
                    primaryButtonAction = {
                        handleEntryAction(
                                entryPoint,
                                ReorderAction.ViewMenuAction(context.getString(R.string.view_menu_cta)),
                                reorderCallbackHandler = reorderCallbackHandler
                        )
                        reorderCallbackHandler.modalClickEvent.invoke(message, context.getString(R.string.view_menu_cta), event.type)
                    },
                    secondaryButtonText = secondaryButtonText,
                    secondaryButtonAction = {
                        handleEntryAction(
                                entryPoint,
                                ReorderAction.CancelAction(context.getString(R.string.cancel_cta)),
                                reorderCallbackHandler = reorderCallbackHandler
                        )
                        reorderCallbackHandler.modalClosedEvent.invoke(message, "cta", event.type)
                        reorderCallbackHandler.modalClickEvent.invoke(message, context.getString(R.string.cancel_cta), event.type)
                    },
                    onDismiss = {
                        reorderCallbackHandler.modalClosedEvent.invoke(message, "modal close", event.type)
                    }
            )
        }
    }

    /**
     * Used when a recent order has some unavailable items and there is no active basket. It
     * requires event.type to be ReorderType.Recent, because the cast below throws
     * ClassCastException for any other type. All three buttons pass the event and message to
     * handleEntryAction as the category.
     */
    data class RecentUnavailableNoActiveBasketDialog(
        private val entryPoint: EntryPoint,
        private val event: ReorderUserRequest.UserResponseRequired,
        private val reorderCallbackHandler: ReorderCallbackHandler
    ) : ReorderDialog() {

        val message = "some items unavailable"

        override fun show(context: Context) {
            val dialogTitle = context.getString(R.string.order_help_message_dialog_title)
            // The item list is rendered by getProductTransferredList, and the lambda supplies the
            // context it needs for text. Unlike the with-basket variant, no lead-in sentence is
            // added, so the message is only this list.
            val itemsMessage =
                    (event.type as ReorderType.Recent).availableItemsList.getProductTransferredList {
                        context
                    }
            val dialogMessage = itemsMessage
            val primaryButtonText = context.getString(R.string.add_to_bag_cta)
            val secondaryButtonText = context.getString(R.string.view_menu_cta)
            val tertiaryButtonText = context.getString(R.string.cancel_cta)
            // Because canTapOutsideToDismiss is true, a tap outside the dialog closes it, and
            // onDismiss then reports a "modal close" event with this dialog's message.
            showMessageDialog(
                    context = context,
                    title = dialogTitle,
                    message = dialogMessage,
                    primaryButtonText = primaryButtonText,
                    primaryButtonAction = {
                        handleEntryAction(
                            entryPoint,
                            ReorderAction.AddToBagAction(context.getString(R.string.add_to_bag_cta)),
                            event = event,
                            reorderCallbackHandler = reorderCallbackHandler,
                            category = message
                        )
                    },
                    secondaryButtonText = secondaryButtonText,
                    secondaryButtonAction = {
                        handleEntryAction(
                                entryPoint,
                                ReorderAction.ViewMenuAction(context.getString(R.string.view_menu_cta)),
                                event = event,
                                reorderCallbackHandler = reorderCallbackHandler,
                                category = message
                        )
                    },
                    tertiaryButtonText = tertiaryButtonText,
                    tertiaryButtonAction = {
                        handleEntryAction(
                            entryPoint,
                            ReorderAction.CancelAction(context.getString(R.string.cancel_cta)),
                            event = event,
                            reorderCallbackHandler = reorderCallbackHandler,
                            category = message
                        )
                    },
                    canTapOutsideToDismiss = true,
                    onDismiss = {
                        reorderCallbackHandler.modalClosedEvent.invoke(message, "modal close", event.type)
                    }
            )
        }

    }

    /**
     * Same layout and Recent cast as the no-basket variant. The add-to-bag button goes to
     * handleRecentAction instead, which takes the action before the entry point and names its
     * handler parameter `handler`. The other two buttons still use handleEntryAction.
     */
    data class RecentUnavailableWithBasketDialog(
        private val entryPoint: EntryPoint,
        private val event: ReorderUserRequest.UserResponseRequired,
        private val reorderCallbackHandler: ReorderCallbackHandler
    ) : ReorderDialog() {

        val message = "some items unavailable"

        override fun show(context: Context) {
            val dialogTitle = context.getString(R.string.order_help_message_dialog_title)
            val itemsMessage =
                    (event.type as ReorderType.Recent).availableItemsList.getProductTransferredList {
                        context
                    }
            // The resource sentence and the item list are joined with no separator. For example, a
            // resource "Add these?" and a list "Latte" give "Add these?Latte", so any spacing must
            // come from one of the two strings.
            val dialogMessage = "${
                context.getString(
                        R.string.order_placement_some_item_available_dialog_message
                )
            }$itemsMessage"
            val primaryButtonText = context.getString(R.string.add_to_bag_cta)
            val secondaryButtonText = context.getString(R.string.view_menu_cta)
            val tertiaryButtonText = context.getString(R.string.cancel_cta)
            // All three buttons pass the same event and category, so the handlers can tell only by
            // the ReorderAction type which button was pressed.
            showMessageDialog(
                    context = context,
                    title = dialogTitle,
                    message = dialogMessage,
                    primaryButtonText = primaryButtonText,
                    primaryButtonAction = {
                        handleRecentAction(
                                ReorderAction.AddToBagAction(context.getString(R.string.add_to_bag_cta)),
                                entryPoint,
                                event = event,
                                handler = reorderCallbackHandler,
                                category = message
                        )
                    },
                    secondaryButtonText = secondaryButtonText,
                    secondaryButtonAction = {
                        handleEntryAction(
                                entryPoint,
                                ReorderAction.ViewMenuAction(context.getString(R.string.view_menu_cta)),
                                event = event,
                                reorderCallbackHandler = reorderCallbackHandler,
                                category = message
                        )
                    },
                    tertiaryButtonText = tertiaryButtonText,
                    tertiaryButtonAction = {
                        handleEntryAction(
                                entryPoint,
                                ReorderAction.CancelAction(context.getString(R.string.cancel_cta)),
                                event = event,
                                reorderCallbackHandler = reorderCallbackHandler,
                                category = message
                        )
                    },
                    canTapOutsideToDismiss = true,
                    onDismiss = {
                        reorderCallbackHandler.modalClosedEvent.invoke(message, "modal close", event.type)
                    }
            )
        }

    }


    /**
     * Used when every item of a recent order is available but a basket already exists. The primary
     * action is an AddToBagAction that carries the replace_cart_cta label, not add_to_bag_cta, so
     * the handler receives this label.
     */
    data class RecentAvailableWithBasketDialog(
        private val entryPoint: EntryPoint,
        private val event: ReorderUserRequest.UserResponseRequired,
        private val reorderCallbackHandler: ReorderCallbackHandler
    ) : ReorderDialog() {

        /**
         * Category for this dialog. It is the only variant that uses "replace cart".
         */
        val message = "replace cart"

        override fun show(context: Context) {
            val dialogTitle = context.getString(R.string.order_help_message_dialog_title)
            val dialogMessage = context.getString(R.string.order_replace_cart_dialog_message)
            val primaryButtonText = context.getString(R.string.replace_cart_cta)

            // preventDialogDismissOnCtaClick is passed as false here and as true in
            // ReorderRecentsConfirmationDialog. The other variants leave it to showMessageDialog's
            // default.
            showMessageDialog(
                    context = context,
                    title = dialogTitle,
                    message = dialogMessage,
                    primaryButtonText = primaryButtonText,
                    primaryButtonAction = {
                        handleEntryAction(
                            entryPoint,
                            ReorderAction.AddToBagAction(context.getString(R.string.replace_cart_cta)),
                            event = event,
                            reorderCallbackHandler = reorderCallbackHandler,
                            category = message
                        )
                    },
                    tertiaryButtonAction = {
                        handleEntryAction(
                            entryPoint,
                            ReorderAction.CancelAction(context.getString(R.string.cancel_cta)),
                            event = event,
                            reorderCallbackHandler = reorderCallbackHandler,
                            category = message
                        )
                    },
                    canTapOutsideToDismiss = true,
                    onDismiss = {
                        reorderCallbackHandler.modalClosedEvent.invoke(message, "modal close", event.type)
                    },
                    preventDialogDismissOnCtaClick = false
            )
        }

    }

    /**
     * Favorite counterpart of RecentUnavailableNoActiveBasketDialog. It requires event.type to be
     * ReorderType.Favorite, or the cast throws. It renders the list with
     * getProductsTransferredList instead of getProductTransferredList, and the buttons and
     * callbacks otherwise match.
     */
    data class FavoriteUnavailableDialog(
        private val entryPoint: EntryPoint,
        private val event: ReorderUserRequest.UserResponseRequired,
        private val reorderCallbackHandler: ReorderCallbackHandler
    ) : ReorderDialog() {

        val message = "some items unavailable"

        override fun show(context: Context) {
            val dialogTitle = context.getString(R.string.order_help_message_dialog_title)
            val itemsMessage =
                    (event.type as ReorderType.Favorite).availableItemsList.getProductsTransferredList {
                        context
                    }
            // As with the recent no-basket dialog, the message is the item list only, with no
            // lead-in resource sentence.
            val dialogMessage = itemsMessage
            val primaryButtonText = context.getString(R.string.add_to_bag_cta)
            val secondaryButtonText = context.getString(R.string.view_menu_cta)
            val tertiaryButtonText = context.getString(R.string.cancel_cta)
            // Each CTA sends a different ReorderAction subtype, with the same event and category,
            // "some items unavailable".
            showMessageDialog(
                    context = context,
                    title = dialogTitle,
                    message = dialogMessage,
                    primaryButtonText = primaryButtonText,
                    primaryButtonAction = {
                        handleEntryAction(
                            entryPoint,
                            ReorderAction.AddToBagAction(context.getString(R.string.add_to_bag_cta)),
                            event = event,
                            reorderCallbackHandler = reorderCallbackHandler,
                            category = message
                        )
                    },
                    secondaryButtonText = secondaryButtonText,
                    secondaryButtonAction = {
                        handleEntryAction(
                                entryPoint,
                                ReorderAction.ViewMenuAction(context.getString(R.string.view_menu_cta)),
                                event = event,
                                reorderCallbackHandler = reorderCallbackHandler,
                                category = message
                        )
                    },
                    tertiaryButtonText = tertiaryButtonText,
                    tertiaryButtonAction = {
                        handleEntryAction(
                            entryPoint,
                            ReorderAction.CancelAction(context.getString(R.string.cancel_cta)),
                            event = event,
                            reorderCallbackHandler = reorderCallbackHandler,
                            category = message
                        )
                    },
                    canTapOutsideToDismiss = true,
                    onDismiss = {
                        reorderCallbackHandler.modalClosedEvent.invoke(message, "modal close", event.type)
                    }
            )
        }

    }

    /**
     * Confirmation for a NotRequired event, with an add-to-bag button and a cancel button. Both go
     * to handleNotRequiredCta with the arguments entryPoint, event, action, handler and message,
     * in that positional order.
     */
    data class ReorderRecentsConfirmationDialog(
        private val entryPoint: EntryPoint,
        private val event: ReorderUserRequest.NotRequired,
        private val reorderCallbackHandler: ReorderCallbackHandler
    ) : ReorderDialog() {
        /**
         * Category and callback label for this dialog. It is the only variant that uses "add
         * confirmation".
         */
        val message = "add confirmation"

        override fun show(context: Context) {
            val dialogTitle = context.getString(R.string.order_help_message_dialog_title)
            val dialogMessage = context.getString(R.string.order_placement_yes_message_dialog_message)

            val primaryButtonText = context.getString(R.string.add_to_bag_cta)
            val tertiaryButtonText = context.getString(R.string.cancel_cta)
            // The cancel handler is built as a local lambda and passed by reference. It captures
            // the context, so the cancel label is resolved only when the button is clicked.
            val tertiaryButtonAction = {
                handleNotRequiredCta(entryPoint, event, ReorderAction.CancelAction(context.getString(R.string.cancel_cta)), reorderCallbackHandler, message)
            }

            // Outside taps reach onDismiss and report "modal close".
            // preventDialogDismissOnCtaClick is passed as true, so any closing of the dialog after
            // a CTA tap depends on what handleNotRequiredCta or showMessageDialog do.
            showMessageDialog(
                    context = context,
                    title = dialogTitle,
                    message = dialogMessage,
                    primaryButtonText = primaryButtonText,
                    primaryButtonAction = {
                        handleNotRequiredCta(entryPoint, event, ReorderAction.AddToBagAction(context.getString(R.string.add_to_bag_cta)), reorderCallbackHandler, message)
                    },
                    tertiaryButtonText = tertiaryButtonText,
                    tertiaryButtonAction = tertiaryButtonAction,
                    canTapOutsideToDismiss = true,
                    preventDialogDismissOnCtaClick = true,
                    onDismiss = {
                        reorderCallbackHandler.modalClosedEvent.invoke(message, "modal close", event.type)
                    }
            )
        }
    }
}
