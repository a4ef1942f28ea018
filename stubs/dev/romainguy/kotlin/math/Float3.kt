// Stand-in for kotlin-math's Float3 (dev.romainguy:kotlin-math, not served): a vector of three floats.
package dev.romainguy.kotlin.math

data class Float3(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f)
