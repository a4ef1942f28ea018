/*
 * One request message for Gemini, made of a list of non-null text parts.
 */
package com.evmerel.draweasy.datalayers.model

data class GeminiContent(
    val parts: List<GeminiPart>
)
