/*
 * The top-level Gemini reply; candidates is null when the JSON omits it.
 */
package com.evmerel.draweasy.datalayers.model

data class GeminiResponse(
    val candidates: List<GeminiCandidate>?
)
