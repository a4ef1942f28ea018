/*
 * Groups a named list of category models; unlike the category class, it is not Serializable.
 */
package com.evmerel.draweasy.datalayers.model

import java.util.ArrayList

class BrameVikModel(
    var categories: ArrayList<BrameVikCategoryModel>, var name : String
)
