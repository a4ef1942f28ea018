package logging

import android.util.Log

/**
 * Debug and info logging under a tag.
 */
object DebugLog {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun logi(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
