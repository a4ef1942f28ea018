// Stand-in for SceneView's ARSceneView (io.github.sceneview, not served): a plain view group with only
// the members that the project calls.
package io.github.sceneview.ar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ARSceneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
