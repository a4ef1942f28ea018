// Stand-in for Filament's Engine (the renderer under SceneView, not rebuilt): the token that the
// SceneView and Sceneform stand-ins pass around.
package com.google.android.filament

class Engine internal constructor()
