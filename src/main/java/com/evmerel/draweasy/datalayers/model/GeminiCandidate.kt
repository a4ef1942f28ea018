/*
 * One Gemini reply candidate; its content may be null, so check it before reading.
 */
package com.evmerel.draweasy.datalayers.model

data class GeminiCandidate(
    val content: GeminiContentResponse?
)
