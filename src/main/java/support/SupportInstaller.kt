package support

import android.content.Context

object SupportInstaller {
    /**
     * Called first in BaseApplication.onCreate. On API 21 and later the runtime has already
     * installed all of the app's code, so there is nothing left to install.
     */
    @JvmStatic
    fun install(context: Context) {
    }
}
