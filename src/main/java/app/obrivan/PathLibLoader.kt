package app.obrivan

/**
 * Loads the native path library when the class is first initialized.
 */
internal abstract class PathLibLoader {
    private companion object {
        init {
            // Runs once, when the class is first initialized; if the library cannot be found or
            // loaded, UnsatisfiedLinkError is thrown here.
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
