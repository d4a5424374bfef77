/*
 * Shows one selectable temperature option as an icon and a label inside this ConstraintLayout.
 * Callers attach a click callback, set the label text and toggle selection. Selecting tints the
 * icon and switches the label between bold and normal type, and a short code picks the label's
 * spoken description.
 */
package app.ui.general

import com.normerio.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.normerio.domain.logic.getColorFromAttr

class TemperatureOptionView @JvmOverloads constructor(
  context: Context,
  attrs : AttributeSet? = null,
  defStyleAttr : Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  init {
    // Inflates with this view as parent, so the layout's children attach here. The indicator and
    // label getters find their views only after this has run.
    View.inflate(context, R.layout.view_temperature_option, this)
  }

  fun setTemperatureOptionClicked(onClick: () -> Unit) {
    setOnClickListener {  onClick()  }
  }

  fun setOptionSelected(selected: Boolean) {
    if (selected) {
      applySelectedStyle()
    } else {
      applyUnselectedStyle()
    }
  }

  fun applySelectedStyle() {
    val context = selectionIndicator.context
    selectionIndicator.setImageTintList( ColorStateList.valueOf(context.getColorFromAttr(R.attr.colorPrimary)))
    selectionLabel.setTypeface(
      null, Typeface.BOLD
    )
  }

  fun applyUnselectedStyle() {
    selectionIndicator.setImageTintList( ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.b_unselected_icon, null)))
    selectionLabel.setTypeface(
      null, Typeface.NORMAL
    )
  }

  /**
   * Each access calls findViewById again rather than caching the view.
   */
  private val selectionIndicator get() = findViewById<ImageView>(R.id.image_option_icon)
  private val selectionLabel get() = findViewById<TextView>(R.id.text_option_label)

  fun setText(text : String) {
    selectionLabel.text = text
  }

  /**
   * String arguments resolve to this overload instead of View's own, so it sets the label's
   * description, not this view's. Codes other than M, R, W, MR and MW leave the description
   * unchanged.
   */
  fun setContentDescription(name: String) {
    name.let {label->
      when(label) {
        "M" -> {
          selectionLabel.contentDescription = context.getString(R.string.medium)
        }
        "R" -> {
          selectionLabel.contentDescription = context.getString(R.string.rare)
        }
        "W" -> {
          selectionLabel.contentDescription = context.getString(R.string.well_done)
        }
        "MR" -> {
          selectionLabel.contentDescription = context.getString(R.string.medium_rare)
        }
        "MW" -> {
          selectionLabel.contentDescription = context.getString(R.string.medium_well)
        }
      }
    }
  }
}
