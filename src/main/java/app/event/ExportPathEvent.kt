package app.event

/** An export result carried by LiveData: its content is handed out once, then null, so a redelivery does nothing. */
class ExportPathEvent(private val content: String) {

    private var handled = false

    fun getContent(): String? {
        if (handled) return null
        handled = true
        return content
    }
}
