/*
 * Strips nested CancellationException wrappers by following causes; returns the receiver if a
 * wrapper is its own cause or the chain runs out.
 */
package app.result

import java.util.concurrent.CancellationException

fun Throwable.unwrapCancellation(): Throwable {
  var current: Throwable? = this
  while (current is CancellationException) {
    // A cause cycle returns the original throwable
    if (current == current.cause) return this@unwrapCancellation
    current = current.cause
  }
  return current ?: this@unwrapCancellation
}
