/*
 * Base runtime exception for network request errors, carrying a message and an optional cause.
 */
package app.network

open class RequestException(message: String, cause: Throwable?) :
  RuntimeException(message, cause) {

  companion object
}
