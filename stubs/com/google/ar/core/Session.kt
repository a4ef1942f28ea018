// Stand-in for ARCore (com.google.ar:core is served, but its session runs only on an AR-capable Android
// device). This session is a plain simulated device: its camera is held CAMERA_HEIGHT above a table and
// looks straight down; after about a second of scanning it reports the table as one horizontal plane,
// and its camera sees a white sheet of paper lying there. Only the members that the project and the
// SceneView stand-in call.
package com.google.ar.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.media.Image
import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.sqrt

private const val CAMERA_HEIGHT = 0.5f
private const val TAN_HALF_FOV = 0.577f // 60 degrees of vertical field of view
private const val SCAN_FRAMES = 30
private const val TABLE_WIDTH = 1.2f
private const val TABLE_DEPTH = 0.8f
private const val PAPER_WIDTH = 0.21f
private const val PAPER_DEPTH = 0.297f
private const val CAMERA_IMAGE_SIZE = 640

@Suppress("UNUSED_PARAMETER")
class Session(context: Context) {
    private val half = sqrt(0.5f)
    private val camera = Camera(Pose(floatArrayOf(0f, CAMERA_HEIGHT, 0f), floatArrayOf(-half, 0f, 0f, half)))
    private val table = Plane()
    private var frames = 0
    private var viewWidth = 1
    private var viewHeight = 1

    fun isDepthModeSupported(mode: Config.DepthMode): Boolean = mode == Config.DepthMode.DISABLED

    fun configure(config: Config) {}

    fun setDisplayGeometry(displayRotation: Int, widthPx: Int, heightPx: Int) {
        viewWidth = widthPx
        viewHeight = heightPx
    }

    fun update(): Frame {
        frames++
        return Frame(this, camera, if (frames > SCAN_FRAMES) listOf(table) else emptyList(), viewWidth, viewHeight)
    }

    fun createAnchor(pose: Pose): Anchor = Anchor(pose)

    fun close() {}

    /** What the camera sees, drawn for a view of w x h pixels: the table and the sheet of paper on it. */
    internal fun drawCameraPicture(canvas: Canvas, camera: Camera, w: Int, h: Int) {
        canvas.drawColor(Color.rgb(141, 110, 99))
        val path = Path()
        val corners = listOf(-1f to -1f, 1f to -1f, 1f to 1f, -1f to 1f)
        for ((i, c) in corners.withIndex()) {
            val p = camera.project(floatArrayOf(c.first * PAPER_WIDTH / 2, 0f, c.second * PAPER_DEPTH / 2), w, h) ?: return
            if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
        }
        path.close()
        canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE })
    }

    /** The camera image as the sensor gives it: the view's picture turned a quarter to the left. */
    internal fun cameraBitmap(camera: Camera): Bitmap {
        val scale = CAMERA_IMAGE_SIZE.toFloat() / maxOf(viewWidth, viewHeight)
        val w = (viewWidth * scale).toInt() / 2 * 2
        val h = (viewHeight * scale).toInt() / 2 * 2
        val picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        drawCameraPicture(Canvas(picture), camera, w, h)
        return Bitmap.createBitmap(picture, 0, 0, w, h, Matrix().apply { postRotate(-90f) }, false)
    }
}

class Config(@Suppress("UNUSED_PARAMETER") session: Session) {
    enum class DepthMode { DISABLED, AUTOMATIC }
    enum class InstantPlacementMode { DISABLED }
    enum class UpdateMode { LATEST_CAMERA_IMAGE }

    var depthMode = DepthMode.DISABLED
    var instantPlacementMode = InstantPlacementMode.DISABLED
    var updateMode = UpdateMode.LATEST_CAMERA_IMAGE
}

enum class TrackingState { TRACKING, PAUSED, STOPPED }

enum class TrackingFailureReason { NONE }

/** A rigid transform: translation t and rotation quaternion q (x, y, z, w). */
class Pose(private val t: FloatArray, private val q: FloatArray) {
    val translation: FloatArray get() = t.copyOf()
    val zAxis: FloatArray get() = rotate(floatArrayOf(0f, 0f, 1f))

    fun compose(rhs: Pose): Pose {
        val r = rotate(rhs.t)
        val (ax, ay, az, aw) = q
        val (bx, by, bz, bw) = rhs.q
        return Pose(
            floatArrayOf(t[0] + r[0], t[1] + r[1], t[2] + r[2]),
            floatArrayOf(
                aw * bx + ax * bw + ay * bz - az * by,
                aw * by - ax * bz + ay * bw + az * bx,
                aw * bz + ax * by - ay * bx + az * bw,
                aw * bw - ax * bx - ay * by - az * bz
            )
        )
    }

    internal fun rotate(v: FloatArray, inverse: Boolean = false): FloatArray {
        val s = if (inverse) -1f else 1f
        val x = q[0] * s
        val y = q[1] * s
        val z = q[2] * s
        val w = q[3]
        val tx = 2 * (y * v[2] - z * v[1])
        val ty = 2 * (z * v[0] - x * v[2])
        val tz = 2 * (x * v[1] - y * v[0])
        return floatArrayOf(
            v[0] + w * tx + (y * tz - z * ty),
            v[1] + w * ty + (z * tx - x * tz),
            v[2] + w * tz + (x * ty - y * tx)
        )
    }

    companion object {
        @JvmStatic
        fun makeTranslation(tx: Float, ty: Float, tz: Float): Pose = Pose(floatArrayOf(tx, ty, tz), floatArrayOf(0f, 0f, 0f, 1f))
    }
}

class Camera internal constructor(val pose: Pose) {
    val displayOrientedPose: Pose get() = pose
    val trackingState: TrackingState get() = TrackingState.TRACKING

    /** The view pixel that shows a world point, or null when the point is behind the camera. */
    internal fun project(point: FloatArray, w: Int, h: Int): PointF? {
        val c = pose.translation
        val local = pose.rotate(floatArrayOf(point[0] - c[0], point[1] - c[1], point[2] - c[2]), inverse = true)
        if (local[2] >= 0f) return null
        val tanX = TAN_HALF_FOV * w / h
        return PointF(w / 2f * (1 + local[0] / -local[2] / tanX), h / 2f * (1 - local[1] / -local[2] / TAN_HALF_FOV))
    }

    /** Direction in the world of the ray through a view pixel. */
    internal fun ray(x: Float, y: Float, w: Int, h: Int): FloatArray =
        pose.rotate(floatArrayOf((2 * x / w - 1) * TAN_HALF_FOV * w / h, (1 - 2 * y / h) * TAN_HALF_FOV, -1f))
}

class Plane internal constructor() {
    val trackingState: TrackingState get() = TrackingState.TRACKING
    val subsumedBy: Plane? get() = null

    internal fun contains(x: Float, z: Float) = abs(x) <= TABLE_WIDTH / 2 && abs(z) <= TABLE_DEPTH / 2
}

class HitResult internal constructor(val hitPose: Pose)

class Anchor internal constructor(val pose: Pose) {
    var trackingState = TrackingState.TRACKING
        private set

    fun detach() {
        trackingState = TrackingState.STOPPED
    }
}

class Frame internal constructor(
    private val session: Session,
    val camera: Camera,
    private val planes: List<Plane>,
    private val viewWidth: Int,
    private val viewHeight: Int,
) {
    fun <T> getUpdatedTrackables(filterType: Class<T>): Collection<T> = planes.filterIsInstance(filterType)

    /** Hits on the detected table along the ray through the view pixel (x, y). */
    fun hitTest(xPx: Float, yPx: Float): List<HitResult> {
        val table = planes.firstOrNull() ?: return emptyList()
        val origin = camera.pose.translation
        val dir = camera.ray(xPx, yPx, viewWidth, viewHeight)
        if (dir[1] >= 0f) return emptyList()
        val t = -origin[1] / dir[1]
        val x = origin[0] + t * dir[0]
        val z = origin[2] + t * dir[2]
        return if (table.contains(x, z)) listOf(HitResult(Pose.makeTranslation(x, 0f, z))) else emptyList()
    }

    /** The camera image in YUV_420_888 (three planes, pixel stride 1). */
    fun acquireCameraImage(): Image {
        val bitmap = session.cameraBitmap(camera)
        val w = bitmap.width
        val h = bitmap.height
        val argb = IntArray(w * h)
        bitmap.getPixels(argb, 0, w, 0, 0, w, h)
        val y = ByteBuffer.allocate(w * h)
        val u = ByteBuffer.allocate(w * h / 4)
        val v = ByteBuffer.allocate(w * h / 4)
        for (row in 0 until h) for (col in 0 until w) {
            val p = argb[row * w + col]
            val r = (p shr 16) and 0xff
            val g = (p shr 8) and 0xff
            val b = p and 0xff
            y.put((0.299 * r + 0.587 * g + 0.114 * b).toInt().coerceIn(0, 255).toByte())
            if (row % 2 == 0 && col % 2 == 0) {
                u.put((-0.169 * r - 0.331 * g + 0.5 * b + 128).toInt().coerceIn(0, 255).toByte())
                v.put((0.5 * r - 0.419 * g - 0.081 * b + 128).toInt().coerceIn(0, 255).toByte())
            }
        }
        return CameraImage(w, h, arrayOf(BufferPlane(y, w), BufferPlane(u, w / 2), BufferPlane(v, w / 2)))
    }
}

private class BufferPlane(private val buffer: ByteBuffer, private val rowStride: Int) : Image.Plane() {
    override fun getRowStride() = rowStride
    override fun getPixelStride() = 1
    override fun getBuffer(): ByteBuffer = buffer.apply { rewind() }
}

private class CameraImage(private val w: Int, private val h: Int, private val planes: Array<Image.Plane>) : Image() {
    private val time = System.nanoTime()
    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = w
    override fun getHeight() = h
    override fun getTimestamp() = time
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes() = planes
    override fun close() {}
}
