package listeners

/** Told when a screen's start-up check (the purchase state) has finished. */
interface CompletionListener {
    fun onComplete()
}
