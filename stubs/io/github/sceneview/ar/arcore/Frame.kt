// Stand-in for SceneView's ARCore helpers (io.github.sceneview.ar.arcore, not served).
package io.github.sceneview.ar.arcore

import com.google.ar.core.Frame
import com.google.ar.core.Plane

/** The planes that this frame updated. */
val Frame.updatedPlanes: Collection<Plane>
    get() = getUpdatedTrackables(Plane::class.java)
