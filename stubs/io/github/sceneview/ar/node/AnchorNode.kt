// Stand-in for SceneView's AnchorNode (io.github.sceneview, not served): a node held at an ARCore anchor.
package io.github.sceneview.ar.node

import com.google.android.filament.Engine
import com.google.ar.core.Anchor
import io.github.sceneview.node.Node

class AnchorNode(@Suppress("UNUSED_PARAMETER") engine: Engine, val anchor: Anchor) : Node() {
    var isEditable = false
}
