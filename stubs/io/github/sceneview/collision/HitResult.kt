// Stand-in for SceneView's collision HitResult (io.github.sceneview, not served): the node under a touch.
package io.github.sceneview.collision

import io.github.sceneview.node.Node

class HitResult internal constructor(val node: Node)
