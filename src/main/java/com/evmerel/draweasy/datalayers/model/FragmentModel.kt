/*
 * A Serializable holder of an Int resource id, a title and a description, all mutable.
 */
package com.evmerel.draweasy.datalayers.model

import java.io.Serializable

data class FragmentModel(
    var resourceId: Int,
    var title: String,
    var description: String,
): Serializable
