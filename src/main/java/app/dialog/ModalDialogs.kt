/*
 * Builds and shows the app's modal dialogs on one inflated layout. Most public helpers funnel
 * through showMessageDialog or showViewModelDialog into the private buildDialog, which fills the
 * title, a plain-text or data-bound body, five buttons and their click handlers, then returns the
 * dialog for the caller to show. Each button handler runs the caller's callback before dismissing.
 * When a DialogViewModel is supplied, OK first asks canProceed and the cancel paths report back to
 * it. The builder is non-cancelable, so back presses and outside taps are ignored unless a wrapper
 * makes the dialog cancelable afterwards. showConnectionLostDialog instead uses a stock
 * AlertDialog, and the failure helpers pick between it, a log line and an error message dialog.
 */
package app.dialog

import com.normerio.R
import timber.log.Timber
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import app.navigation.setVisibleIf
import com.normerio.domain.model.ModalData
import com.normerio.network.retrofit.ApiResult

private fun getBooleanResource(context: Context, defaultRes: Int): Boolean {
    return context.resources.getBoolean(defaultRes)
}

/**
 * Picks the text for an optional string resource: res if given, else defaultRes unless it is 0,
 * else an empty string. For example showModalData passes a null secondaryOkButtonTextRes with
 * default 0 and gets "", which keeps the secondary button hidden because buildDialog skips null or
 * empty secondary text.
 */
private fun resolveString(context: Context, res: Int?, defaultRes: Int): String {
    return (res?.let { context.getString(it) } ?: if(defaultRes != 0) context.getString(
        defaultRes
    ) else null) ?: ""
}

/**
 * Runs the callback, then dismisses; dismiss() does not fire the cancel listener, so
 * onCancelListener never runs on this path.
 */
private fun onCloseClicked(onClick: (() -> Unit)?, dialog: AlertDialog, view: View) {
    onClick?.invoke()
    dialog.dismiss()
}

/**
 * Fires only when the dialog is cancelled (back press, outside tap or cancel()), not on dismiss().
 * It tells the view model first, then runs the callback buildDialog passes here, which is the
 * cancel button's callback. Nothing is dismissed here because cancelling already closes the
 * dialog.
 */
private fun onCancelListener(
    viewModel: DialogViewModel?,
    onClick: (() -> Unit)?,
    dialog: DialogInterface
) {
    viewModel?.onDismissed()
    onClick?.invoke()
}

private fun onOkClicked(
    viewModel: DialogViewModel?,
    onClick: (() -> Unit)?,
    dialog: AlertDialog,
    view: View
) {
    // A view model can veto: when canProceed() is false the dialog stays open and okButtonClick is
    // not run. Without a view model, as in showMessageDialog, OK always proceeds.
    if (viewModel != null && !viewModel.canProceed()) {
        return;
    }

    onClick?.invoke()
    dialog.dismiss()
}

/**
 * Same callback-then-dismiss order as the close icon; if the callback throws, the dialog stays
 * open.
 */
private fun onSecondaryClicked(onClick: (() -> Unit)?, dialog: AlertDialog, view: View) {
    onClick?.invoke()
    dialog.dismiss()
}

private fun onAlternativeClicked(onClick: (() -> Unit)?, dialog: AlertDialog, view: View) {
    onClick?.invoke()
    dialog.dismiss()
}

private fun onCancelClicked(
    onClick: (() -> Unit)?,
    viewModel: DialogViewModel?,
    dialog: AlertDialog,
    view: View
) {
    // The caller's callback runs before the view model is told, and both before dismissal; on this
    // path the view model gets onCancelButtonClicked but not onDismissed.
    onClick?.invoke()
    viewModel?.onCancelButtonClicked()
    dialog.dismiss()
}

/**
 * Handlers for the connection-lost dialog's buttons; a null callback means the button only
 * dismisses.
 */
private fun dismissWithRetry(onClick: (() -> Unit)?, dialog: DialogInterface, which: Int) {
    onClick?.invoke()
    dialog.dismiss()
}

private fun dismissWithCancel(onClick: (() -> Unit)?, dialog: DialogInterface, which: Int) {
    onClick?.invoke()
    dialog.dismiss()
}

/**
 * Assembles the dialog but does not show it; callers call show(). Any null callback makes its
 * button only dismiss.
 */
private fun <T : DialogViewModel, V : ViewDataBinding> buildDialog(
    context: Context,
    titleText: String,
    bodyText: String?,
    viewModel: T?,
    bodyBinding: V?,
    okButtonVisible: Boolean,
    closeButtonVisible: Boolean,
    okButtonText: String?,
    okButtonClick: (() -> Unit)?,
    secondaryButtonText: String?,
    secondaryButtonClick: (() -> Unit)?,
    alternativeSecondaryButtonText: String?,
    alternativeSecondaryButtonClick: (() -> Unit)?,
    cancelButtonText: String?,
    cancelButtonClick: (() -> Unit)?,
    cancelButtonVisible: Boolean,
    closedButtonClick: (() -> Unit)?,
    hideWarning: Boolean,
    isHorizontalButtons: Boolean
): AlertDialog {
    val modalDialogView = LayoutInflater.from(context).inflate(R.layout.modal_dialog_board, null, false)
    // Built non-cancelable: back and outside taps do nothing until a caller calls setCancelable or
    // setCanceledOnTouchOutside(true) on the result.
    val modalDialogBuilder = AlertDialog.Builder(context, R.style.Theme_BoardsAnywhere_Dialog)
        .setCancelable(false)
        .setView(modalDialogView)

    val modalDialog = modalDialogBuilder.create()

    // Full width, content height and centered, with the stock window background replaced by a
    // transparent one.
    modalDialog.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    modalDialog.window?.setGravity(Gravity.CENTER)
    modalDialog.window?.setBackgroundDrawableResource(android.R.color.transparent )

    val titleView: TextView = modalDialogView.findViewById(R.id.titleTextView)
    val bodyContainerView: FrameLayout = modalDialogView.findViewById(R.id.binding_modal_dialog_container)
    val okButtonView: Button = modalDialogView.findViewById(R.id.okButton)
    val secondaryOkButtonView: Button = modalDialogView.findViewById(R.id.secondaryOkButton)
    val alternativeOkButtonView: Button = modalDialogView.findViewById(R.id.alternativeOkButton)
    val standardBodyTextView: TextView = modalDialogView.findViewById(R.id.standardBodyTextView)
    val cancelButtonView: Button = modalDialogView.findViewById(R.id.cancelButton)
    // Assignment replaces all paint flags rather than adding one, so any flags already on the
    // cancel button's text paint are cleared.
    cancelButtonView.paintFlags = Paint.LINEAR_TEXT_FLAG

    val closeButtonView: ImageView = modalDialogView.findViewById(R.id.closeButton)
    val rotatingDeviceView: ImageView = modalDialogView.findViewById(R.id.rotating_device)
    val buttonsContainer: LinearLayout = modalDialogView.findViewById(R.id.ok_cancel_button_container)

    titleView.text = titleText

    // Plain text wins only when no binding is given; a binding needs a view model too. With a
    // binding but no view model neither branch runs and the body stays as the layout declares it.
    if(bodyText != null && bodyBinding == null) {
        standardBodyTextView.visibility = View.VISIBLE
        standardBodyTextView.text = bodyText
    } else if (bodyBinding != null && viewModel != null) {
        standardBodyTextView.visibility = View.GONE
        // Clears the container before adding the root; addView throws if the root still has a
        // parent, so a binding's root can sit in only one dialog at a time.
        bodyContainerView.removeAllViews()
        bodyBinding.executePendingBindings()
        bodyContainerView.addView(bodyBinding.root)
    }

    // Horizontal keeps the layout's children. Vertical empties the container and puts back only
    // the OK and secondary buttons, in that order, so any other child the layout placed there is
    // removed from it.
    if(isHorizontalButtons) buttonsContainer.orientation = LinearLayout.HORIZONTAL else {
        buttonsContainer.apply {
            // clear views
            removeAllViews()

            addView(okButtonView)
            addView(secondaryOkButtonView)

            orientation = LinearLayout.VERTICAL
        }
    }

    // Reset to gone first so okButtonVisible=false hides it whatever the layout says. The
    // secondary and alternative buttons get no such reset and keep the layout's visibility when
    // their text is missing.
    okButtonView.visibility = View.GONE

    if (okButtonVisible) {
        okButtonView.visibility = View.VISIBLE
        okButtonView.text = okButtonText
        okButtonView.setOnClickListener {
            onOkClicked(viewModel, okButtonClick, modalDialog, it)
        }
    }

    // Null or empty text leaves the secondary button untouched, which is how the "" from
    // resolveString in showModalData keeps it hidden.
    if(!secondaryButtonText.isNullOrEmpty()) {
        secondaryOkButtonView.visibility = View.VISIBLE
        secondaryOkButtonView.text = secondaryButtonText
        secondaryOkButtonView.setOnClickListener {
            onSecondaryClicked(secondaryButtonClick, modalDialog, it)
        }
    }

    // Only null is checked here, so an empty string still shows the alternative button, with no
    // label.
    if(alternativeSecondaryButtonText != null) {
        alternativeOkButtonView.visibility = View.VISIBLE
        alternativeOkButtonView.text = alternativeSecondaryButtonText
        alternativeOkButtonView.setOnClickListener {
            onAlternativeClicked(alternativeSecondaryButtonClick, modalDialog, it)
        }
    }

    // The cancel button always gets its text and listener; only its visibility depends on
    // cancelButtonVisible.
    cancelButtonView.text = cancelButtonText
    cancelButtonView.setVisibleIf(cancelButtonVisible)
    cancelButtonView.setOnClickListener {
        onCancelClicked(cancelButtonClick, viewModel, modalDialog, it)
    }

    // hideWarning forces the rotating-device image off; otherwise the image follows the is_pad
    // boolean resource and shows only where that resource is true.
    val isPad = !hideWarning && getBooleanResource(context, R.bool.is_pad)
    rotatingDeviceView.setVisibleIf(isPad)

    // Reset to gone like the OK button, so closeButtonVisible=false always hides the icon; the
    // buildDialog overload below drives it from dismissOnGesture.
    closeButtonView.visibility = View.GONE

    if (closeButtonVisible) {
        closeButtonView.visibility = View.VISIBLE
        closeButtonView.setOnClickListener {
            onCloseClicked(closedButtonClick, modalDialog, it)
        }
    }

    // Registered on every dialog but fires only once the dialog is cancelled. The reorder overload
    // of showMessageDialog replaces it, so there neither the cancel button's callback nor a view
    // model hears of a cancel.
    modalDialog.setOnCancelListener { onCancelListener(viewModel, cancelButtonClick, it) }

    return modalDialog
}

/**
 * Shows a dialog whose body is the given binding. cancelButtonClick is fixed to null, so the
 * cancel button and a cancel only notify viewModel (onCancelButtonClicked or onDismissed) before
 * closing, and OK waits for viewModel.canProceed(). The defaults give a visible OK and close icon,
 * a hidden cancel button and a horizontal row.
 */
fun <T : DialogViewModel, V : ViewDataBinding> showViewModelDialog(
    context: Context,
    title: String,
    viewModel: T,
    binding: V,
    okButtonVisible: Boolean = true,
    okButtonClick: (() -> Unit)? = null,
    closeButtonVisible: Boolean = true,
    okButtonText: String = context.getString(R.string.ok),
    secondaryButtonText: String? = null,
    secondaryButtonClick: (() -> Unit)? = null,
    alternativeSecondaryButtonText: String? = null,
    alternativeSecondaryButtonClick: (() -> Unit)? = null,
    cancelButtonText: String = context.getString(R.string.cancel),
    cancelButtonVisible: Boolean = false,
    closedButtonClick: (() -> Unit)? = null,
    hideWarning: Boolean = false,
    isHorizontalButtons: Boolean = true
    ): AlertDialog {
    val modalDialog = buildDialog(
        context = context,
        titleText = title,
        bodyText = null,
        viewModel = viewModel,
        bodyBinding = binding,
        okButtonVisible = okButtonVisible,
        closeButtonVisible = closeButtonVisible,
        okButtonText = okButtonText,
        okButtonClick = okButtonClick,
        secondaryButtonText = secondaryButtonText,
        secondaryButtonClick = secondaryButtonClick,
        alternativeSecondaryButtonText = alternativeSecondaryButtonText,
        alternativeSecondaryButtonClick = alternativeSecondaryButtonClick,
        cancelButtonText = cancelButtonText,
        cancelButtonVisible = cancelButtonVisible,
        cancelButtonClick = null,
        closedButtonClick = closedButtonClick,
        hideWarning = hideWarning,
        isHorizontalButtons = isHorizontalButtons
    )

    modalDialog.show()
    return modalDialog
}

/**
 * Maps ModalData resource ids to text through resolveString: a null title becomes R.string.error,
 * a null message and a null secondary label become "", and null OK or cancel labels fall back to
 * R.string.ok and R.string.cancel. OK and the close icon are always visible; cancel visibility and
 * button orientation come from data.
 */
fun showModalData(context: Context, data: ModalData): AlertDialog {
    return showMessageDialog(
        context = context,
        title = resolveString( context, data.title, R.string.error),
        message = resolveString( context, data.messageRes, 0),
        okButtonVisible = true,
        closeButtonVisible = true,
        okButtonText = resolveString( context, data.okButtonTextRes, R.string.ok),
        okButtonClick = data.okButtonClick,
        secondaryButtonText = resolveString( context, data.secondaryOkButtonTextRes, 0),
        secondaryButtonClick = data.secondaryOkButtonClick,
        alternativeSecondaryButtonText = null,
        alternativeSecondaryButtonClick = null,
        cancelButtonText = resolveString( context, data.cancelButtonTextRes, R.string.cancel),
        cancelButtonClick = data.cancelButtonClick,
        cancelButtonVisible = data.cancelButtonVisible,
        closedButtonClick = data.closedButtonClick,
        hideWarning = false,
        isHorizontalButtons = data.isHorizontalButtons
    )
}

/**
 * Plain-text variant with no view model, so OK never waits on canProceed. It builds, shows and
 * returns the dialog so callers can still change it, as the overloads below do with setCancelable.
 */
fun showMessageDialog(
    context: Context,
    title: String,
    message: String,
    okButtonVisible: Boolean = true,
    closeButtonVisible: Boolean = true,
    okButtonText: String = context.getString(R.string.ok),
    okButtonClick: (() -> Unit)? = null,
    secondaryButtonText: String? = null,
    secondaryButtonClick: (() -> Unit)? = null,
    alternativeSecondaryButtonText: String? = null,
    alternativeSecondaryButtonClick: (() -> Unit)? = null,
    cancelButtonText: String = context.getString(R.string.cancel),
    cancelButtonClick: (() -> Unit)? = null,
    cancelButtonVisible: Boolean = false,
    closedButtonClick: (() -> Unit)? = null,
    hideWarning: Boolean = false,
    isHorizontalButtons: Boolean = true

): AlertDialog {
    val modalDialog = buildDialog<DialogViewModel, ViewDataBinding>(
        context = context,
        titleText = title,
        bodyText = message,
        viewModel = null,
        bodyBinding = null,
        okButtonVisible = okButtonVisible,
        closeButtonVisible = closeButtonVisible,
        okButtonText = okButtonText,
        okButtonClick = okButtonClick,
        secondaryButtonText = secondaryButtonText,
        secondaryButtonClick = secondaryButtonClick,
        alternativeSecondaryButtonText = alternativeSecondaryButtonText,
        alternativeSecondaryButtonClick = alternativeSecondaryButtonClick,
        cancelButtonText = cancelButtonText,
        cancelButtonVisible = cancelButtonVisible,
        cancelButtonClick = cancelButtonClick,
        closedButtonClick = closedButtonClick,
        hideWarning = hideWarning,
        isHorizontalButtons = isHorizontalButtons
    )

    modalDialog.show()
    return modalDialog
}

/** The bag's form: one button; onClose runs whichever way the dialog is closed. */
fun showMessageDialog(
    ctx: Context,
    message: String,
    title: String,
    buttonText: String = ctx.getString(R.string.ok),
    onClose: () -> Unit,
): AlertDialog = showMessageDialog(ctx, title, message, okButtonText = buttonText, okButtonClick = onClose, closedButtonClick = onClose)

/**
 * The account screens' form (account deletion, missing visits): a message with an action and an
 * optional second one below it or beside it; without [dismissOnGesture] only a button closes it.
 */
fun buildDialog(
    context: Context,
    title: String,
    message: String,
    dismissOnGesture: Boolean = true,
    positiveText: String = context.getString(R.string.ok),
    positiveCallback: (() -> Unit)? = null,
    negativeText: String? = null,
    negativeCallback: (() -> Unit)? = null,
    shouldAlignVertically: Boolean = false,
): AlertDialog = showMessageDialog(
    context, title, message,
    closeButtonVisible = dismissOnGesture,
    okButtonText = positiveText,
    okButtonClick = positiveCallback,
    cancelButtonText = negativeText ?: context.getString(R.string.cancel),
    cancelButtonClick = negativeCallback,
    cancelButtonVisible = negativeText != null,
    isHorizontalButtons = !shouldAlignVertically
).apply { setCancelable(dismissOnGesture) }

/**
 * The reorder dialogs' form: up to three buttons (primary = OK, secondary, tertiary = cancel);
 * onDismiss runs when the dialog is closed without a button.
 */
fun showMessageDialog(
    context: Context,
    title: String,
    message: String,
    primaryButtonText: String,
    primaryButtonAction: () -> Unit,
    secondaryButtonText: String? = null,
    secondaryButtonAction: (() -> Unit)? = null,
    tertiaryButtonText: String = context.getString(R.string.cancel),
    tertiaryButtonAction: (() -> Unit)? = null,
    canTapOutsideToDismiss: Boolean = false,
    preventDialogDismissOnCtaClick: Boolean = false,
    onDismiss: (() -> Unit)? = null,
): AlertDialog = showMessageDialog(
    context, title, message,
    okButtonText = primaryButtonText, okButtonClick = primaryButtonAction,
    secondaryButtonText = secondaryButtonText, secondaryButtonClick = secondaryButtonAction,
    cancelButtonText = tertiaryButtonText, cancelButtonClick = tertiaryButtonAction,
    cancelButtonVisible = tertiaryButtonAction != null, closedButtonClick = onDismiss,
).apply {
    // setCanceledOnTouchOutside(true) also makes a non-cancelable dialog cancelable, so back
    // presses close it too; false leaves the builder's non-cancelable setting, and then neither
    // closes it.
    setCanceledOnTouchOutside(canTapOutsideToDismiss)
    // Replaces buildDialog's cancel listener, so a cancel runs only onDismiss and
    // tertiaryButtonAction runs only from its own button, which is visible only when that action
    // is given. onDismiss is also the close icon's callback.
    setOnCancelListener { onDismiss?.invoke() }
}

/**
 * Network failures get the connection-lost dialog with a single Ok and no cancel, job
 * cancellations are only logged at debug level, and every other failure shows its message under
 * the error title with the default buttons.
 */
fun showFailure(context: Context, failureResult: ApiResult.Failure){
    when(failureResult){
        is ApiResult.Failure.NetworkFailure -> {
            showConnectionLostDialog(context)
        }
        is ApiResult.Failure.JobCancellation -> {
            Timber.d("Failure result attempted to show a dialog, but was a job cancellation. Result was thrown away.")
        }
        else -> {
            val title = context.getString(R.string.error)
            val message = failureResult.message
            showMessageDialog(
                context,
                title,
                message
            )
        }
    }
}

/**
 * The generic branch labels OK as Retry and runs onOkayClicked from it. The network branch shows
 * the connection-lost dialog without a retry, so onOkayClicked is not called there, and the close
 * icon closes without retrying.
 */
fun showFailureWithRetry(context: Context, apiResult: ApiResult.Failure, onOkayClicked: () -> Unit){
    when(apiResult){
        is ApiResult.Failure.NetworkFailure -> {
            showConnectionLostDialog(context)
        }
        is ApiResult.Failure.JobCancellation -> {
            Timber.d("Failure result attempted to show a dialog, but was a job cancellation. Result was thrown away.")
        }
        else -> {
            val title = context.getString(R.string.error)
            val message = apiResult.message
            showMessageDialog(
                context,
                title,
                message,
                okButtonText = "Retry",
                okButtonClick = onOkayClicked
            )
        }
    }
}

/**
 * Uses a stock AlertDialog rather than the custom layout, and returns nothing. The positive label
 * is Retry when withRetry is given, otherwise Ok. A cancel button exists and the dialog is
 * cancelable only when onCancel is given, and cancelling by back press does not run onCancel since
 * no cancel listener is set.
 */
fun showConnectionLostDialog(context: Context, withRetry: (() -> Unit)? = null, onCancel: (() -> Unit)? = null){
    val hasRetry = withRetry != null
    val hasCancellation = onCancel != null

    val dialogBuilder = AlertDialog.Builder(context)
    dialogBuilder.apply {
        setTitle("Network Connection")
        setMessage("Your connection has been lost. Please try again")
        setPositiveButton(if(hasRetry) {"Retry"} else {"Ok"}) { dialog, which ->
            dismissWithRetry(withRetry, dialog, which)
        }
        if (hasCancellation) {
            setNegativeButton("cancel") { dialog, which ->
                dismissWithCancel(onCancel, dialog, which)
            }
        }
        setCancelable(hasCancellation)
    }

    val alert = dialogBuilder.create()
    alert.show()
}

/** The card form's form: one confirm button; the dialog closes on it, and on a tap outside only if cancelable. */
fun showAlertDialog(
    context: Context,
    title: String,
    message: String,
    positiveMessage: String,
    onPositiveClicked: () -> Unit,
    isCancelable: Boolean = true,
): AlertDialog = showMessageDialog(context, title, message, okButtonText = positiveMessage, okButtonClick = onPositiveClicked)
    .apply { setCancelable(isCancelable) }
