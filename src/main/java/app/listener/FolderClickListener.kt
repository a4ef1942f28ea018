package app.listener

/** Told which gallery folder was tapped, by its index in the folder list. */
interface FolderClickListener {
    fun onFolderSelected(position: Int)
}
