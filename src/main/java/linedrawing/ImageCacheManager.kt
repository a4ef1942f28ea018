package linedrawing

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

/**
 * The line-drawing engine: turns a photo into dark lines on white paper with plain pixel math.
 * Grey levels are dodged by their blurred negative, so flat areas of any brightness turn white
 * and only the places where the brightness changes stay dark; a curve then deepens those strokes
 * and clears the faint rest. Work happens on local arrays, so it is safe on any background
 * thread. The one instance keeps the last drawing, so asking again for the same picture costs
 * nothing; onAppStopped lets it go.
 */
class ImageCacheManager private constructor() {
    private var lastInput: Bitmap? = null
    private var lastResult: Bitmap? = null

    /**
     * Returns a new opaque ARGB_8888 bitmap (at most MAX_SIDE on its longer side); the input is
     * only read. Fails for an empty or recycled bitmap.
     */
    fun toLineDrawing(bitmap: Bitmap): Result<Bitmap> = runCatching {
        synchronized(this) { lastResult?.takeIf { lastInput === bitmap } }
            ?: draw(bitmap).also { synchronized(this) { lastInput = bitmap; lastResult = it } }
    }

    fun processBitmap(bitmap: Bitmap): Result<Bitmap> = toLineDrawing(bitmap)

    private fun release() = synchronized(this) {
        lastInput = null
        lastResult = null
    }

    private fun draw(bitmap: Bitmap): Bitmap {
        require(!bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0) { "No picture to draw" }
        val scale = MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        val src = if (scale < 1f) Bitmap.createScaledBitmap(
            bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true
        ) else bitmap
        val w = src.width
        val h = src.height
        val gray = grayLevels(src)
        // The blur radius sets how far from a change the stroke reaches, so how thick it is.
        val negative = boxBlur(IntArray(gray.size) { 255 - gray[it] }, w, h, maxOf(3, maxOf(w, h) / 100))
        val out = IntArray(gray.size) {
            val dodge = if (negative[it] >= 255) 255 else minOf(255, gray[it] * 255 / (255 - negative[it]))
            val v = if (dodge >= PAPER) 255 else dodge * dodge / 255 * dodge / 255
            Color.rgb(v, v, v)
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(out, 0, w, 0, 0, w, h) }
    }

    companion object {
        private const val MAX_SIDE = 1024
        // Dodged values from here up are paper.
        private const val PAPER = 240

        @Volatile
        private var instance: ImageCacheManager? = null

        @JvmStatic
        fun getInstance(application: Application): ImageCacheManager? = create(application)

        @JvmStatic
        fun create(context: Context): ImageCacheManager? =
            instance ?: synchronized(this) { instance ?: ImageCacheManager().also { instance = it } }

        /** The app went to the background: the kept drawing is dropped. */
        @JvmStatic
        fun onAppStopped() {
            instance?.release()
        }
    }
}

/** Luminance 0..255 of each pixel; transparent parts count as white paper. */
internal fun grayLevels(bitmap: Bitmap): IntArray {
    val w = bitmap.width
    val px = IntArray(w * bitmap.height)
    bitmap.getPixels(px, 0, w, 0, 0, w, bitmap.height)
    for (i in px.indices) {
        val c = px[i]
        val lum = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000
        px[i] = 255 - Color.alpha(c) * (255 - lum) / 255
    }
    return px
}

/** Separable box blur of grey levels, edges clamped; returns a new array. */
internal fun boxBlur(src: IntArray, w: Int, h: Int, radius: Int): IntArray {
    val tmp = IntArray(src.size)
    val out = IntArray(src.size)
    val span = 2 * radius + 1
    for (y in 0 until h) {
        var sum = 0
        for (k in -radius..radius) sum += src[y * w + k.coerceIn(0, w - 1)]
        for (x in 0 until w) {
            tmp[y * w + x] = sum / span
            sum += src[y * w + (x + radius + 1).coerceAtMost(w - 1)] - src[y * w + (x - radius).coerceAtLeast(0)]
        }
    }
    for (x in 0 until w) {
        var sum = 0
        for (k in -radius..radius) sum += tmp[k.coerceIn(0, h - 1) * w + x]
        for (y in 0 until h) {
            out[y * w + x] = sum / span
            sum += tmp[(y + radius + 1).coerceAtMost(h - 1) * w + x] - tmp[(y - radius).coerceAtLeast(0) * w + x]
        }
    }
    return out
}
