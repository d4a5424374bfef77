package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.normerio.R

/**
 * Asks for a restaurant before the menu opens; confirming leads to the location search.
 */
fun showLocationSheet(context: Context, onConfirm: () -> Unit): AlertDialog = AlertDialog.Builder(context)
    .setTitle(R.string.location_sheet_title)
    .setMessage(R.string.location_sheet_message)
    .setPositiveButton(R.string.location_sheet_confirm) { _, _ -> onConfirm() }
    .setNegativeButton(R.string.not_now, null)
    .show()
