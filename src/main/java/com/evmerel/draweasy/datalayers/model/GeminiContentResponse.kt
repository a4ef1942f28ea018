/*
 * The reply content; parts may be null when Gemini returns no parts.
 */
package com.evmerel.draweasy.datalayers.model

data class GeminiContentResponse(
    val parts: List<GeminiPartResponse>?
)
