package app.checks

/*
 * Thin helpers that throw the matching standard exception with the given message.
 */

fun fail(message: String): Nothing {
    // Unlike the helpers below, this returns Nothing, so callers may use it where a value is
    // expected.
    throw IllegalStateException(message)
}

fun throwIllegalArgumentException(message: String) {
    throw IllegalArgumentException(message)
}

fun throwIllegalStateException(message: String) {
    throw IllegalStateException(message)
}

fun throwIndexOutOfBoundsException(message: String) {
    throw IndexOutOfBoundsException(message)
}

fun throwUnsupportedOperationException(message: String) {
    throw UnsupportedOperationException(message)
}
