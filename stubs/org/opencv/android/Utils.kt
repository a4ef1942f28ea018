// Stand-in for OpenCV's Android helper org.opencv.android.Utils (Android SDK of OpenCV only): the one
// conversion the project calls, written on the served org.openpnp:opencv Mat.
package org.opencv.android

import android.graphics.Bitmap
import org.opencv.core.CvType
import org.opencv.core.Mat

object Utils {
    /** Fills mat with the bitmap as 8-bit RGBA (CV_8UC4), rows top to bottom. */
    @JvmStatic
    fun bitmapToMat(bmp: Bitmap, mat: Mat) {
        val w = bmp.width
        val h = bmp.height
        val pixels = IntArray(w * h)
        bmp.getPixels(pixels, 0, w, 0, 0, w, h)
        val bytes = ByteArray(w * h * 4)
        for (i in pixels.indices) {
            val p = pixels[i]
            bytes[i * 4] = (p shr 16).toByte()
            bytes[i * 4 + 1] = (p shr 8).toByte()
            bytes[i * 4 + 2] = p.toByte()
            bytes[i * 4 + 3] = (p ushr 24).toByte()
        }
        mat.create(h, w, CvType.CV_8UC4)
        mat.put(0, 0, bytes)
    }
}
