/*
 * A reply part can carry text, inline binary data, or neither.
 */
package com.evmerel.draweasy.datalayers.model

data class GeminiPartResponse(
    val text: String?,
    val inlineData: InlineData?
)
