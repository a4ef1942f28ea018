/*
 * loadPicture reads "imageType" and, in a coroutine, fills originalBitmap, or bitmapList for a
 * lesson. processPicture then makes lineBitmap on the Default dispatcher (through engine only when
 * isShowEdge is set) and filters it with sketchOf for applyProcessedBitmap. Releasing the edge bar
 * runs applySeekBarProgress, and applyPreview filters the kept lineBitmap again without remaking
 * it. A missing picture or a failed filter goes to failed, which closes both dialogs, shows a
 * toast and finishes. Each camera snapshot becomes a bitmap for savePhoto.
 */
package com.evmerel.draweasy.activities

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import app.databinding.SketchCameraBinding
import app.util.AdHelper
import app.util.AnalyticsLogger
import app.util.DrawingConstants
import app.util.FileUtils
import app.util.SketchView
import app.util.showNoticeDialog
import com.evmerel.draweasy.R
import com.evmerel.draweasy.utils.sketchhelper.SketchFilterHelper
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import linedrawing.ImageCacheManager
import listeners.CompletionListener
import java.io.File
import java.io.FileOutputStream

/**
 * The trace screen: the camera picture with the chosen image over it as a line drawing, to copy
 * onto paper. The image comes as "imageType": a drawable id, a file path, the shared cachedBitmap
 * or a how-to-draw lesson whose steps are shown one after another (tap the drawing for the next).
 * The edge bar re-filters the drawing, the opacity bar fades it, and the capture button saves the
 * camera picture with the drawing on it where My Sketches lists photos.
 */
class SketchActivity : BillingBaseActivity(), CompletionListener {
    /**
     * Set first in onCreate, since every setup step after it reads it.
     */
    private lateinit var binding: SketchCameraBinding
    /**
     * Built in setupSketchView; the tap listener, the opacity bar and savePhoto all work on it,
     * and savePhoto reads its current drawable and alpha.
     */
    private var sketchView: SketchView? = null
    /**
     * showProgressDialog replaces it only when no dialog is showing, so at most one loading dialog
     * is open from here.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Opened in loadPicture before the picture loads, and closed once the picture shows or loading
     * fails.
     */
    private var processingDialog: Dialog? = null
    /**
     * Made on first use, which happens only when showEdge is set; a null engine leaves lines null,
     * and processPicture then fails.
     */
    private val engine by lazy { ImageCacheManager.create(this) }

    // The picture as given, its line drawing, and the how-to-draw steps.
    private var originalBitmap: Bitmap? = null
    /**
     * The unfiltered lines, kept so a new edge value can be filtered again without remaking them;
     * when showEdge is false this is the picture itself.
     */
    private var lineBitmap: Bitmap? = null
    /**
     * Filled only for imageTypeHowToDraw, one bitmap per step drawable that is a BitmapDrawable.
     */
    private val bitmapList = ArrayList<Bitmap>()
    /**
     * Wraps back to 0 after the last step.
     */
    private var currentIndex = 0

    /**
     * Cut to an Int when filtered, so 60.9 filters the same as 60.
     */
    private var edgeValue = 60f
    private var showEdge = false
    /**
     * False when the showAds extra is false or isRewardAds is true; with no extras it is true.
     */
    private var showAds = true
    private var flashOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SketchCameraBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        displayCutOutInsets(binding.rootView)
        setLightStatusBars(false)
        // All setup runs before loadPicture, so the sketch view exists and the controls are
        // already disabled when the first picture arrives.
        setupCamera()
        setupSketchView()
        setupControls()
        loadPicture()
    }

    /**
     * These accessors let the package's top-level helpers, such as showOriginalBitmap and
     * closeDialogAndShowOriginal, use this screen's views, dialogs and pictures.
     */
    fun getBinding(): SketchCameraBinding = binding
    fun getSketchView(): SketchView? = sketchView
    fun getLoadingDialog(): Dialog? = loadingDialog
    fun getProcessingDialog(): Dialog? = processingDialog
    fun getOriginalBitmap(): Bitmap? = originalBitmap
    fun getBitmapList(): List<Bitmap> = bitmapList
    fun getCurrentIndex(): Int = currentIndex
    /**
     * No range check; an index outside the list makes showFilteredResult do nothing.
     */
    fun setCurrentIndex(index: Int) { currentIndex = index }
    fun getEdgeValue(): Float = edgeValue
    /**
     * Only stores the value; it takes effect the next time sketchOf runs.
     */
    fun setEdgeValue(value: Float) { edgeValue = value }

    /** The merged picture (a drawing over its background) becomes the one to trace. */
    fun setOverlayBitmap(bitmap: Bitmap) { originalBitmap = bitmap }

    /**
     * The capture button is separate and is handled by setExportEnabled.
     */
    fun setControlsEnabled(enabled: Boolean) {
        binding.edgeSeekBar.isEnabled = enabled
        binding.opacitySeekBar.isEnabled = enabled
    }

    fun setExportEnabled(enabled: Boolean) { binding.captureButton.isEnabled = enabled }

    /** A line drawing is being made: controls wait and the loading dialog shows. */
    fun setLoading(loading: Boolean) {
        setControlsEnabled(!loading)
        // The dialog is dismissed but its reference is kept; showProgressDialog checks isShowing,
        // not null.
        if (loading) showProgressDialog() else loadingDialog?.dismiss()
    }

    fun showProgressDialog() {
        // `!= true` treats a null dialog and a hidden one alike, so a new dialog is made only when
        // none is showing.
        if (loadingDialog?.isShowing != true) loadingDialog = showNoticeDialog()
    }

    /** Makes the drawing of the current how-to-draw step. */
    fun showFilteredResult() {
        // An index outside the list returns before the assignment, so originalBitmap stays as it
        // was.
        originalBitmap = bitmapList.getOrNull(currentIndex) ?: return
        lifecycleScope.launch { processPicture() }
    }

    /** Filters the line drawing with the current values and shows it. */
    suspend fun applyPreview() {
        // A null lineBitmap gives a null sketch, and that null is still passed to
        // applyPreviewBitmap.
        val sketch = withContext(Dispatchers.Default) { lineBitmap?.let { sketchOf(it) } }
        applyPreviewBitmap(sketch, this)
    }

    /**
     * The edge value is cut to an Int and the contrast is the fixed CONTRAST; the filtered result
     * then goes through removeBackground.
     */
    private fun sketchOf(lines: Bitmap): Bitmap = SketchFilterHelper.removeBackground(
        SketchFilterHelper.applySketchFilter(
            lines, edgeValue.toInt(), CONTRAST, 0, 0
        )
    )

    private fun setupCamera() {
        // The camera view follows this activity's lifecycle, so it opens and closes with the
        // screen.
        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(object : CameraListener() {
            override fun onCameraError(exception: CameraException) {
                // The error only shows a toast; the screen stays open.
                showToast(getString(R.string.cameraError))
            }

            override fun onPictureTaken(result: PictureResult) {
                // toBitmap works asynchronously; a null bitmap saves nothing and shows no message.
                result.toBitmap { photo -> photo?.let { savePhoto(it) } }
            }
        })
    }

    private fun setupSketchView() {
        sketchView = SketchView(this).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // Tapping a how-to-draw lesson goes on to its next step.
            setOnClickListener {
                // With one picture or none, a tap does nothing.
                if (bitmapList.size > 1) {
                    // For a six-step lesson, index 5 wraps to (5 + 1) % 6 = 0.
                    currentIndex = (currentIndex + 1) % bitmapList.size
                    // The plain step shows at once, and showFilteredResult then makes the filtered
                    // drawing from it.
                    setImageBitmap(bitmapList[currentIndex])
                    showFilteredResult()
                }
            }
        }
        // Right above the camera picture, under the controls.
        binding.rootView.addView(sketchView, 1)
    }

    private fun setupControls() {
        // Both start disabled, so nothing is filtered or saved before a picture has been
        // processed.
        setControlsEnabled(false)
        setExportEnabled(false)
        binding.edgeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The filter runs only on release, once per drag rather than once per progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                lifecycleScope.launch { applySeekBarProgress(this@SketchActivity, seekBar) }
            }
        })
        binding.opacitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The bar's position becomes the view's alpha; with max 100, progress 40 gives
                // 0.4.
                sketchView?.alpha = progress / seekBar.max.toFloat()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.flashButton.setOnClickListener {
            flashOn = !flashOn
            // TORCH keeps the light on during the preview, which is what the snapshot captures.
            binding.cameraView.flash = if (flashOn) Flash.TORCH else Flash.OFF
            binding.flashButton.setImageResource(if (flashOn) R.drawable.flash_on else R.drawable.flash_off)
        }
        binding.switchButton.setOnClickListener {
            // Any facing other than BACK switches to BACK.
            binding.cameraView.facing = if (binding.cameraView.facing == Facing.BACK) Facing.FRONT else Facing.BACK
        }
        binding.captureButton.setOnClickListener {
            AnalyticsLogger.logTrueEvent(DrawingConstants.sketchCaptureClick)
            // A snapshot of the preview is taken; the result arrives in onPictureTaken.
            binding.cameraView.takePictureSnapshot()
        }
    }

    private fun loadPicture() {
        showEdge = intent.getBooleanExtra(DrawingConstants.isShowEdge, false)
        showAds = intent.getBooleanExtra("showAds", true) && !intent.getBooleanExtra("isRewardAds", false)
        // Opened before the coroutine starts, so it covers the whole load.
        processingDialog = showNoticeDialog()
        lifecycleScope.launch {
            when (intent.getStringExtra("imageType")) {
                "imageTypeBitmap" -> {
                    // Taken and then cleared, so the shared bitmap is not picked up again; a null
                    // value leads processPicture to failed.
                    originalBitmap = DrawingConstants.cachedBitmap
                    DrawingConstants.cachedBitmap = null
                    showOriginalBitmap(this@SketchActivity)
                }
                "imageTypePath" -> {
                    val path = intent.getStringExtra("image")
                    // Decoded on the IO dispatcher; a null path or an undecodable file leaves it
                    // null, and processPicture then fails.
                    originalBitmap = withContext(Dispatchers.IO) { path?.let { decodeUpright(it) } }
                    closeDialogAndShowOriginal(this@SketchActivity)
                }
                "imageTypeResource" -> {
                    AnalyticsLogger.logTrueEvent(DrawingConstants.comeForObject)
                    val image = ResourcesCompat.getDrawable(resources, intent.getIntExtra("image", 0), null)
                    mergeOverlayBitmap(
                        this@SketchActivity, image,
                        ResourcesCompat.getDrawable(resources, R.drawable.image_background, null)
                    )
                }
                "imageTypeHowToDraw" -> {
                    // A lesson closes the processing dialog at once, since it does not go through
                    // processPicture here.
                    processingDialog?.dismiss()
                    // An unknown position gives null and adds nothing; steps that are not
                    // BitmapDrawable are skipped.
                    howToDrawSteps.getOrNull(intent.getIntExtra("howToDrawPosition", 0))?.forEach {
                        (ResourcesCompat.getDrawable(resources, it, null) as? BitmapDrawable)?.bitmap?.let(bitmapList::add)
                    }
                    // An empty list goes straight to failed.
                    if (bitmapList.isNotEmpty()) showSelectedBitmap(this@SketchActivity) else failed()
                    // Leaves the coroutine, so processPicture below does not run for lessons here.
                    return@launch
                }
            }
            // A missing or unknown imageType reaches this with originalBitmap null, which fails.
            processPicture()
        }
    }

    /** Makes the line drawing of originalBitmap (when isShowEdge asks for one) and shows it filtered. */
    private suspend fun processPicture() {
        val picture = originalBitmap ?: return failed()
        enableLoading(this)
        val sketch = withContext(Dispatchers.Default) {
            // Lines are made only when showEdge is set; a null engine or a failed Result gives
            // null.
            val lines = if (showEdge) engine?.toLineDrawing(picture)?.getOrNull() else picture
            // Stored even when null, so a later applyPreview also gets null.
            lineBitmap = lines
            lines?.let { sketchOf(it) }
        }
        if (sketch == null) return failed()
        applyProcessedBitmap(sketch, this)
    }

    private suspend fun failed() {
        // Both dialogs are closed before finish, because a dialog still showing when the activity
        // ends leaks its window.
        processingDialog?.dismiss()
        dismissProgressDialog(this)
        showToast(getString(R.string.filterErrorMessage))
        finish()
    }

    private fun decodeUpright(path: String): Bitmap? {
        // A file that cannot be opened has no picture to trace.
        val orientation = runCatching {
            ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }.getOrNull() ?: return null
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        // Only the three rotation tags turn the picture; flipped or transposed tags fall to else,
        // and the bitmap is returned as decoded.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        // Passing true filters while rotating; a 90 or 270 turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
    }

    /** The camera picture with the drawing laid over it as the screen shows it, saved as a JPEG. */
    private fun savePhoto(photo: Bitmap) {
        // The drawing and its alpha are read when savePhoto is called, before the background work
        // starts.
        val sketch = (sketchView?.drawable as? BitmapDrawable)?.bitmap
        val alpha = sketchView?.alpha ?: 1f
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                runCatching {
                    // A mutable copy is needed because Canvas draws only onto mutable bitmaps.
                    val result = photo.copy(Bitmap.Config.ARGB_8888, true)
                    sketch?.let {
                        // The whole drawing must fit; a 1080x1920 photo with a 540x540 drawing
                        // gives a scale of min(2, 3.56) = 2, so the drawing is drawn at 1080x1080
                        // with left 0 and top 420.
                        val scale = minOf(result.width / it.width.toFloat(), result.height / it.height.toFloat())
                        val left = (result.width - it.width * scale) / 2
                        val top = (result.height - it.height * scale) / 2
                        Canvas(result).drawBitmap(
                            it, null, RectF(left, top, left + it.width * scale, top + it.height * scale),
                            Paint().apply { this.alpha = (alpha * 255).toInt() }
                        )
                    }
                    val file = File(FileUtils.getPhotoDir(this@SketchActivity), "sketch_${System.currentTimeMillis()}.jpg")
                    // Saved as a JPEG at quality 95.
                    FileOutputStream(file).use { result.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                }.isSuccess
            }
            // Any exception in the block counts as a failed save and shows the failure toast.
            showToast(getString(if (saved) R.string.image_saved else R.string.save_failed))
        }
    }

    override fun shouldFinishOnBack(): Boolean {
        // Returns true in both cases; the interstitial is requested only when showAds is true.
        if (showAds) AdHelper.showInterstitialAd(this)
        return true
    }

    override fun getCompletionCallback(): CompletionListener = this

    override fun getLayoutResId(): Int? = null

    override fun onComplete() {
        // When ads are allowed, completion loads the interstitial that shouldFinishOnBack shows
        // later.
        if (showAds) AdHelper.loadInterstitialAd(this, SketchActivity::class.java.simpleName)
    }

    companion object {
        // The contrast the other sketch screens start from; this screen has no bar for it.
        private const val CONTRAST = 65

        /** The how-to-draw lessons' steps, in the order HowToDrawActivity lists them (howToDrawPosition). */
        private val howToDrawSteps = listOf(
            listOf(R.drawable.g_list1, R.drawable.g_list2, R.drawable.g_list3, R.drawable.g_list4, R.drawable.g_list5, R.drawable.g_list6),
            listOf(R.drawable.l_list1, R.drawable.l_list2, R.drawable.l_list3, R.drawable.l_list4, R.drawable.l_list5, R.drawable.l_list6),
            listOf(R.drawable.anime_id1, R.drawable.anime_id2, R.drawable.anime_id3, R.drawable.anime_id4, R.drawable.anime_id5),
            listOf(R.drawable.c_list1, R.drawable.c_list2, R.drawable.c_list3, R.drawable.c_list4, R.drawable.c_list5, R.drawable.c_list6),
            listOf(R.drawable.extra_list1, R.drawable.extra_list2, R.drawable.extra_list3, R.drawable.extra_list4, R.drawable.extra_list5),
            listOf(R.drawable.m_list1, R.drawable.m_list2, R.drawable.m_list3, R.drawable.m_list4, R.drawable.m_list5, R.drawable.m_list6),
            listOf(R.drawable.f_list1, R.drawable.f_list2, R.drawable.f_list3, R.drawable.f_list4, R.drawable.f_list5, R.drawable.f_list6),
            listOf(R.drawable.sp_list1, R.drawable.sp_list2, R.drawable.sp_list3, R.drawable.sp_list4, R.drawable.sp_list5, R.drawable.sp_list6),
            listOf(R.drawable.md_list1, R.drawable.md_list2, R.drawable.md_list3, R.drawable.md_list4, R.drawable.md_list5, R.drawable.md_list6, R.drawable.md_list7),
            listOf(R.drawable.cat_list1, R.drawable.cat_list2, R.drawable.cat_list3, R.drawable.cat_list4, R.drawable.cat_list5, R.drawable.cat_list6),
        )
    }
}
