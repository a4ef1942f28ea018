package com.evmerel.draweasy.datalayers.model

/**
 * Only timeLapse is required; isSelect starts out unselected.
 */
data class TimeLapseModel(var timeLapse:String, var isSelect:Boolean = false )
