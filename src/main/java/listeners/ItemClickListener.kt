package listeners

import com.evmerel.draweasy.datalayers.model.MediaModel

/** Told which list item was tapped, and which media item's selection changed. */
interface ItemClickListener {
    fun onItemClick(position: Int)

    fun onItemSelectClick(mediaModel: MediaModel, position: Int) {}
}
