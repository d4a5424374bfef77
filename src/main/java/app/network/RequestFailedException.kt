/*
 * Wraps any underlying throwable as a request exception with one fixed message.
 */
package app.network

class RequestFailedException(cause: Throwable) :
  RequestException(message = "Failed to execute the network request", cause = cause)
