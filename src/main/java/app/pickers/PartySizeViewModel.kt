/*
 * Keeps a party-size picker's options and chosen text in LiveData, converts between index and
 * text, and sends one-off selection events; setOptions has to run before index lookups mean
 * anything.
 */
package app.pickers

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent as LiveEvent

class PartySizeViewModel(
  app: Application,
) : BaseViewModel(app) {
  private val options: MutableLiveData<List<String>> = MutableLiveData(listOf())

  val selectedText: MutableLiveData<String> = MutableLiveData("")
  val enabled: MutableLiveData<Boolean> = MutableLiveData(true)
  val selectionEvent: LiveData<String> = LiveEvent()

  val optionsArray: Array<String>
    get() = options.value?.toTypedArray() ?: emptyArray()

  fun setSelectedText(value: String) {
    selectedText.set(value)
  }

  fun emitSelection(value: String) {
    selectionEvent.postValueSafely(value)
  }

  /**
   * An index outside the options throws IndexOutOfBoundsException.
   */
  fun selectIndex(index: Int) {
    selectedText.value = options.value?.get(index)
  }

  fun setOptions(listValues: List<String>) {
    options.value = listValues
  }

  fun reload() {
    popBackStack()
  }

  /**
   * find returns the matching element or null, and indexOf(null) is -1. With options [1, 2, 3],
   * "2" gives 1 and "" gives -1; 0 comes only from a null list.
   */
  fun getSelectedIndex(): Int {
    return options.value?.indexOf(options.value?.find { it == selectedText.value }) ?: 0
  }
}
