/*
 * Inline reply data: a MIME type plus the base64 payload in "data".
 */
package com.evmerel.draweasy.datalayers.model

data class InlineData(
    val mimeType: String?,
    val data: String?
)
