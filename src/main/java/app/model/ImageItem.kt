package app.model

/** One image on the device: its file path and when it was last modified. */
data class ImageItem(val path: String, val dateModified: Long)
