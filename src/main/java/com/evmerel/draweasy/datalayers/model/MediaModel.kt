/*
 * Serializable media entry holding a path, a selection flag and a duration string that callers
 * must always supply.
 */
package com.evmerel.draweasy.datalayers.model

import java.io.Serializable

data class MediaModel(
    var path: String = "",
    var isSelect: Boolean = false,
    var duration: String,

) : Serializable
