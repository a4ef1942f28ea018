/*
 * Switches the sketch activity into its loading state.
 */
package com.evmerel.draweasy.activities

internal suspend fun enableLoading(activity: SketchActivity) {
    activity.setLoading(true)
}
