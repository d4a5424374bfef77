/*
 * Turns a mask format string into a linked chain of notation matchers, one node per format
 * character, each holding the parse of the rest as its next. The tokenized string is parsed
 * recursively with two mode flags. Inside [ ], characters map to digit, letter, filler, dash or
 * caller-supplied custom notations; inside { }, they become fixed characters; elsewhere they
 * become variable ones. A backslash stops the following bracket from acting as a marker, and
 * symbols that no notation recognises inside [ ] raise UnknownNotationException. Recursion depth
 * grows with the format length.
 */
package text.format

import mask.CustomNotation
import mask.NotationMatcher
import notation.EmptyNotation
import notation.FixedNotation
import notation.OptionalNotation
import notation.RequiredNotation
import notation.VariableNotation

class FormatParser constructor(private val notations: List<CustomNotation>) {

  /**
   * Parsing starts outside any block, with no previous character.
   */
  fun parse(formatString: String): NotationMatcher {
    val tokenized = FormatTokenizer().tokenize(formatString)
    return parseFormat(
        formatString = tokenized, valuable = false, fixed = false, lastCharacter = null)
  }

  private fun parseFormat(
      formatString: String,
      valuable: Boolean,
      fixed: Boolean,
      lastCharacter: Char?
  ): NotationMatcher {
    // Every chain ends in an EmptyNotation, and an empty format parses to that node alone.
    if (formatString.isEmpty()) return EmptyNotation()
    val current = formatString.first()
    // Parse markers
    if (current == '[') {
      // A bracket preceded by a backslash is not a marker; it falls through and is parsed as a
      // plain character in the current mode.
      if (lastCharacter == null || '\\' != lastCharacter) {
        // mark next as valuable notation
        return parseFormat(
            formatString = formatString.drop(1),
            valuable = true,
            fixed = false,
            lastCharacter = current)
      }
    } else if (current == '{') {
      if (lastCharacter == null || '\\' != lastCharacter) {
        // mark next as fixed
        return parseFormat(
            formatString = formatString.drop(1),
            valuable = false,
            fixed = true,
            lastCharacter = current)
      }
    } else if (current == ']') {
      // Closing either kind of bracket clears both modes, so the text after ']' or '}' is parsed
      // as variable again.
      if (lastCharacter == null || '\\' != lastCharacter) {
        return parseFormat(
            formatString = formatString.drop(1),
            valuable = false,
            fixed = false,
            lastCharacter = current)
      }
    } else if (current == '}') {
      if (lastCharacter == null || '\\' != lastCharacter) {
        return parseFormat(
            formatString = formatString.drop(1),
            valuable = false,
            fixed = false,
            lastCharacter = current)
      }
    } else if (current == '\\') {
      // The current mode is kept, so the escaped character is parsed within it. A backslash right
      // after another backslash falls through and is taken as a literal character.
      if (lastCharacter == null || '\\' != lastCharacter) {
        // mark next as escaped character
        return parseFormat(
            formatString = formatString.drop(1),
            valuable = valuable,
            fixed = fixed,
            lastCharacter = current)
      }
    }
    // Predefined notations
    if (valuable) {
      // Each mask symbol consumes one character and stays in valuable mode. For example, "[90]"
      // gives Required(digit), then Optional(digit); ']' resets the mode, and the chain ends in
      // EmptyNotation.
      when (current) {
        '9' -> {
          // required digit
          return RequiredNotation(
              next =
                  parseFormat(
                      formatString = formatString.drop(1),
                      valuable = true,
                      fixed = false,
                      lastCharacter = current),
              matcher = RequiredNotation.Matcher.Digit())
        }
        '0' -> {
          // optional digit
          return OptionalNotation(
              next =
                  parseFormat(
                      formatString = formatString.drop(1),
                      valuable = true,
                      fixed = false,
                      lastCharacter = current),
              matcher = OptionalNotation.Matcher.Digit())
        }
        'a' -> {
          // required letter
          return RequiredNotation(
              next =
                  parseFormat(
                      formatString = formatString.drop(1),
                      valuable = true,
                      fixed = false,
                      lastCharacter = current),
              matcher = RequiredNotation.Matcher.Letter())
        }
        'A' -> {
          // optional letter
          return OptionalNotation(
              next =
                  parseFormat(
                      formatString = formatString.drop(1),
                      valuable = true,
                      fixed = false,
                      lastCharacter = current),
              matcher = OptionalNotation.Matcher.Letter())
        }
        '_' -> {
          // optional filler
          return OptionalNotation(
              next =
                  parseFormat(
                      formatString = formatString.drop(1),
                      valuable = true,
                      fixed = false,
                      lastCharacter = current),
              matcher = OptionalNotation.Matcher.Filler())
        }
        '-' -> {
          // required dash
          return RequiredNotation(
              next =
                  parseFormat(
                      formatString = formatString.drop(1),
                      valuable = true,
                      fixed = false,
                      lastCharacter = current),
              matcher = RequiredNotation.Matcher.Dash())
        }
        '…' -> {
          // No next is given, so nothing after the ellipsis is parsed. Its matcher copies the kind
          // of the symbol before it: "[9…]" gives a required digit followed by an optional digit
          // matcher.
          return OptionalNotation(matcher = pickDefaultMatcher(lastCharacter))
        }
        else -> {
          // Custom
          return parseCustomNotation(current, formatString)
        }
      }
    } else if (fixed) {
      // Inside { }, each character becomes a FixedNotation holding that character, and fixed mode
      // lasts until the closing '}'.
      return FixedNotation(
          parseFormat(
              formatString = formatString.drop(1),
              valuable = false,
              fixed = true,
              lastCharacter = current),
          current)
    }

    // Characters outside any block, including escaped brackets there, become VariableNotation
    // nodes holding the character.
    return VariableNotation(
        parseFormat(
            formatString = formatString.drop(1),
            valuable = false,
            fixed = false,
            lastCharacter = current),
        current)
  }

  /**
   * Checks the caller's notations in list order; the first one whose symbol matches wins, and its
   * isRequired flag chooses a Required or Optional node. A symbol that matches none of them
   * throws.
   */
  private fun parseCustomNotation(current: Char, formatString: String): NotationMatcher {
    notations.forEach {
      if (it.symbol() == current) {
        if (it.isRequired()) {
          return RequiredNotation(
              next =
                  parseFormat(
                      formatString = formatString.drop(1),
                      valuable = true,
                      fixed = false,
                      lastCharacter = current),
              matcher = RequiredNotation.Matcher.Custom(current, it.value()))
        } else {
          // optional custom notation
          return OptionalNotation(
              next =
                  parseFormat(
                      formatString = formatString.drop(1),
                      valuable = true,
                      fixed = false,
                      lastCharacter = current),
              matcher = OptionalNotation.Matcher.Custom(current, it.value()))
        }
      }
    }
    throw UnknownNotationException()
  }

  /**
   * Maps the symbol before the ellipsis to a matcher kind. '[' means the ellipsis opened the
   * block, as in "[…]", which yields a filler.
   */
  private fun pickDefaultMatcher(lastCharacter: Char?): OptionalNotation.Matcher =
      when (lastCharacter) {
        '0', '9' -> OptionalNotation.Matcher.Digit()
        'A', 'a' -> OptionalNotation.Matcher.Letter()
        '_', '-', '…' -> OptionalNotation.Matcher.Filler()
        '[' -> OptionalNotation.Matcher.Filler()
        else -> findCustomMatcher(lastCharacter)
      }

  /**
   * Falls back to the custom notations. A null previous character, or a symbol that none of them
   * uses, throws.
   */
  private fun findCustomMatcher(lastCharacter: Char?): OptionalNotation.Matcher {
    notations.forEach {
      if (lastCharacter != null && it.symbol() == lastCharacter) {
        return OptionalNotation.Matcher.Custom(lastCharacter, it.value())
      }
    }
    throw UnknownNotationException()
  }

  class UnknownNotationException : Exception()
}
