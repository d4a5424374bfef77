/*
 * Walks a CaretString's text one character at a time, keeping an index that subclasses can read.
 * canAdvance allows one extra step past the end when the caret position is Inclusive.
 */
package text.format

import mask.CaretString

open class CaretIterator
constructor(private val caretString: CaretString, private var index: Int = 0) {
  open fun hasNext(): Boolean = index < caretString.length()

  protected fun getCaretString(): CaretString = caretString

  protected fun getIndex(): Int = index

  // For a 3-character text, Exclusive allows indices 0 to 2 and Inclusive allows 0 to 3.
  open fun canAdvance(): Boolean =
      when (caretString.position()) {
        is CaretString.Position.Exclusive -> index < caretString.length()
        is CaretString.Position.Inclusive ->
            index <= caretString.length() || index == 0 && caretString.length() == 0
      }

  open fun next(): Char? {
    if (index >= caretString.text().length) {
      return null
    }
    val nextChar = caretString.text().toCharArray()[index]
    index++
    return nextChar
  }
}
