package language

import android.content.Context
import android.content.res.Configuration
import com.common.module.storage.AppPref
import java.util.Locale

/**
 * Keeps the language the user picked (two-letter code, "en" until one is picked) and applies it to
 * a context's resources.
 */
object LanguageManager {

    fun getLanguage(): String =
        AppPref.getInstance().sharedPreferences.getString(AppPref.CURRENT_LANGUAGE, "en") ?: "en"

    /**
     * Stores the choice, which the language list highlights and the next start applies, and
     * switches this screen and the application to it.
     */
    fun setLanguage(context: Context, lanCode: String) {
        AppPref.getInstance().setValue(AppPref.CURRENT_LANGUAGE, lanCode)
        setLocale(context.applicationContext, lanCode)
        setLocale(context, lanCode)
    }

    /**
     * Updates the context's own resources and returns a context made for the language, for
     * attachBaseContext.
     */
    fun setLocale(context: Context, lanCode: String): Context {
        val locale = Locale(lanCode)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context.createConfigurationContext(config)
    }
}
