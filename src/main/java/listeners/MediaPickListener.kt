package listeners

/** Told when a saved photo or video is picked in My Sketches. */
interface MediaPickListener {
    fun onMediaPicked(path: String, isVideo: Boolean, position: Int)
}
