package app.listener

import app.model.ImageItem

/** Told which gallery image was tapped. */
interface ImageClickListener {
    fun onImageSelected(imageItem: ImageItem)
}
