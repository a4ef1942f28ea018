// Stand-in for OpenCV's Android loader (org.opencv.android, part of the Android SDK of OpenCV, whose
// natives only run on Android): it hands on to the served org.openpnp:opencv, which carries the same
// Java API with desktop natives, and loads its native library.
package org.opencv.android

object OpenCVLoader {
    /** True once the native library is loaded; false when it cannot be, as the real one answers. */
    @JvmStatic
    fun initLocal(): Boolean = try {
        nu.pattern.OpenCV.loadLocally()
        true
    } catch (e: Throwable) {
        false
    }
}
