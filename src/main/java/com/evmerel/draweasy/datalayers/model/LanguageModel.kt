/*
 * Mutable language entry with a name, a code and an Int image id; it is not a data class, so
 * equality is by identity.
 */
package com.evmerel.draweasy.datalayers.model

class LanguageModel(var name: String, var lanCode: String, var imageId: Int)
