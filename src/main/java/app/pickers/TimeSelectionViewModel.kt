/*
 * Holds a time picker's options and selected text. An option whose text contains " (Sold Out)" is
 * stored as "-" and sets soldOut to false, while any other option is stored as itself and sets
 * soldOut to true.
 */
package app.pickers

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent as LiveEvent

class TimeSelectionViewModel(
  app: Application,
) : BaseViewModel(app) {
  private val options: MutableLiveData<List<String>> = MutableLiveData(listOf())

  val selectedText: MutableLiveData<String> = MutableLiveData("")
  val soldOut: MutableLiveData<Boolean> = MutableLiveData(false)
  val selectionEvent: LiveData<String> = LiveEvent()

  val optionsArray: Array<String>
    get() = options.value?.toTypedArray() ?: emptyArray()

  fun setOptions(listValues: List<String>) {
    options.value = listValues
  }

  fun setSelectedText(value: String) {
    selectedText.value = value
    updateSoldOutState(value)
  }

  fun emitSelection(value: String) {
    selectionEvent.postValueSafely(value)
  }

  /**
   * A sold-out option is stored as "-" and any other option as itself; an index outside the list
   * throws IndexOutOfBoundsException.
   */
  fun selectIndex(index: Int) {
    val dateSelection = options.value?.get(index)
    updateSoldOutState(dateSelection)
  }

  fun reload() {
    popBackStack()
  }

  /**
   * When nothing is selected yet and the first option is sold out, the selection is reset to
   * empty. The index then comes from an exact text match, giving -1 when nothing matches, for
   * example for "" or "-".
   */
  fun getSelectedIndex() : Int {
    if (selectedText.value.orEmpty().isEmpty()) {
      // firstOrNull() gives null when options is an empty list, so value is then empty.
      val value = options.value?.firstOrNull().orEmpty()
      if (value.contains(" (Sold Out)")) {
        soldOut.value = false
        selectedText.value = ""
      }
    }
    return options.value?.indexOf(options.value?.firstOrNull { it == selectedText.value }) ?: 0
  }

  private fun updateSoldOutState(dateSelection: String?) {
    if (dateSelection?.contains(" (Sold Out)") == true) {
      soldOut.value = false
      selectedText.value = "-"
    } else {
      soldOut.value = true
      selectedText.value = dateSelection
    }
  }
}
