/*
 * Keeps app settings in one private SharedPreferences file and holds one shared AppPref in the
 * companion object. Call initialize before getInstance, because getInstance casts the stored
 * instance and throws while it is still null. Reads choose a typed getter from the reified type T.
 * Writes choose a putter from the value's runtime type and store any other type as its toString.
 * The companion also holds the key strings that callers pass to these methods.
 */
package com.common.module.storage

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

class AppPref(context: Context) {

    /**
     * Public var, so reassigning it sends every later read and write in this class to a different
     * preferences object.
     */
    var sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Removes every key in this file; apply commits in the background, so the call returns before
     * the disk write ends.
     */
    private fun clearAppData() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Runs all puts in the block on one editor and applies them together in a single commit.
     */
    private fun edit(block: SharedPreferences.Editor.() -> Unit) {
        val editor = sharedPreferences.edit()
        editor.block()
        editor.apply()
    }

    /**
     * Member extension: it can be called only where an AppPref is the receiver in scope, and it
     * uses the same type dispatch as getValue, but on any SharedPreferences.
     */
    inline fun <reified T : Any> SharedPreferences.get(
        key: String,
        defaultValue: T
    ): T {

        // The choice of getter follows T, so get("TOTAL_COIN", 5) infers Int, calls getInt(key, 5)
        // and returns 5 when the key is absent.
        return when (T::class) {
            String::class -> getString(
                key,
                defaultValue as? String ?: ""
            ) as T

            Int::class -> getInt(key, defaultValue as? Int ?: 0) as T
            Boolean::class -> getBoolean(
                key,
                defaultValue as? Boolean ?: false
            ) as T

            Float::class -> getFloat(
                key,
                defaultValue as? Float ?: 0f
            ) as T

            Long::class -> getLong(
                key,
                defaultValue as? Long ?: 0L
            ) as T

            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }


    /**
     * Example: getValue(COUNT_FOR_AD, 0) returns the stored Int or 0; a key written with a
     * different type makes the Android getter throw ClassCastException, and any T outside the five
     * listed types throws UnsupportedOperationException.
     */
    inline fun <reified T : Any> getValue(key: String, defaultValue: T): T {
        return when (T::class) {
            String::class -> sharedPreferences.getString(key, defaultValue as? String ?: "") as T
            Int::class -> sharedPreferences.getInt(key, defaultValue as? Int ?: 0) as T
            Boolean::class -> sharedPreferences.getBoolean(
                key,
                defaultValue as? Boolean ?: false
            ) as T

            Float::class -> sharedPreferences.getFloat(key, defaultValue as? Float ?: 0f) as T
            Long::class -> sharedPreferences.getLong(key, defaultValue as? Long ?: 0L) as T
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    /**
     * Each call opens and applies its own editor; an unlisted type such as a Double 1.5 is stored
     * as the string "1.5" and must be read back with a String default.
     */
    fun setValue(key: String, value: Any) {
        when (value) {
            is String -> {
                sharedPreferences.edit { putString(key, value) }
            }

            is Int -> sharedPreferences.edit { putInt(key, value) }
            is Boolean -> sharedPreferences.edit { putBoolean(key, value) }
            is Float -> sharedPreferences.edit { putFloat(key, value) }
            is Long -> sharedPreferences.edit { putLong(key, value) }
            else -> sharedPreferences.edit { putString(key, value.toString()) }
        }
    }

    companion object {

        private const val PREF_NAME = "user_data"

        /**
         * Set once by initialize and never cleared.
         */
        private var instance: AppPref? = null
        const val EEA_USER_KEY: String = "EEA_USER"
        const val REMOVE_ADS_KEY: String = "REMOVE_ADS_KEY"
        const val TOTAL_COIN: String = "TOTAL_COIN"
        const val COIN_BUY_IN_SUBSCRIPTION: String = "COIN_BUY_IN_SUBSCRIPTION"
        const val IS_PURCHASE_PENDING: String = "IS_PURCHASE_PENDING"

        const val DISCOUNT_TIMER_START_TIME: String = "DISCOUNT_TIMER_START_TIME"
        const val DISCOUNT_TIMER_ENDED: String = "DISCOUNT_TIMER_ENDED"
        const val DISCOUNT_BUTTON_X: String = "DISCOUNT_BUTTON_X"
        const val DISCOUNT_BUTTON_Y: String = "DISCOUNT_BUTTON_Y"

        const val COUNT_FOR_AD: String = "COUNT_FOR_AD"
        const val IS_DO_NOT_SHOW_ME_AGAIN: String = "IS_DO_NOT_SHOW_ME_AGAIN"

        // Languages
        const val isFirstTimeShowLanguageScreen: String = "isFirstTimeShowLanguageScreen"
        const val SELECTED_LANGUAGE: String = "SELECTED_LANGUAGE"
        const val CURRENT_LANGUAGE: String = "CURRENT_LANGUAGE"
        const val SHOW_ME_AGAIN: String = "SHOW_ME_AGAIN"

        const val isFirstTimeShowInfoScreen: String = "isFirstTimeShowInfoScreen"

        const val IS_FROM_PLAY_STORE: String = "IS_FROM_PLAY_STORE"

        const val LAST_NOTIFICATION_MESSAGE: String = "LAST_NOTIFICATION_MESSAGE"

        const val LAST_SELECTED_IMAGE: String = "LAST_SELECTED_IMAGE"
        /**
         * The stored key is camel-cased, unlike the constant's name.
         */
        const val IS_STATUS_CHANGED: String = "isStatusChanged"

        // Limited time offer feature toggle
        const val IS_SHOW_LIMITED_TIME_OFFER: Boolean = false

        @Synchronized
        fun getInstance(): AppPref {
            return instance as AppPref
        }

        /**
         * Only the first call builds the instance; later calls ignore their context. AppPref keeps
         * no reference to the context, only the preferences it returned.
         */
        fun initialize(context: Context) {
            if (instance == null) {
                instance = AppPref(context)
            }
        }
    }

}
