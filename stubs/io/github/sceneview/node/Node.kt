// Stand-in for SceneView's nodes (io.github.sceneview, not served): a node with a position, a scale and
// children, and the image node that shows a bitmap as a flat rectangle of the given size (x by z, in
// metres), drawn by the ARSceneView stand-in. Only the members that the project calls.
package io.github.sceneview.node

import android.graphics.Bitmap
import dev.romainguy.kotlin.math.Float3
import io.github.sceneview.loaders.MaterialLoader

open class Node {
    var position = Float3()
    var scale = Float3(1f, 1f, 1f)
    val childNodes: List<Node> get() = children

    private val children = mutableListOf<Node>()

    fun addChildNode(node: Node) {
        children.add(node)
    }
}

@Suppress("UNUSED_PARAMETER")
class ImageNode(materialLoader: MaterialLoader, val bitmap: Bitmap, val size: Float3) : Node()
