/*
 * Places a bitmap from a shared cache onto a detected real surface in an ARCore scene view, and
 * lets the user photograph the camera feed. While nothing is placed, each session update requests
 * a PixelCopy of the rendered view. When the camera points at a horizontal surface, OpenCV finds
 * the largest bright, low-saturation region in that copy and draws its box on the overlay. Placing
 * hit-tests the box center, anchors an image node there and installs a pinch-to-scale touch
 * handler. Capturing converts the raw camera image to a bitmap, saves it as a JPEG and animates a
 * preview card toward the sketch button. The flags captured and pixelCopyPending control the
 * detection loop, and resetAr clears them along with the anchor to restart it.
 */
package com.evmerel.draweasy.activities

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.YuvImage
import android.media.Image
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.ar.core.Anchor
import com.google.ar.core.Config
import com.google.ar.core.Pose
import com.google.ar.core.TrackingState
import com.google.ar.core.exceptions.NotYetAvailableException
import com.google.ar.sceneform.rendering.Texture
import dev.romainguy.kotlin.math.Float3
import io.github.sceneview.ar.arcore.updatedPlanes
import io.github.sceneview.ar.node.AnchorNode
import io.github.sceneview.node.ImageNode
import io.github.sceneview.node.Node
import java.io.File
import java.io.FileOutputStream
import kotlin.math.atan2
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.databinding.ArCardBinding
import com.evmerel.draweasy.R
import listeners.CompletionListener
import app.util.AdHelper
import app.util.DrawingConstants
import app.util.FileUtils
import app.util.showExitDialog
import app.util.showNoticeDialog
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

class AugmentedRealityActivity : BillingBaseActivity(), CompletionListener,
    View.OnClickListener {
    /**
     * Image to place on the surface, loaded by loadIntentImage; placeAnchor does nothing visible
     * while it is null.
     */
    private var capturedBitmap: Bitmap? = null
    /**
     * Preview-card geometry recorded after the first layout: start values are the card's own size
     * and position, end and target values come from sketchButton.
     */
    private var startWidth: Int = 0
    private var startHeight: Int = 0
    private var endWidth: Int = 0
    private var endHeight: Int = 0
    /**
     * Move animators for the card, rebuilt on each capture so their target follows sketchButton's
     * current position.
     */
    private var animatorX: ObjectAnimator? = null
    private var animatorY: ObjectAnimator? = null

    private var initialPreviewX: Float = 0f
    private var initialPreviewY: Float = 0f
    private var parentWidth: Int = 0
    private var parentHeight: Int = 0
    private var previewX: Float = 0f
    private var previewY: Float = 0f
    private var targetX: Float = 0f
    private var targetY: Float = 0f
    /**
     * Passed to the sketch editor as the "isVideo" extra; captureFrame sets it to false.
     */
    private var isVideo: Boolean = false
    /**
     * Countdown that hides the preview card; it is cancelled and restarted on every capture, so
     * the card stays visible for 4 s after the latest capture.
     */
    private var hideTimer: CountDownTimer? = null
    /**
     * Distance between the first two pointers, so the caller must ensure two pointers are down.
     * Example: points (0,0) and (30,40) give 50.
     */
    private fun getPinchDistance(e: MotionEvent): Float {
        val dx = e.getX(1) - e.getX(0)
        val dy = e.getY(1) - e.getY(0)
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * Angle of the line from pointer 0 to pointer 1, in degrees from -180 to 180 via atan2.
     * Example: (0,0) to (10,10) gives 45.
     */
    private fun getPinchAngle(e: MotionEvent): Float {
        val dx = e.getX(1) - e.getX(0)
        val dy = e.getY(1) - e.getY(0)
        return Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()
    }

    private lateinit var binding: ArCardBinding

    /**
     * Node hit by the last ACTION_DOWN; pinch scaling applies only to this node, and it is cleared
     * when the last finger lifts.
     */
    private var selectedNode: Node? = null
    private var shouldCleanUp = true
    /**
     * True from the moment a screenshot is requested until its result is handled; it prevents
     * overlapping PixelCopy requests from successive frames.
     */
    private var pixelCopyPending = false
    private var gestureScaled = false
    /**
     * -1 means no pinch baseline yet; the scale step runs only when this is positive.
     */
    private var lastPinchDistance = -1f
    private var lastPinchAngle: Float? = null
    private var lastPosition: Float3? = null


    /**
     * Plain setters, used only by the layout listener to record the preview geometry.
     */
    private fun setInitialPreviewX(value: Float) {
        initialPreviewX = value
    }

    private fun setInitialPreviewY(value: Float) {
        initialPreviewY = value
    }

    private fun setStartWidth(value: Int) {
        startWidth = value
    }

    private fun setStartHeight(value: Int) {
        startHeight = value
    }

    private fun setParentWidth(value: Int) {
        parentWidth = value
    }

    private fun setParentHeight(value: Int) {
        parentHeight = value
    }

    private fun setPreviewX(value: Float) {
        previewX = value
    }

    private fun setPreviewY(value: Float) {
        previewY = value
    }

    private fun setTargetX(value: Float) {
        targetX = value
    }

    private fun setTargetY(value: Float) {
        targetY = value
    }

    private fun setEndWidth(value: Int) {
        endWidth = value
    }

    private fun setEndHeight(value: Int) {
        endHeight = value
    }

    private fun initAr() {
        // OpenCV must be loaded before any frame reaches detectLargestContour, which the session
        // callback below can trigger.
        OpenCVLoader.initLocal()
        preloadInterstitial()
        binding.overlay.reset()
        bindClickListeners()

        loadIntentImage()
        setupLayoutListener()

        binding.sceneView.apply {
            lifecycle = this@AugmentedRealityActivity.lifecycle
            planeRenderer.isVisible = false
            // Depth is enabled only where the device supports it. Instant placement is off, so
            // anchors come only from hit tests or the fixed fallback pose in placeAnchor.
            configureSession { session, config ->
                // Enable depth when available
                config.depthMode =
                    if (session.isDepthModeSupported(Config.DepthMode.AUTOMATIC)) Config.DepthMode.AUTOMATIC else Config.DepthMode.DISABLED
                config.instantPlacementMode = Config.InstantPlacementMode.DISABLED
                config.updateMode = Config.UpdateMode.LATEST_CAMERA_IMAGE
            }
            // Runs every session frame. Until something is placed it keeps the capture/detection
            // loop going, then updates planeDetected and reacts to anchor tracking loss.
            onSessionUpdated = { _, frame ->
                //Trigger the screenshot now automatically if we haven't captured anything yet
                if (!captured && !pixelCopyPending) {
                    // Set before the launch so later frames wait for this capture.
                    pixelCopyPending = true
                    // The coroutine only schedules the copy; captureScreenshot posts the actual
                    // PixelCopy to the view's UI thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        triggerCapture()
                    }
                }
                // Finding Planes
                val planes = frame.updatedPlanes

                val viewMat = frame.camera.displayOrientedPose.zAxis

                val onHorizontalSurface = viewMat[1] > 0.75f

                planes.forEach { plane ->
                    if (plane.trackingState == TrackingState.TRACKING && plane.subsumedBy == null) {
                        // onHorizontalSurface is the same for every plane, so if any tracked,
                        // non-subsumed plane exists, planeDetected ends up equal to
                        // onHorizontalSurface. If there is none, it keeps its previous value.
                        // return@forEach only skips to the next plane.
                        if (onHorizontalSurface) {
                            planeDetected = true
                            return@forEach
                        } else {
                            planeDetected = false
                        }
                    }
                }
                anchorNode?.anchor?.let {
                    // On tracking loss the reset button is shown and placement is hidden. PAUSED
                    // also hides the capture button, while STOPPED leaves it as is.
                    when (it.trackingState) {
                        TrackingState.TRACKING -> {
                            anchorTracking = true
                        }
                        TrackingState.PAUSED -> {
                            anchorTracking = false
                            planeDetected = false
                            binding.resetButton.visibility = View.VISIBLE
                            binding.placeButton.visibility = View.GONE
                            binding.captureButton.setVisibility(View.GONE)
                        }
                        TrackingState.STOPPED -> {
                            anchorTracking = false
                            planeDetected = false
                            binding.resetButton.visibility = View.VISIBLE
                            binding.placeButton.visibility = View.GONE
                        }
                    }
                }
            }
            onTrackingFailureChanged = { reason ->
            }
        }
    }
    /**
     * Copies the rendered scene view into a bitmap of the view's size, so detected rectangles are
     * in view pixel coordinates. This is what lets placeAnchor hit-test them directly.
     */
    private fun captureScreenshot() {
        val sceneView = binding.sceneView
        pixelCopyPending = true

        // ArSceneView uses a SurfaceView; ensure it's attached before copying
        if (!sceneView.isAttachedToWindow || !sceneView.holder.surface.isValid) {
            // Clearing the flag lets a later frame retry once the surface is ready.
            pixelCopyPending = false
            return
        }

        sceneView.post {
            val bitmap = Bitmap.createBitmap(sceneView.width, sceneView.height, Bitmap.Config.ARGB_8888)

            PixelCopy.request(
                sceneView,
                bitmap,
                { result ->
                    onPixelCopyResult(bitmap, result)
                },
                Handler(Looper.myLooper()!!)
            )
        }
    }

    /**
     * Runs on the looper that issued the copy. Every branch clears pixelCopyPending so the next
     * session frame can request another copy. Contour detection runs only while a horizontal plane
     * is detected.
     */
    private fun onPixelCopyResult(bitmap: Bitmap, result: Int) {
        if (result == PixelCopy.SUCCESS) {
            if (planeDetected) {
                detectLargestContour(bitmap)
                pixelCopyPending = false
            } else {
                runOnUiThread {
                    // Hide the detection overlay
                    hideCaptureOverlay()
                }
                pixelCopyPending = false
            }
        } else {
            pixelCopyPending = false
        }
    }

    private fun hideCaptureOverlay() {
        binding.overlay.reset()
        binding.placeButton.visibility = View.GONE
    }

    /**
     * Photographs the raw camera image rather than the rendered scene, so the placed image does
     * not appear in the saved photo. If ARCore has no image for this frame, it shows a toast
     * instead.
     */
    private fun captureFrame() {
        val sceneView = binding.sceneView
        try {

            val frame = sceneView.frame
            val cameraImage = frame?.acquireCameraImage()
            if (cameraImage != null) {
                var cameraBitmap = convertImageToBitmap(cameraImage)
                // The camera image is closed right after conversion because ARCore images come
                // from a limited pool.
                cameraImage.close()
                // Rotated a quarter turn, so width and height swap: 640x480 becomes 480x640.
                cameraBitmap = cameraBitmap.rotateBitmap(90F)
                isVideo = false
                hideTimer?.cancel()
                startHideTimer()
                binding.card.visibility = View.VISIBLE
                binding.capturedImage.setImageBitmap(cameraBitmap)
                // The animator set is rebuilt before starting so the card animates from its
                // laid-out position toward sketchButton's current position.
                setupPreviewAnimation()
                animatorSet.start()
                saveImage(this, cameraBitmap)
            }
        } catch (e: NotYetAvailableException) {
            val errorMessage = getString(R.string.cameraImageNotAvailable)
            showToast(errorMessage, true)
        }

    }

    /**
     * Replaces any earlier placement. It first removes the old node and detaches both anchors, so
     * only one image is ever anchored.
     */
    private fun placeAnchor(result: Rect) {
        anchorNode?.let {
            binding.sceneView.removeChildNode(it)
            it.anchor.detach()
        }
        anchorNode = null
        anchor?.detach()
        anchor = null

        val frame = binding.sceneView.frame
        if (frame == null || frame.camera.trackingState != TrackingState.TRACKING) {
            return
        }
        val session = binding.sceneView.session
        if (session == null) return

        // Hit-tests the center of the detected box in view pixels. Example: a box at x=100, y=200,
        // 300x100 is tested at (250, 250).
        val hits = frame.hitTest(
            result.x + result.width / 2f, result.y + result.height / 2f
        )
        val hit = hits.firstOrNull()
        // With no hit, the anchor falls back to a pose 1 m along the camera's negative z axis,
        // which ARCore treats as straight ahead.
        val localAnchor =
            session.createAnchor(hit?.hitPose ?: frame.camera.pose.compose(Pose.makeTranslation(0f, 0f, -1f)))
        anchor = localAnchor

        val bmp = capturedBitmap
        if (bmp != null) {
            Texture.builder().setSource(bmp).build(binding.sceneView.engine).thenAccept { texture ->
                if (anchorNode == null) {
                    frame.updatedPlanes?.let {
                        var width = 0.15f
                        // Height keeps the bitmap's aspect ratio at a width of 0.15: an 800x400
                        // bitmap gives 0.15 / 2 = 0.075.
                        var height = width / (bmp.width / bmp.height.toFloat())
                        val node = ImageNode(binding.sceneView.materialLoader, bitmap = bmp, size = Float3(width, 0.0001f, height)).apply {
                            position = Float3(0.0f, 0.0f, 0.0f)
                        }
                        anchorNode = AnchorNode(binding.sceneView.engine, localAnchor).apply {
                            isEditable = true
                            addChildNode(node)
                        }.also { binding.sceneView.addChildNode(it) }
                    }
                }

                // Installed only after the texture is built, so gestures work only once an image
                // has been placed. The handler returns false for every event.
                binding.sceneView.onTouchEvent = { event, hitResult ->
                    when (event.actionMasked) {
                        MotionEvent.ACTION_POINTER_DOWN -> {
                            if (event.pointerCount == 2) {
                                lastPinchDistance = getPinchDistance(event)
                                lastPinchAngle = getPinchAngle(event)
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (event.pointerCount == 2) {
                                val newDistance = getPinchDistance(event)
                                if (lastPinchDistance > 0f && newDistance > 0f) {
                                    // Scales incrementally against the previous move. Example:
                                    // fingers moving from 100 px to 120 px apart multiply the
                                    // scale by 1.2 on all three axes.
                                    val scaleFactor = newDistance / lastPinchDistance
                                    selectedNode?.apply {
                                        val currentScale = scale
                                        scale = Float3(
                                            x = currentScale.x * scaleFactor,
                                            y = currentScale.y * scaleFactor,
                                            z = currentScale.z * scaleFactor
                                        )
                                        gestureScaled = true
                                    }
                                    lastPinchDistance = newDistance
                                }
                            }
                        }
                        MotionEvent.ACTION_POINTER_UP,
                        MotionEvent.ACTION_UP -> {
                            // For UP events pointerCount still includes the lifting finger. So a
                            // count of 2 ends a pinch but keeps the selection, and a count of 1
                            // means the last finger left.
                            if (event.pointerCount <= 2) {
                                lastPinchDistance = -1f
                                lastPinchAngle = null
                                lastPosition = null
                            }
                            if (event.pointerCount == 1) {
                                selectedNode = null
                                gestureScaled = false
                            }
                        }
                        MotionEvent.ACTION_DOWN -> {
                            if (hitResult?.node != null) {
                                selectedNode = hitResult.node
                                gestureScaled = false
                                lastPinchAngle = null
                            }
                        }
                        else -> Unit
                    }
                    false
                }
                binding.overlay.reset()
                // Setting captured stops the session callback from requesting further screenshots.
                captured = true
            }.exceptionally { e ->
                e.printStackTrace()
                null
            }
        }
    }


    /**
     * captured is true once the user places the image and false again after resetAr; while false,
     * every frame requests a detection screenshot.
     */
    private var captured = false
    private var pending = false
    private var planeDetected = false
    private var anchorTracking = false
    private var anchorNode: AnchorNode? = null
    private var anchor: Anchor? = null
    /**
     * Latest detected box in view pixels, kept for when the user places the image.
     */
    private var detectedRect: Rect? = null
    /**
     * Size of the last analysed screenshot, set by detectLargestContour.
     */
    private var bitmapWidth = 1f
    private var bitmapHeight = 1f
    /**
     * Scope for loading the intent image off the main thread; it is separate from lifecycleScope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var animatorSet = AnimatorSet()

    // ---------- Lifecycle ----------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ArCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayCutOutInsets(binding.root)
        initAr()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the scene view with the activity; navigateHomeOrConfirm also destroys it before
        // leaving.
        binding.sceneView.destroy()
    }

    // ---------- UI ----------
    private fun loadIntentImage() {
        // Only the "imageTypeBitmap" type loads anything. For any other value, capturedBitmap
        // stays null and the activity stays open.
        when (intent?.getStringExtra("imageType")) {
            "imageTypeBitmap" -> {
                progressDialog = this@AugmentedRealityActivity.showNoticeDialog()
                // The cached bitmap is read on the IO dispatcher and the cache is cleared
                // afterwards, so the hand-over works once.
                scope.launch {
                    val cachedBitmap = DrawingConstants.cachedBitmap
                    if (cachedBitmap != null) {
                        try {
                            capturedBitmap = Bitmap.createScaledBitmap(
                                cachedBitmap,
                                cachedBitmap.width,
                                cachedBitmap.height,
                                true
                            )
                        } catch (e: Exception) {
                        }
                    }
                    DrawingConstants.cachedBitmap = null
                    withContext(Dispatchers.Main) {
                        progressDialog?.dismiss()
                        // A missing bitmap or one with zero width or height ends the activity
                        // after a toast.
                        if (capturedBitmap == null || capturedBitmap!!.width <= 0 || capturedBitmap!!.height <= 0) {
                            val errorMessage = getString(R.string.imageLoadFailed)
                            showToast(errorMessage, true)
                            finish()
                        }
                    }
                }
            }
        }
    }

    private var progressDialog: Dialog? = null

    override fun onClick(v: View?) {
        // Dispatches by view id.
        when (v?.id) {
            R.id.arCardTextFirst -> {
                // captured is set before placeAnchor so that frames stop requesting screenshots
                // during placement. Nothing is anchored if no box has been detected yet.
                captured = true
                binding.overlay.visibility = View.GONE
                binding.placeButton.visibility = View.GONE
                detectedRect?.let { placeAnchor(it) }
                binding.resetButton.visibility = View.VISIBLE
                binding.captureButton.setVisibility(View.VISIBLE)
            }

            R.id.arCardTextSecond -> resetAr()
            R.id.imageFirst -> onBackPressedDispatcher.onBackPressed()
            R.id.arCardTextThird -> captureFrame()
            R.id.arCardImageThird -> {
                // The editor opens only while the preview card is visible, meaning within 4 s of
                // the last capture.
                if (binding.card.visibility == View.VISIBLE) {
                    openSketchEditor()
                }
            }
        }
    }

    /**
     * Asks for confirmation only after placement, while the capture button shows. Either way it
     * destroys the scene view and clears the task to return to MainActivity. It returns false on
     * both paths.
     */
    private fun navigateHomeOrConfirm(): Boolean {
        if (captured && binding.captureButton.visibility == View.VISIBLE) {
            showExitDialog(getString(R.string.exitConfirmation)) {
                binding.sceneView.destroy()
                launchActivity(Intent(this, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
                // shouldCleanUp is false once the sketch editor has been opened, which skips the
                // interstitial.
                if (shouldCleanUp) AdHelper.showInterstitialAd(this)
            }
            return false
        }
        binding.sceneView.destroy()
        launchActivity(Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
        if (shouldCleanUp) AdHelper.showInterstitialAd(this)
        return false
    }

    override fun getLayoutResId(): Int? = null
    override fun shouldFinishOnBack(): Boolean = navigateHomeOrConfirm()

    override fun getCompletionCallback(): CompletionListener = this

    /**
     * Loads the next interstitial on completion.
     */
    override fun onComplete() {
        preloadInterstitial()
    }


    private fun preloadInterstitial() {
        AdHelper.loadInterstitialAd(this, this::class.java.simpleName)
    }
    private val sketchEditorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSketchEditorResult(result)
        }
    private fun onSketchEditorResult(result: ActivityResult) {
        isShowSplashScreen = false
    }

    private fun openSketchEditor() {
        val intent = Intent(this, MySketchActivity::class.java)
        intent.putExtra("isComeFromHome", false)
        intent.putExtra("isVideo", isVideo)
        sketchEditorLauncher.launch(intent)
        // Marks that the editor was opened so leaving this screen later skips the interstitial.
        shouldCleanUp = false
    }

    // ---------- OpenCV detection ----------
    private fun detectLargestContour(bitmap: Bitmap) {
        bitmapWidth = bitmap.width.toFloat()
        bitmapHeight = bitmap.height.toFloat()

        val src = Mat().apply { Utils.bitmapToMat(bitmap, this) }
        val hsv = Mat().apply { Imgproc.cvtColor(src, this, Imgproc.COLOR_RGB2HSV) }

        val lower = Scalar(0.0, 0.0, 200.0)
        val upper = Scalar(180.0, 30.0, 255.0)

        val mask = Mat().apply { Core.inRange(hsv, lower, upper, this) }
        val kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(7.0, 7.0))
        Imgproc.morphologyEx(mask, mask, Imgproc.MORPH_CLOSE, kernel)

        val alpha = mutableListOf<Mat>()
        // Utils.bitmapToMat yields four RGBA channels, so alpha[3] is the alpha channel. Only
        // pixels with alpha above 100 survive the AND with the colour mask.
        Core.split(src, alpha)
        val bin = Mat().apply { Imgproc.threshold(alpha[3], this, 100.0, 255.0, Imgproc.THRESH_BINARY) }
        Core.bitwise_and(mask, bin, mask)

        val contours = mutableListOf<MatOfPoint>()
        val hierarchy = Mat()
        // RETR_EXTERNAL keeps outer outlines only, so holes inside a region do not count as
        // separate regions.
        Imgproc.findContours(mask, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE)

        // Keeps the contour with the largest area. Example: areas 120, 5000 and 300 pick the 5000
        // one. With no contours, nothing is updated and the previous box stays.
        var largest: MatOfPoint? = null
        var maxArea = 0.0
        for (c in contours) {
            val area = Imgproc.contourArea(c)
            if (largest == null || area > maxArea) {
                largest = c
                maxArea = area
            }
        }

        val rect = largest?.let { Imgproc.boundingRect(it) }
        // Each frame's native matrices are freed here, not left for the garbage collector.
        (listOf(src, hsv, mask, kernel, bin, hierarchy) + alpha + contours).forEach { it.release() }
        if (rect != null) {
            detectedRect = rect
            runOnUiThread {
                updateDetectionOverlay(rect)
            }
        }
    }

    private fun updateDetectionOverlay(rect: Rect) {
        // The place button is offered only before placement. After placement, the overlay box
        // still moves but the button is not shown again.
        if (!captured) {
            binding.placeButton.visibility = View.VISIBLE
            binding.middleContainer.visibility = View.GONE
        }
        binding.overlay.setRect(rect.x.toFloat(), rect.y.toFloat(), rect.width.toFloat(), rect.height.toFloat())
    }

    // ---------- Reset ----------
    private fun resetAr() {
        anchorTracking = false

        anchorNode?.let {
            binding.sceneView.removeChildNode(it)
            it.anchor.detach()
        }
        anchorNode = null
        anchor?.detach()
        anchor = null
        binding.overlay.reset()
        binding.overlay.visibility = View.VISIBLE
        captured = false
        pending = false
        detectedRect = null
        pixelCopyPending = false
        binding.placeButton.visibility = View.GONE
        binding.resetButton.visibility = View.GONE
        binding.captureButton.setVisibility(View.GONE)
        binding.middleContainer.visibility = View.VISIBLE
    }

    /**
     * Bitmap.createBitmap with the rotation matrix returns a new bitmap sized to the rotated
     * bounds. Filtering is on to smooth the result.
     */
    private fun Bitmap.rotateBitmap(degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }

    /**
     * Save an image to the photo directory and return the file path, or null when the write fails.
     */
    private fun saveImage(context: Context, bitmap: Bitmap): String? {
        val dir = FileUtils.getPhotoDir(context)
        // The millisecond timestamp gives each capture a separate file name.
        val file = File(dir, "photo_${System.currentTimeMillis()}.jpg")
        try {
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
        } catch (e: Exception) {
            // A failed write removes the partial file so no broken JPEG is left in the photo
            // directory.
            file.delete()
            showToast(getString(R.string.save_failed), true)
            return null
        }
        // Registers the file with the media scanner so other apps can find it.
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
        return file.path
    }

    /**
     * Waits for the first layout so card and button sizes are non-zero. The listener removes
     * itself, so the geometry is recorded once.
     */
    private fun setupLayoutListener() {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                setInitialPreviewX(binding.card.x)
                setInitialPreviewY(binding.card.y)
                setParentWidth(binding.card.width)
                setParentHeight(binding.card.height)

                setPreviewX(binding.card.x)
                setPreviewY(binding.card.y)
                setStartWidth(binding.card.width)
                setStartHeight(binding.card.height)
                setTargetX(binding.sketchButton.x)
                setTargetY(binding.sketchButton.y)
                setEndWidth(binding.sketchButton.width)
                setEndHeight(binding.sketchButton.height)

                animatorX = ObjectAnimator.ofFloat(binding.card, View.X, previewX, targetX)
                animatorY = ObjectAnimator.ofFloat(binding.card, View.Y, previewY, targetY)

                prepareAnimations()
            }
        })
    }

    /**
     * Adds to the current animatorSet, so it must be called on a fresh set. setupPreviewAnimation
     * replaces the set first to avoid adding a second copy of the animators.
     */
    private fun preparePreviewAnimation() {
        val widthAnimator = ValueAnimator.ofInt(startWidth, endWidth)
        val heightAnimator = ValueAnimator.ofInt(startHeight, endHeight)

        widthAnimator.addUpdateListener { updateWidthAnimation(it) }
        heightAnimator.addUpdateListener { updateHeightAnimation(it) }

        animatorSet.playTogether(animatorX, animatorY, widthAnimator, heightAnimator)

        // All four animators run together for 300 ms, moving and shrinking the card to
        // sketchButton's size.
        animatorSet.duration = 300
    }

    private fun prepareAnimations() {
        preparePreviewAnimation()
    }

    private fun triggerCapture() {
        captureScreenshot()
    }

    /**
     * Width and height are applied through layoutParams, so each animation frame triggers a
     * relayout of the card.
     */
    private fun updateWidthAnimation(animation: ValueAnimator) {
        val layoutParams = binding.card.layoutParams
        layoutParams.width = animation.animatedValue as Int
        binding.card.layoutParams = layoutParams
    }

    private fun updateHeightAnimation(animation: ValueAnimator) {
        val layoutParams = binding.card.layoutParams
        layoutParams.height = animation.animatedValue as Int
        binding.card.layoutParams = layoutParams
    }

    private fun bindClickListeners() {
        binding.placeButton.setOnClickListener(this)
        binding.resetButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.captureButton.setOnClickListener(this)
        binding.sketchButton.setOnClickListener(this)
    }

    private fun startHideTimer() {
        // Hides the preview after 4 s; ticks are ignored. INVISIBLE keeps its layout space, and
        // sketchButton opens the editor only while the preview is VISIBLE.
        hideTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                binding.card.visibility = View.INVISIBLE
            }
        }.start()
    }

    /**
     * Re-reads the target so the animation follows sketchButton's current position. The start
     * point previewX/previewY stays at the card's first laid-out position, so each capture
     * restarts from there.
     */
    private fun setupPreviewAnimation() {
        targetX = binding.sketchButton.x
        targetY = binding.sketchButton.y
        endWidth = binding.sketchButton.width
        endHeight = binding.sketchButton.height

        animatorSet.cancel()
        animatorSet = AnimatorSet()

        animatorX = ObjectAnimator.ofFloat(binding.card, View.X, previewX, targetX)
        animatorY = ObjectAnimator.ofFloat(binding.card, View.Y, previewY, targetY)

        preparePreviewAnimation()
    }

    /**
     * Builds NV21 data, which is the full Y plane followed by interleaved V,U bytes at half
     * resolution. It then round-trips through JPEG at quality 100 so BitmapFactory can decode it.
     * Example: 640x480 needs 460800 bytes, 307200 for Y and 153600 for 320x240 V,U pairs.
     */
    private fun convertImageToBitmap(image: Image): Bitmap {
        val width = image.width
        val height = image.height
        val yPlane = image.planes[0]
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        val yRowStride = yPlane.rowStride
        val uvRowStride = uPlane.rowStride
        val uvPixelStride = uPlane.pixelStride
        val nv21 = ByteArray(width * height * 3 / 2)
        val yBuffer = yPlane.buffer
        var pos = 0
        for (row in 0 until height) {
            // Copying row by row skips any row-stride padding beyond width.
            yBuffer.position(row * yRowStride)
            yBuffer.get(nv21, pos, width)
            pos += width
        }
        val uBuffer = uPlane.buffer
        val vBuffer = vPlane.buffer
        val uvHeight = height / 2
        val uvWidth = width / 2
        for (row in 0 until uvHeight) {
            for (col in 0 until uvWidth) {
                // V and U are read with their own pixel and row strides, so the loop handles both
                // packed and planar chroma layouts.
                val vuPos = col * vPlane.pixelStride + row * vPlane.rowStride
                nv21[pos++] = vBuffer.get(vuPos)
                nv21[pos++] = uBuffer.get(row * uvRowStride + col * uvPixelStride)
            }
        }
        val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        val out = java.io.ByteArrayOutputStream()
        yuvImage.compressToJpeg(android.graphics.Rect(0, 0, width, height), 100, out)
        val jpeg = out.toByteArray()
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
    }
}
