package support

import android.app.Application

/**
 * The application base class. The app's minimum API (24) loads every dex file itself, so nothing
 * beyond android.app.Application is needed here.
 */
open class SupportApplication : Application()
