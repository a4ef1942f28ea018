package app.model

import java.util.Vector

/** One device image folder (bucket): its name, its path, and its images, newest first. */
class ImageFolder(val name: String, val path: String) {
    var images: Vector<ImageItem> = Vector()
}
