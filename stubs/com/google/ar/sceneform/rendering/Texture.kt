// Stand-in for Sceneform's Texture (bundled with SceneView, not served): building one from a bitmap
// completes at once. Only the members that the project calls.
package com.google.ar.sceneform.rendering

import android.graphics.Bitmap
import com.google.android.filament.Engine
import java.util.concurrent.CompletableFuture

class Texture private constructor() {
    class Builder internal constructor() {
        private var source: Bitmap? = null

        fun setSource(bitmap: Bitmap): Builder = apply { source = bitmap }

        @Suppress("UNUSED_PARAMETER")
        fun build(engine: Engine): CompletableFuture<Texture> =
            CompletableFuture.completedFuture(Texture().also { checkNotNull(source) { "Texture needs a source" } })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
