/*
 * Pairs a list of Int image values with a premium flag that defaults to false.
 */
package com.evmerel.draweasy.datalayers.model

data class DrawItem(val imageList: List<Int>, val isPremium: Boolean = false)
