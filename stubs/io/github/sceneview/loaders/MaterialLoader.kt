// Stand-in for SceneView's MaterialLoader (io.github.sceneview, not served): the token an ImageNode is
// made with.
package io.github.sceneview.loaders

class MaterialLoader internal constructor()
