/*
 * Creates a ResultBuilder, runs the block on it, and returns its build result.
 */
package app.result

import results.AsyncResult
import results.ResultBuilder

fun buildResult(block: ResultBuilder.() -> Unit): AsyncResult {
  val builder = ResultBuilder()
  block.invoke(builder)
  return builder.build()
}
