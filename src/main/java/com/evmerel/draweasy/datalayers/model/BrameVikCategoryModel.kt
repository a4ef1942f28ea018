/*
 * Serializable holder for one category: image resource id, name, premium flag and drawing count,
 * all with defaults.
 */
package com.evmerel.draweasy.datalayers.model

import java.io.Serializable

data class BrameVikCategoryModel(
    var categoryImage: Int = 0 ,
    var categoryName: String = "",
    var isPremiumCategory: Boolean = false,
    var drawingsCount: Int = 0
): Serializable
