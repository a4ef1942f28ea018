package com.evmerel.draweasy.datalayers.model

/**
 * Only speed (a label such as "1.5x") is required; isSelect starts out unselected.
 */
data class TimeLapseModel(var speed:String, var isSelect:Boolean = false )
