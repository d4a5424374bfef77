// Stand-in for the input-mask library (com.redmadrobot:input-mask-android), which no registry serves: a mask
// compiled from a format such as "[00]/[00]" that formats typed text and extracts the value from it.
// Inside [ ]: 0 = digit, 9 = optional digit, A = letter, a = optional letter, _ = digit or letter, - = optional one.
// Inside { }: characters shown and kept in the extracted value. Elsewhere: characters shown only.
package com.redmadrobot.inputmask.helper

/**
 * Masks are built directly here, while the library caches them through Mask.getOrCreate.
 */
class Mask(format: String) {

    class Result(val formattedText: String, val extractedValue: String, val complete: Boolean)

    private sealed class Token {
        class Value(val accepts: (Char) -> Boolean, val optional: Boolean) : Token()
        class Fixed(val char: Char) : Token()
        class Free(val char: Char) : Token()
    }

    private val tokens: List<Token> = compile(format)

    /**
     * Takes a plain string and no caret. The library's apply takes a CaretString and also returns
     * where the caret goes.
     */
    fun apply(text: String): Result {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var complete = true
        var index = 0
        for (token in tokens) {
            when (token) {
                is Token.Value -> {
                    // characters the slot cannot take are dropped
                    while (index < text.length && !token.accepts(text[index]) && !token.optional) index++
                    if (index < text.length && token.accepts(text[index])) {
                        formatted.append(text[index])
                        extracted.append(text[index])
                        index++
                    } else if (!token.optional) {
                        complete = false
                    }
                }
                is Token.Fixed, is Token.Free -> {
                    val char = if (token is Token.Fixed) token.char else (token as Token.Free).char
                    // a separator is written only while typed text remains after it
                    if (index >= text.length) continue
                    if (text[index] == char) index++
                    formatted.append(char)
                    if (token is Token.Fixed) extracted.append(char)
                }
            }
        }
        return Result(formatted.toString(), extracted.toString(), complete && index >= text.length)
    }

    private fun compile(format: String): List<Token> {
        val result = mutableListOf<Token>()
        var inValue = false
        var inFixed = false
        var escaped = false
        for (char in format) {
            if (!escaped) {
                when (char) {
                    '\\' -> { escaped = true; continue }
                    '[' -> { inValue = true; continue }
                    '{' -> { inFixed = true; continue }
                    ']', '}' -> { inValue = false; inFixed = false; continue }
                }
            }
            escaped = false
            result += when {
                inValue -> when (char) {
                    '0' -> Token.Value(Char::isDigit, false)
                    '9' -> Token.Value(Char::isDigit, true)
                    'A' -> Token.Value(Char::isLetter, false)
                    'a' -> Token.Value(Char::isLetter, true)
                    '_' -> Token.Value(Char::isLetterOrDigit, false)
                    '-' -> Token.Value(Char::isLetterOrDigit, true)
                    else -> throw IllegalArgumentException("Unknown symbol '$char' in mask format $format")
                }
                inFixed -> Token.Fixed(char)
                else -> Token.Free(char)
            }
        }
        return result
    }
}
