package listeners

import com.evmerel.draweasy.datalayers.model.MediaModel

/** Told which list item was tapped, and which media item's selection changed. */
interface CategoryClickListener2 {
    fun onItemClick(position: Int)

    fun onItemSelectClick(mediaModel: MediaModel, position: Int) {}
}
