/*
 * Turns a chosen picture into a background-free line sketch, shows it in a centered SketchView,
 * and hands it on to AugmentedRealityActivity. onCreate runs setupScreen, which creates the
 * line-drawing helper and the SketchView before loadImageFromIntent, because loading ends by
 * posting its result into that view. Images move through three fields: inputBitmap is the source,
 * lineBitmap its line drawing, and sketchBitmap the filtered, background-removed result on screen.
 * The edge slider and the advanced-filter screen change the filter values and rerun applyFilters
 * on lineBitmap. Bitmaps pass between screens through DrawingConstants.cachedBitmap, and the draw
 * action needs camera permission under request code 14.
 */
package com.evmerel.draweasy.activities

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import com.evmerel.draweasy.utils.sketchhelper.SketchFilterHelper
import app.databinding.PanelBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import linedrawing.ImageCacheManager
import listeners.CompletionListener
import logging.DebugLog
import com.evmerel.draweasy.R
import app.util.AnalyticsLogger
import app.util.DrawingConstants
import app.util.PermissionHelper
import app.util.SketchView
import app.util.saveScreenSize
import app.util.showNoticeDialog

class ArSketchActivity : BillingBaseActivity(), CompletionListener, View.OnClickListener {
    /**
     * Read from the launching intent and from the advanced-filter result, and passed on to
     * AdvanceFilterActivity. The filter result can only switch it on, never back off.
     */
    private var isRewardAds: Boolean = false

    private lateinit var binding: PanelBinding
    private var progressDialog: Dialog? = null
    private var sketchView: SketchView? = null
    /**
     * Pipeline state: inputBitmap is the source image, lineBitmap the line drawing made from it,
     * and sketchBitmap the filtered, background-removed version that the view shows and that goes
     * to the AR screen. Filtering always starts again from lineBitmap, so repeated changes do not
     * stack on each other.
     */
    private var inputBitmap: Bitmap? = null
    private var lineBitmap: Bitmap? = null
    private var sketchBitmap: Bitmap? = null
    // Line drawing model instance
    private var lineDrawingHelper: ImageCacheManager? = null

    /**
     * Sketch filter settings, passed to SketchFilterHelper truncated to Int. The edge slider shows
     * edgeValue minus 50, so the default of 60 puts the thumb at 10.
     */
    private var edgeValue = 60f
    private var contrastValue = 65f
    private var noiseValue = 0f
    private var sharpnessValue = 0f

    /**
     * Separate IO scope for image loading and the AR hand-off. It is cancelled in onDestroy, so
     * any work still running at that point is dropped.
     */
    private var scope = CoroutineScope(Dispatchers.IO)

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires.
     */
    private val filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result ->
        onFilterResult(result)
    }

    /**
     * Receives the return from the system app-details screen opened by handlePermissionClick.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result ->
        onSettingsResult(result)
    }

    /**
     * The result code is ignored. launchAugmentedReality checks the permission itself, then either
     * opens the AR screen or asks again.
     */
    private fun onSettingsResult(result: ActivityResult) {
        isShowSplashScreen = false
        launchAugmentedReality()
    }

    /**
     * Values are applied only on RESULT_OK. A missing extra falls back to 10 for edge and contrast
     * and to 0 for noise and sharpness.
     */
    private fun onFilterResult(result: ActivityResult) {
        isShowSplashScreen = false
        if (result.resultCode == RESULT_OK) {

            if (result.data?.getBooleanExtra("isRewardAds",false) == true) {
                isRewardAds = true
            }
            result.data?.getFloatExtra("edgeValue",10f)?.let {
                // The bar stores edge minus 50, so an edge of 80 gives progress 30.
                // onStopTrackingTouch adds the 50 back.
                binding.seekBar.progress = it.toInt() - 50 // Update seekbar progress
                edgeValue = it
            }

            result.data?.getFloatExtra("contrastValue",10f)?.let {
                contrastValue = it
            }

            result.data?.getFloatExtra("noiseValue",0f)?.let {
                noiseValue = it
            }

            result.data?.getFloatExtra("sharpnessValue",0f)?.let {
                sharpnessValue = it
            }

            // Update the displayed image with new values
            applyFilters()
        }
    }

    override fun getLayoutResId(): Int? = null

    /**
     * Dispatches by view id to one of three actions: go back, open the advanced filter after
     * logging the click to analytics, or start the AR hand-off.
     */
    public override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageFirst -> onBackPressedDispatcher.onBackPressed()
            R.id.panelTitleText -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.arSketchAdvanceClick)
                openAdvanceFilter()
            }
            R.id.panelTimeText -> {
                launchAugmentedReality()
            }
        }
    }

    /**
     * finishesOnBack always returns true, so back always finishes this screen.
     */
    override fun shouldFinishOnBack(): Boolean {
        return finishesOnBack()
    }

    override fun getCompletionCallback(): CompletionListener {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayCutOutInsets(binding.root)
        setupScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the loading and hand-off coroutines started on scope. applyFilters runs on
        // lifecycleScope, which the lifecycle cancels by itself.
        scope.cancel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code 14 is shared with the request in launchAugmentedReality and with the
        // settings branch in handlePermissionClick. All three must change together.
        if (requestCode == 14) {
            // Check if the camera permissions are granted after the request
            if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
                // With the permission granted, this continues straight to the AR screen, just as a
                // second tap on the draw action would.
                launchAugmentedReality()

            } else {
                // Permissions were denied
                showPermissionRationale(
                    requestCode,
                    getString(R.string.permissionTitle),
                    getString(R.string.permissionMessage),
                    permissions
                )
            }
        }
    }

    override fun onComplete() {}

    /**
     * Order matters here. The helper and the SketchView must exist before loadImageFromIntent,
     * whose coroutines read lineDrawingHelper and write into sketchView.
     */
    private fun setupScreen(){
        displayCutOutInsets(binding.root)
        lineDrawingHelper = ImageCacheManager.create(this)
        DebugLog.log("TAG","Line drawing helper >>>>>> " + lineDrawingHelper)
        setLightStatusBars(false)
        setClickListeners()
        setupSketchView()
        setupSeekBars()
        loadImageFromIntent()
    }

    /**
     * Sends the unfiltered inputBitmap, not the sketch, through the shared cached bitmap. The
     * chosen values come back in onFilterResult.
     */
    private fun openAdvanceFilter(){
        val intent = Intent(this, AdvanceFilterActivity::class.java)
        intent.putExtra("isComeFromARDrawing", true)
        intent.putExtra("isRewardAds",isRewardAds)

        DrawingConstants.cachedBitmap = inputBitmap
        intent.putExtra(
            "imageType",
            "imageTypeBitmap"
        )
        filterLauncher.launch(intent)

    }

    /**
     * Always filters lineBitmap with the current four values, then removes the background and
     * posts the result to the view on the main thread. With no lineBitmap, sketchBitmap becomes
     * null and the view keeps whatever it already showed.
     */
    private fun applyFilters(){
        lifecycleScope.launch(Dispatchers.IO) {
            sketchBitmap = if (lineBitmap != null) {

                SketchFilterHelper.applySketchFilter(
                    lineBitmap!!,
                    edgeValue.toInt(),
                    contrastValue.toInt(),
                    noiseValue.toInt(),
                    sharpnessValue.toInt()
                )
            } else {
                null
            }
            sketchBitmap = sketchBitmap?.let { SketchFilterHelper.removeBackground(it) }

            withContext(Dispatchers.Main){
                sketchBitmap?.let { sketchView?.setImageBitmap(it) }
            }
        }

    }
    /**
     * The dialog is shown on the main thread before the IO hop. The cached bitmap is set before
     * AugmentedRealityActivity starts, and then this screen finishes, so going back from AR does
     * not return here.
     */
    private fun launchAugmentedReality() {
        // Launch the AR screen if permissions are granted, otherwise request them
        if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
            val intent = Intent(this, AugmentedRealityActivity::class.java)
            progressDialog = this.showNoticeDialog()
            scope.launch(Dispatchers.IO) {

                // Hand-off slot read by the next screen. It holds the current filtered sketch,
                // which is null if no line drawing was made.
                DrawingConstants.cachedBitmap = sketchBitmap
                withContext(Dispatchers.Main){
                    progressDialog?.dismiss()
                    intent.putExtra(
                        "imageType",
                        "imageTypeBitmap"
                    )
                    launchActivity(intent)
                    finish()
                }
            }

        } else {
            PermissionHelper.requestPermissions(this, DrawingConstants.cameraPermissions, 14)
        }
    }

    private fun setClickListeners(){
        binding.backButton.setOnClickListener(this)
        binding.advancedButton.setOnClickListener(this)
        binding.drawButton.setOnClickListener(this)
    }

    /**
     * Loads an image from the intent. The image can come from:
     * - A resource ID
     * - A file path
     * - A bitmap (shared through the cached bitmap)
     */
    private fun loadImageFromIntent() {
        // A missing intent or extra counts as no reward.
        isRewardAds = intent?.getBooleanExtra("isRewardAds",false) ?: false
        // Any other or missing imageType shows no dialog and leaves the view empty.
        when (intent?.getStringExtra("imageType")) {

            "imageTypeBitmap" -> {
                progressDialog = showNoticeDialog()
                // Bitmap is shared from another activity
                scope.launch {
                    // If nothing was cached, the coroutine only clears the slot and dismisses the
                    // dialog.
                    DrawingConstants.cachedBitmap?.let {
                        inputBitmap = it
                        try {
                            // Convert bitmap to line drawing
                            val lineResult = inputBitmap?.let { input -> lineDrawingHelper?.toLineDrawing(input) }
                            // toLineDrawing returns a Result. On failure, lineBitmap and
                            // sketchBitmap stay null and nothing is shown, and thrown exceptions
                            // are only printed.
                            lineResult?.onSuccess { line ->
                                lineBitmap = line
                                sketchBitmap = SketchFilterHelper.removeBackground(line)
                            }
                            binding.seekBar.progress = edgeValue.toInt()-50 // Update seekbar progress
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Cleared whether or not it held anything, so the next reader of the slot does
                    // not see this image again.
                    DrawingConstants.cachedBitmap = null  // Clear cached bitmap after use
                    withContext(Dispatchers.Main){
                        progressDialog?.dismiss()
                        sketchBitmap?.let { sketchView?.setImageBitmap(it) }
                    }
                }
            }

            "imageTypeResource" -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.comeForObject)

                progressDialog = showNoticeDialog()

                val imageResId = intent?.getIntExtra("image", 0) ?: 0
                // Zero is the default for a missing extra and is not a valid resource, so the
                // screen closes at once.
                if (imageResId <= 0) {
                    progressDialog?.dismiss()
                    finish()
                    return
                }
                val imageDrawable = ResourcesCompat.getDrawable(resources, imageResId, null)
                val maskDrawable: Drawable? = ResourcesCompat.getDrawable(resources,
                    R.drawable.image_background, null)

                scope.launch {
                    imageDrawable?.let {
                        val imageBitmap = it.toBitmap(it.intrinsicWidth, it.intrinsicHeight)
                        // The background drawable is stretched to the image's intrinsic size and
                        // drawn first, with the image on top, so transparent parts of the image
                        // show that background. Without the background drawable, inputBitmap stays
                        // null and no line drawing is made.
                        maskDrawable?.let { mask ->
                            val maskBitmap = mask.toBitmap(it.intrinsicWidth, it.intrinsicHeight)
                            val maskedImage = Bitmap.createBitmap(
                                it.intrinsicWidth,
                                it.intrinsicHeight,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(maskedImage)
                            canvas.drawBitmap(maskBitmap, 0f, 0f, null)
                            canvas.drawBitmap(imageBitmap, 0f, 0f, null)
                            inputBitmap = maskedImage
                        }
                        try {
                            // Convert bitmap to line drawing
                            val lineResult = inputBitmap?.let { input -> lineDrawingHelper?.toLineDrawing(input) }
                            lineResult?.onSuccess { line ->
                                lineBitmap = line
                                sketchBitmap = SketchFilterHelper.removeBackground(line)
                            }
                            binding.seekBar.progress = edgeValue.toInt()-50 // Update seekbar progress
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    withContext(Dispatchers.Main){
                        progressDialog?.dismiss()
                        // The masked image is shown first and replaced by the sketch if one was
                        // made, so a failed conversion still shows the picture.
                        sketchView?.setImageBitmap(inputBitmap)
                        sketchBitmap?.let { sketchView?.setImageBitmap(it) }
                    }
                }
            }

            "imageTypePath" -> {
                progressDialog = showNoticeDialog()
                scope.launch {
                    val imagePath = intent?.getStringExtra("image")
                    val options = BitmapFactory.Options()
                    // Default options decode at full size. An unreadable path yields null, which
                    // skips all processing.
                    var bitmap = BitmapFactory.decodeFile(imagePath, options)
                    bitmap?.let {
                        val exif = imagePath?.let { path -> ExifInterface(path) }
                        val orientation = exif?.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                        // Only plain rotations are undone. Mirrored EXIF orientations keep the
                        // bitmap as decoded.
                        bitmap = when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(it, 90f)
                            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(it, 180f)
                            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(it, 270f)
                            else -> it
                        }
                        // Caps the longer side at 1024 before the line drawing, so 4000x3000
                        // becomes 1024x768.
                        inputBitmap =
                            if (bitmap!!.width > 1024 || bitmap!!.height > 1024) scaleBitmap(
                                bitmap!!, 1024
                            ) else bitmap

                        try {
                            // Convert bitmap to line drawing
                            val lineResult = inputBitmap?.let { input -> lineDrawingHelper?.toLineDrawing(input) }
                            lineResult?.onSuccess { line ->
                                lineBitmap = line
                                sketchBitmap = SketchFilterHelper.removeBackground(line)
                            }
                            binding.seekBar.progress = edgeValue.toInt()-50 // Update seekbar progress
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    withContext(Dispatchers.Main){
                        progressDialog?.dismiss()
                        sketchBitmap?.let { sketchView?.setImageBitmap(it) }
                    }
                }
            }
        }
    }

    private fun finishesOnBack() : Boolean{
        return true
    }

    /**
     * Sets up the SketchView - the view that displays the sketch
     */
    private fun setupSketchView() {
        saveScreenSize()
        // Clears the container so only one SketchView is attached.
        binding.sketchContainer.removeAllViews()
        sketchView = SketchView(this)
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Integer division sets the size. In landscape the width is 2/5 of the screen width (1000
        // gives 500 - 100 = 400) and the height is 4/5 of the screen height. In portrait each is
        // the screen size minus a third.
        val params = RelativeLayout.LayoutParams(
            if (isLandscape) DrawingConstants.screenWidth / 2 - DrawingConstants.screenWidth / 10 else DrawingConstants.screenWidth - DrawingConstants.screenWidth / 3,
            if (isLandscape) DrawingConstants.screenHeight - DrawingConstants.screenHeight / 5 else DrawingConstants.screenHeight - DrawingConstants.screenHeight / 3
        )
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        sketchView?.layoutParams = params
        binding.sketchContainer.addView(sketchView)
    }

    /**
     * Sets up the opacity seekbar that controls sketch view opacity
     * and the edge seekbar that reapplies the sketch filter
     */
    private fun setupSeekBars() {
        // Configure opacity seekbar
        binding.transparencySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The change applies only when the drag ends. The bar runs inverted: progress 3 gives
            // alpha (10 - 3) / 10 = 0.7, and progress 0 keeps the view fully opaque.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Update sketch view opacity
                sketchView?.alpha = ((10-seekBar.progress).toFloat() / 10f)
            }
        })

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Undoes the minus-50 offset: progress 25 sets edgeValue to 75 and reruns the filter.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
             scope.launch(Dispatchers.IO) {
                   edgeValue = seekBar.progress.toFloat() + 50f
                   applyFilters()
                }
            }
        })
    }

    /**
     * Rotates about the origin, and createBitmap places the result back in view. A 90 or 270
     * degree turn swaps width and height, and filtering smooths the resampled pixels.
     */
    private fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    // Scale bitmap to desired size while maintaining aspect ratio
    fun scaleBitmap(image: Bitmap, maxSize: Int): Bitmap {
        var width = image.width
        var height = image.height
        val aspectRatio = width.toFloat() / height.toFloat()

        if (aspectRatio > 1) {
            width = maxSize
            height = (maxSize / aspectRatio).toInt()
        } else {
            height = maxSize
            width = (maxSize * aspectRatio).toInt()
        }

        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    /**
     * Shows a permission rationale dialog if user denies permission
     * Provides custom messages explaining why the permission is needed
     */
    private fun showPermissionRationale(
        requestCode: Int,
        title: String,
        description: String,
        permissions: Array<String>
    ) {
        // Closes any permission dialog still open so two rationales are not shown at once.
        PermissionHelper.dismissPermissionDialog()

        PermissionHelper.showPermissionDialog(
            this,
            title,
            description,
            { view ->
                // User wants to try again
                handlePermissionClick(permissions, requestCode, view)
            },
            { view ->
                // User cancels
                ignorePermissionClick(view)
            }
        )
    }

    private fun handlePermissionClick(permissions: Array<String>, requestCode: Int, view: View?) {
        // When shouldShowRationale is false after a denial, the system prompt would not appear
        // again, so the app settings page opens instead. Otherwise the request is repeated with
        // the same code.
        if (!PermissionHelper.shouldShowRationale(this, permissions)) {
            // Permissions can no longer be requested here - open app settings
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", packageName, null)
            }
            when (requestCode) {
               // Only request code 14 has a settings path; any other code opens nothing.
               14 -> settingsLauncher.launch(intent)
            }
        } else {
            PermissionHelper.requestPermissions(this, permissions, requestCode)
        }
    }

     private fun ignorePermissionClick(view: View?) {

    }
}
