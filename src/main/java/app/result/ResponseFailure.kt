/*
 * Pairs a network Response with its failure cause, both held privately.
 */
package app.result

import network.Response

class ResponseFailure(
  private val response: Response,
  private val cause: Throwable
)
