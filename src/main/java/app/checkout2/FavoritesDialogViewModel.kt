/*
 * Backs the dialog's text field with descriptionInput and derives the clear icon from it. On
 * confirm it validates the text, publishes the result to validationState and hands the trimmed
 * name to onConfirm. The Context is fetched through withContext at each use rather than held.
 */
package app.checkout2

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.core.ValidationResult
import app.core.validate
import app.dialog.DialogViewModel
import com.normerio.R
import com.normerio.domain.logic.generateGenericFavoritesDescription
import com.normerio.domain.logic.isFavoritesDescriptionValid
import com.normerio.domain.model.Favorite
import com.normerio.domain.util.DrawableState

/**
 * The "add to favourites" dialog: the order's name, first filled with a generic one that no
 * favourite has yet; saving needs a name that is not blank.
 */
class FavoritesDialogViewModel(
    favorites: List<Favorite>,
    private val onConfirm: (String) -> Unit,
    private val onCancel: () -> Unit,
    private val onCancelForever: () -> Unit,
    private val withContext: () -> Context,
) : DialogViewModel() {
    /**
     * Built once, when the view model is created; description keeps that starting name even after
     * the user edits descriptionInput.
     */
    val description = generateGenericFavoritesDescription(withContext(), favorites)
    val descriptionInput = MutableLiveData(description)
    val validationState: LiveData<ValidationResult> = MutableLiveData(ValidationResult.Valid)
    /**
     * Recomputed on each edit: the clear icon shows only while there is text and the drawable
     * resolves, and it carries its spoken label.
     */
    val drawableState: LiveData<DrawableState> = descriptionInput.map { text ->
        val clear = ContextCompat.getDrawable(withContext(), R.drawable.ic_close)
        if (text.isNullOrEmpty() || clear == null) DrawableState.Empty
        else DrawableState.Drawn(clear, withContext().getString(R.string.favorite_clear_name))
    }
    /**
     * Emptying the input also hides the clear icon through drawableState.
     */
    val clearAction: () -> Unit = { descriptionInput.value = "" }

    /**
     * Dismissing reports onCancel, while the cancel button reports onCancelForever; the two are
     * separate outcomes.
     */
    override fun onDismissed() = onCancel()

    override fun onCancelButtonClicked() = onCancelForever()

    /**
     * Publishes every check, valid or not, so an earlier error is cleared once the name passes.
     */
    override fun canProceed(): Boolean {
        val name = descriptionInput.value
        val result = isFavoritesDescriptionValid(name).validate(withContext().getString(R.string.favorite_name_error))
        (validationState as MutableLiveData).value = result
        if (result is ValidationResult.Invalid) return false
        // The name is trimmed before it is handed on, so "  Lunch " is saved as "Lunch"; returning
        // true lets the dialog proceed.
        onConfirm(name!!.trim())
        return true
    }
}
