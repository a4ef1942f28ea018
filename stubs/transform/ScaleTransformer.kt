// Stand-in for the DiscreteScrollView library's scale transformer (not served): scales an item down with
// its distance from the centre of the list.
package transform

import android.view.View
import kotlin.math.abs

class ScaleTransformer private constructor(private val minScale: Float) {

    /** [position] is the item's distance from the centre in item widths, from -1 to 1. */
    fun transformItem(item: View, position: Float) {
        val scale = 1f - (1f - minScale) * abs(position)
        item.pivotX = item.width / 2f
        item.pivotY = item.height / 2f
        item.scaleX = scale
        item.scaleY = scale
    }

    class Builder {
        private var minScale = 0.8f

        fun setMinScale(scale: Float): Builder = apply { minScale = scale }

        fun build(): ScaleTransformer = ScaleTransformer(minScale)
    }
}
