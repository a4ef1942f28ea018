// Stand-in for SceneView's ARSceneView (io.github.sceneview:arsceneview, not served; a renderer on
// ARCore and Filament). A SurfaceView that, while its lifecycle is resumed, runs the ARCore stand-in's
// simulated device: every frame it updates the session, hands the frame to onSessionUpdated and draws
// the camera picture with the placed image nodes on it. Only the members that the project calls.
package io.github.sceneview.ar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.filament.Engine
import com.google.ar.core.Camera
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.Pose
import com.google.ar.core.Session
import com.google.ar.core.TrackingFailureReason
import com.google.ar.core.TrackingState
import io.github.sceneview.ar.node.AnchorNode
import io.github.sceneview.collision.HitResult
import io.github.sceneview.loaders.MaterialLoader
import io.github.sceneview.node.ImageNode
import io.github.sceneview.node.Node

open class ARSceneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs) {

    val engine = Engine()
    val materialLoader = MaterialLoader()
    val planeRenderer = PlaneRenderer()
    var session: Session? = null
        private set
    var frame: Frame? = null
        private set
    var onSessionUpdated: ((Session, Frame) -> Unit)? = null
    var onTrackingFailureChanged: ((TrackingFailureReason?) -> Unit)? = null
    var onTouchEvent: ((MotionEvent, HitResult?) -> Boolean)? = null

    var lifecycle: Lifecycle? = null
        set(value) {
            field?.removeObserver(lifecycleObserver)
            field = value
            value?.addObserver(lifecycleObserver)
        }

    private var sessionConfiguration: ((Session, Config) -> Unit)? = null
    private val childNodes = mutableListOf<Node>()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> resume()
            Lifecycle.Event.ON_PAUSE -> removeCallbacks(frameLoop)
            Lifecycle.Event.ON_DESTROY -> destroy()
            else -> Unit
        }
    }
    private val frameLoop = object : Runnable {
        override fun run() {
            val s = session ?: return
            if (width > 0 && height > 0) s.setDisplayGeometry(0, width, height)
            val f = s.update()
            frame = f
            onSessionUpdated?.invoke(s, f)
            invalidate()
            drawOnWindowSurface()
            postDelayed(this, 33)
        }
    }

    // Where the window gives the view no valid surface (no display, as under Robolectric), the simulated
    // device's surface stands in: valid while the view is attached, so that code that checks
    // holder.surface goes on to copy the view's pixels.
    private val deviceSurface = object : Surface() {
        override fun isValid() = isAttachedToWindow
    }
    private val deviceHolder: SurfaceHolder by lazy {
        val base = super.getHolder()
        object : SurfaceHolder by base {
            override fun getSurface(): Surface = base.surface?.takeIf { it.isValid } ?: deviceSurface
        }
    }

    init {
        setWillNotDraw(false)
    }

    override fun getHolder(): SurfaceHolder = deviceHolder

    fun configureSession(configuration: (Session, Config) -> Unit) {
        sessionConfiguration = configuration
    }

    fun addChildNode(node: Node) {
        childNodes.add(node)
        invalidate()
    }

    fun removeChildNode(node: Node) {
        childNodes.remove(node)
        invalidate()
    }

    /** Stops the device and drops the session and the nodes; calling it again does nothing more. */
    fun destroy() {
        removeCallbacks(frameLoop)
        lifecycle = null
        session?.close()
        session = null
        frame = null
        childNodes.clear()
    }

    private fun resume() {
        if (session == null) {
            val s = Session(context)
            val config = Config(s)
            sessionConfiguration?.invoke(s, config)
            s.configure(config)
            session = s
        }
        removeCallbacks(frameLoop)
        post(frameLoop)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawScene(canvas)
    }

    private fun drawOnWindowSurface() {
        val surface = super.getHolder().surface?.takeIf { it.isValid } ?: return
        val canvas = surface.lockCanvas(null) ?: return
        drawScene(canvas)
        surface.unlockCanvasAndPost(canvas)
    }

    private fun drawScene(canvas: Canvas) {
        val s = session ?: return
        val camera = frame?.camera ?: return
        s.drawCameraPicture(canvas, camera, width, height)
        for ((node, matrix) in placedImages(camera)) canvas.drawBitmap(node.bitmap, matrix, paint)
    }

    /** Each image node on a tracked anchor, with the matrix that maps its bitmap onto the view. */
    private fun placedImages(camera: Camera): List<Pair<ImageNode, Matrix>> =
        childNodes.filterIsInstance<AnchorNode>().filter { it.anchor.trackingState == TrackingState.TRACKING }
            .flatMap { anchorNode ->
                anchorNode.childNodes.filterIsInstance<ImageNode>().mapNotNull { node ->
                    val p = node.position
                    val centre = anchorNode.anchor.pose.compose(Pose.makeTranslation(p.x, p.y, p.z))
                    val hx = node.size.x * node.scale.x / 2
                    val hz = node.size.z * node.scale.z / 2
                    val quad = FloatArray(8)
                    for ((i, c) in listOf(-hx to -hz, hx to -hz, hx to hz, -hx to hz).withIndex()) {
                        val corner = centre.compose(Pose.makeTranslation(c.first, 0f, c.second)).translation
                        val v = camera.project(corner, width, height) ?: return@mapNotNull null
                        quad[2 * i] = v.x
                        quad[2 * i + 1] = v.y
                    }
                    val w = node.bitmap.width.toFloat()
                    val h = node.bitmap.height.toFloat()
                    val matrix = Matrix()
                    if (matrix.setPolyToPoly(floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h), 0, quad, 0, 4)) node to matrix else null
                }
            }

    /** Hands each touch to onTouchEvent with the image node under it, topmost first, and keeps the gesture. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = onTouchEvent ?: return super.onTouchEvent(event)
        val camera = frame?.camera
        val hit = camera?.let { placedImages(it) }?.lastOrNull { (node, matrix) ->
            val inverse = Matrix()
            val point = floatArrayOf(event.x, event.y)
            matrix.invert(inverse) && point.also { inverse.mapPoints(it) }.let { (x, y) ->
                x >= 0 && y >= 0 && x <= node.bitmap.width && y <= node.bitmap.height
            }
        }
        listener(event, hit?.let { HitResult(it.first) })
        return true
    }
}

/** SceneView's renderer of detected planes; this stand-in draws none, whatever isVisible says. */
class PlaneRenderer internal constructor() {
    var isVisible = true
}
