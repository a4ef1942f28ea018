/*
 * The top-level Gemini request body, serialized as a "contents" list of messages.
 */
package com.evmerel.draweasy.datalayers.model

data class GeminiRequest(
    val contents: List<GeminiContent>
)
