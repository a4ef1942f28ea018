/*
 * A single request text part; text is required and cannot be null.
 */
package com.evmerel.draweasy.datalayers.model

data class GeminiPart(
    val text: String
)
