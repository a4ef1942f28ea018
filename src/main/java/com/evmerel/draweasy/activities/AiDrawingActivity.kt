/*
 * Runs a screen where a user spends coins to turn a text prompt into an image with a Firebase AI
 * image model, then views, saves, shares, deletes or reports the result, or opens it in a sketch
 * screen. A generate tap takes 10 coins from the TOTAL_COIN preference, and generateImage runs the
 * request off the main thread. Then showGeneratedImage switches the layout to the result view, or
 * onGenerationFailed refunds the coins and restores the prompt view. The fields currentImagePath,
 * pendingPrompt and isGenerating carry state between these steps and the click, delete and back
 * handlers. A strip of recent images is rebuilt from the AI photo directory on resume and whenever
 * the files change, and a connectivity receiver refetches the remote ad settings.
 */
package com.evmerel.draweasy.activities

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.common.module.storage.AppPref
import com.google.firebase.Firebase
import com.google.firebase.ai.ai
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.ImagePart
import com.google.firebase.ai.type.ResponseModality
import com.google.firebase.ai.type.generationConfig
import com.google.firebase.auth.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.evmerel.draweasy.datalayers.model.AdCodesConfig
import app.databinding.DashboardBinding
import com.evmerel.draweasy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.CompletionListener
import listeners.PromoCodeListener
import listeners.ImageIssueCallback
import app.util.AnalyticsLogger
import app.util.FileUtils
import app.util.PermissionHelper
import app.util.getAiImageKey
import app.util.DrawingConstants
import app.util.isInternetAvailable
import app.util.AdHelper
import app.util.shareImage
import app.util.showDeleteDialog
import app.util.showActionDialog
import app.util.showButtonDialog
import app.util.showNetworkDialog
import app.util.showPromoCodeDialog
import app.util.showImageIssueDialog
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

/**
 * Implements the listener interfaces so that dialogs and the base activity can call back into it:
 * promo codes arrive in onPromoCodeApplied, image reports in onImageIssueSubmit, and onComplete
 * reloads the ads.
 */
class AiDrawingActivity : BillingBaseActivity(),

    CompletionListener,
    View.OnClickListener,
    ImageIssueCallback,
    PromoCodeListener {

    /**
     * Set once from the isComeFromARDrawing extra. It decides whether the result opens the AR
     * sketch screen or the plain sketch screen, and it is passed on to the preview and all-images
     * screens.
     */
    private var isFromArDrawing = false
    /**
     * True from the start of generateImage until the success or failure handling runs. While it is
     * true, a back press asks for confirmation before leaving.
     */
    private var isGenerating: Boolean = false
    private lateinit var binding: DashboardBinding
    /**
     * Absolute path of the last saved generated image. It is empty when there is no image or
     * saving failed. Download, share, delete and both sketch screens read it.
     */
    private var currentImagePath = ""

    /**
     * Together with lastOrientation, this limits the banner reload in onConfigurationChanged to a
     * single time.
     */
    private var orientationHandled = false
    private var lastOrientation = 0

    /**
     * The last prompt sent to the model; each generation overwrites it.
     */
    private var pendingPrompt = ""
    /**
     * Files of the AI photo directory, sorted newest first by refreshRecentImages. The recent
     * cards read it by position.
     */
    private var imageFiles = ArrayList<File>()
    /**
     * Kept so that the result, failure and destroy paths can stop the endless shimmer started in
     * showLoading.
     */
    private var shimmerAnimator: ValueAnimator? = null

    /**
     * Launchers are registered as field initialisers, so registration happens while the activity
     * is constructed, as the Activity Result API requires. This callback only clears the inherited
     * isShowSplashScreen flag when sharing returns.
     */
    private val shareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            isShowSplashScreen = false
        }

    /**
     * Each connectivity broadcast refetches the remote ad settings. The receiver is registered in
     * initialize and unregistered in onDestroy.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            fetchAdCodes()
        }
    }

    /**
     * Returns null because onCreate inflates and sets the view itself through view binding.
     */
    override fun getLayoutResId() = null
    override fun getCompletionCallback(): CompletionListener? = this
    /**
     * Handles three states in order. If a result is on screen, it restores the prompt view: input,
     * coins, bottom panel, promo text and recent strip become visible, and the result views and
     * action buttons are hidden; it returns false. While generating, it returns false and asks for
     * confirmation, finishing only on confirm. Otherwise it returns true, first showing an
     * interstitial when the IS_COME_FROM_HOME extra is set.
     */
    override fun shouldFinishOnBack(): Boolean {
        hideKeyboard()
        return if (binding.resultImage.visibility == View.VISIBLE) {
            binding.apply {
                binding.resultImage.visibility = View.GONE
                binding.contentPanel.visibility = View.GONE
                binding.resultTitle.visibility = View.GONE
                binding.reportText.visibility = View.GONE
                binding.generatingText.visibility = View.GONE
                binding.generatingImage.visibility = View.GONE
                binding.coinText.visibility = View.VISIBLE
                binding.searchField.visibility = View.VISIBLE
                binding.bottomPanel.visibility = View.VISIBLE
                binding.promoCodeText.visibility = View.VISIBLE
                binding.recentTitle.visibility = View.VISIBLE
                binding.recentScroll.visibility = View.VISIBLE
                binding.downloadButton.visibility = View.GONE
                binding.deleteButton.visibility = View.GONE
                binding.shareButton.visibility = View.GONE
            }
            false
        } else {
            if (isGenerating) {
                showActionDialog() {
                    finish()
                }
                false
            } else if (intent.getBooleanExtra("IS_COME_FROM_HOME", false)) {
                AdHelper.showInterstitialAd(this)
                true
            } else {
                true
            }
        }
    }

    /**
     * The code is compared exactly with the promocode value from the remote ad settings. A match
     * adds 100 to the stored balance, so 20 becomes 120. The label is refreshed by reading the
     * stored value back.
     */
    override fun onPromoCodeApplied(promoCode: String) {
        if (SplashActivity.adCodesConfig.promocode == promoCode) {
            var value = AppPref.getInstance().sharedPreferences.getInt("TOTAL_COIN", 0)
            // Add coins for user
            value += 100
            AppPref.getInstance().setValue("TOTAL_COIN", value)
            binding.coinText.text =
                "${AppPref.getInstance().sharedPreferences.getInt("TOTAL_COIN", 0)}"
        } else {
            showToast("Promo code is not valid", true)
        }
    }

    /**
     * Dialog callback. Sending a report may need an anonymous sign-in first, which
     * signInAndSubmitReport handles.
     */
    override fun onImageIssueSubmit(userPrompt: String, issue: String) {
        signInAndSubmitReport(userPrompt, issue)
    }

    /**
     * Called through the listener returned by getCompletionCallback; it reloads the interstitial
     * and the banner.
     */
    override fun onComplete() {
        loadBannerAd()
    }

    /**
     * Every branch returns after handling its view id. The three branches that need a network show
     * the same network dialog, which offers Wi-Fi or operator settings and ignores a failure to
     * open either one.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.icon -> {
                onBackPressedDispatcher.onBackPressed()
                return
            }

            // Opens the coin purchase screen. coinPurchaseLauncher clears isShowSplashScreen on
            // return, and onResume then shows the new balance.
            R.id.label7 -> {
                if (isInternetAvailable()) {
                    coinPurchaseLauncher.launch(Intent(this, CoinPurchaseActivity::class.java))
                } else {
                    showNetworkDialog(
                        {
                            try {
                                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                            } catch (e: Exception) {
                            }
                        },
                        {
                            try {
                                startActivity(Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS))
                            } catch (e: Exception) {
                            }
                        },
                        {

                        }
                    )
                }
                return
            }

            // The generate action. With a zero balance, a non-empty prompt goes to the purchase
            // screen instead. Otherwise an empty prompt shows a toast, and a missing connection
            // shows the network dialog. Only with a connection are 10 coins taken before the
            // request, so 50 becomes 40; onGenerationFailed gives the 10 back.
            R.id.bottom_panel -> {

                var value = AppPref.getInstance().sharedPreferences.getInt("TOTAL_COIN", 0)

                if (value == 0) {
                    if (binding.searchField.text?.trim().toString().isEmpty()) {
                        showToast(getString(R.string.enter_prompt), true)
                        return
                    }
                    // No coins left: open the coin purchase screen
                    coinPurchaseLauncher.launch(Intent(this, CoinPurchaseActivity::class.java))

                    return
                }
                val prompt = binding.searchField.text?.trim().toString()

                if (prompt.isEmpty()) {
                    showToast(getString(R.string.enter_prompt), true)
                    return
                }
                if (isInternetAvailable()) {
                    // Deduct coins
                    var value = AppPref.getInstance().sharedPreferences.getInt("TOTAL_COIN", 0)
                    value -= 10
                    AppPref.getInstance().setValue("TOTAL_COIN", value)
                    binding.coinText.text = "${value}"
                    generateImage(prompt)
                } else {
                    showNetworkDialog(
                        {
                            try {
                                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                            } catch (e: Exception) {
                            }
                        },
                        {
                            try {
                                startActivity(Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS))
                            } catch (e: Exception) {
                            }
                        },
                        {

                        }
                    )
                }

                return
            }

            // Opens the current result in the AR or plain sketch screen, depending on
            // isFromArDrawing. Both paths finish this activity.
            R.id.content_panel -> {
                if (isFromArDrawing) {
                    openArSketch(currentImagePath)
                } else {
                    openSketch(currentImagePath)
                }
                return
            }

            // Opens the screen that lists every saved AI image and passes the AR flag along.
            R.id.card5 -> {

                val intent = Intent(this, AiAllImagesActivity::class.java)
                intent.putExtra("isComeFromARDrawing", isFromArDrawing)
                launchActivity(intent)
                return
            }

            // The recent cards map to imageFiles by position. refreshRecentImages keeps that list
            // sorted newest first, so the first card shows the newest file.
            R.id.card1 -> {
                if (imageFiles.isNotEmpty()) {
                    openImagePreview(imageFiles[0].absolutePath)
                }
                return
            }

            R.id.card2 -> {
                if (imageFiles.isNotEmpty()) {
                    openImagePreview(imageFiles[1].absolutePath)
                }
                return
            }

            R.id.card3 -> {
                if (imageFiles.isNotEmpty()) {
                    openImagePreview(imageFiles[2].absolutePath)
                }
                return
            }

            R.id.card4 -> {
                if (imageFiles.isNotEmpty()) {
                    openImagePreview(imageFiles[3].absolutePath)
                }
                return
            }

            R.id.label5 -> {
                // The field is cleared once the image shows, so the prompt kept at generation is sent.
                showImageIssueDialog(pendingPrompt, this)
                return
            }

            // Copies the current result into the public Pictures directory under a name of the
            // form download_<millis>.png. FileUtils.copyFile returns a boolean that picks the
            // toast.
            R.id.image3 -> {
                val downloadDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                val fileName = "download_${System.currentTimeMillis()}.png"

                val success = FileUtils.copyFile(currentImagePath, downloadDir, fileName)
                if (success) {
                    showToast(getString(R.string.image_downloaded), true, Toast.LENGTH_SHORT)
                } else {
                    showToast(getString(R.string.download_failed), true, Toast.LENGTH_SHORT)
                }
                return
            }

            // The confirmation and the deletion of the current file are handled in the private
            // showDeleteDialog below.
            R.id.badge -> {
                showDeleteDialog()
                return
            }

            // Shares the current file with an empty text argument. shareLauncher handles the
            // return.
            R.id.image4 -> {
                shareImage(currentImagePath, "", shareLauncher)
                return
            }

            // The promo dialog needs a connection. Its result arrives in onPromoCodeApplied.
            R.id.label8 -> {
                if (isInternetAvailable()) {
                    showPromoCodeDialog(this)
                } else {
                    showNetworkDialog(
                        {
                            try {
                                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                            } catch (e: Exception) {
                            }
                        },
                        {
                            try {
                                startActivity(Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS))
                            } catch (e: Exception) {
                            }
                        },
                        {

                        }
                    )
                }
                return
            }
        }
    }

    /**
     * Reloads the banner at most once per activity instance, and only when the last recorded
     * orientation was landscape. For example, a screen started in landscape and rotated to
     * portrait clears the header, shows the banner again and stores the new orientation. A screen
     * started in portrait never triggers this, because lastOrientation only changes inside this
     * branch.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (lastOrientation != Configuration.ORIENTATION_UNDEFINED) {
            if (!orientationHandled) {
                if (lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationHandled = true
                    binding.header.layout.removeAllViews()
                    AdHelper.showBannerAd(this, binding.header.layout, AiDrawingActivity::class.java.simpleName)
                    lastOrientation = resources.configuration.orientation
                }
            }
        }
    }

    /**
     * The binding must be inflated and set before initialize, because every setup step uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayCutOutInsets(binding.root)
        initialize()
    }

    /**
     * lastOrientation is captured first so that onConfigurationChanged compares against the
     * starting orientation. copyDefaultImages runs last and fills the recent strip.
     */
    private fun initialize() {
        lastOrientation = resources.configuration.orientation
        displayCutOutInsets(binding.root)
        setLightStatusBars(true)
        registerConnectivityReceiver()
        loadBannerAd()
        setupClickListeners()
        setupTouchFeedback()
        readIntentExtras()
        copyDefaultImages()
    }


    /**
     * Scales the generating image between 70% and 110% around its centre, 1.5 s each way,
     * reversing forever. It stops when showGeneratedImage or onGenerationFailed calls
     * clearAnimation.
     */
    private fun startPulseAnimation() {
        val scaleAnim = ScaleAnimation(
            0.7f, 1.1f,  // X
            0.7f, 1.1f,  // Y
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
        }
        binding.generatingImage.startAnimation(scaleAnim)
    }



    /**
     * Pairs with unregisterReceiver in onDestroy.
     */
    private fun registerConnectivityReceiver() {
        registerReceiver(networkReceiver, IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        })
    }

    /**
     * The search field background must be a TransitionDrawable, or the cast throws. Each touch
     * down runs a 400 ms transition. Returning false passes the event on to the field, so focus
     * and the cursor still work.
     */
    private fun setupTouchFeedback() {
        val transition = binding.searchField.background as TransitionDrawable
        binding.searchField.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) transition.startTransition(400)
            false
        }
    }

    /**
     * Sets the busy state and starts both animations on the main thread before the request. The
     * model call runs on Dispatchers.IO inside lifecycleScope, so it is cancelled along with the
     * activity, and every outcome switches back to Main for UI changes. Both a missing image part
     * and any thrown exception end in onGenerationFailed, which refunds the coins. This includes
     * first() on an empty candidate list.
     */
    private fun generateImage(prompt: String) {
        isGenerating = true
        pendingPrompt = prompt
        showLoading()
        startPulseAnimation()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // A new model handle is built for every request, asking for image output only.
                    val model = Firebase.ai(
                        backend = GenerativeBackend.googleAI()
                    )
                        .generativeModel(
                            modelName = "gemini-2.5-flash-image",
                            generationConfig = generationConfig {
                                responseModalities = listOf(
                                    ResponseModality.IMAGE
                                )
                            }
                        )

                    // Ask for output that is safe for general audiences
                    val safePrompt =
                        "$prompt,Generate a high-quality image based on this content. Keep the output safe for general audiences."


                    val response = model.generateContent(safePrompt)

                    // Take the first image part of the first candidate
                    val imagePart = response.candidates.first()
                        .content.parts
                        .filterIsInstance<ImagePart>()
                        .firstOrNull()

                    // The bitmap is saved before it is shown. If saving fails, saveToAiPhotoDir
                    // returns an empty path, but the image is still displayed.
                    imagePart?.image?.let { bitmap ->
                        currentImagePath = saveToAiPhotoDir(bitmap)
                        // Switch back to main to show result
                        withContext(Dispatchers.Main) {
                            showGeneratedImage(bitmap)
                        }
                    } ?: run {
                        // No bitmap returned: give coins back and show error
                        currentImagePath = ""
                        withContext(Dispatchers.Main) {
                            onGenerationFailed()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    currentImagePath = ""
                    withContext(Dispatchers.Main) {
                        onGenerationFailed()
                    }
                }
            }
        }
    }

    /**
     * Disables input and hides the generate controls; the label text changes after a 1 s delay.
     * The shimmer is built inside post, so measuredWidth is known after layout. With a width of
     * 300 px, the gradient spans 300 px and mirrors beyond it. Its offset runs from 0 to 600 px
     * every 2 s, sliding the colour band across the text.
     */
    private fun showLoading() {
        binding.generatingText.visibility = View.VISIBLE
        binding.bottomPanel.visibility = View.GONE
        binding.promoCodeText.visibility = View.GONE
        binding.searchField.isEnabled = false
        binding.generatingImage.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            binding.generatingText.text = getString(R.string.generating_image)
        }, 1000)
        binding.generatingText.post {
            val shimmer =
                ValueAnimator.ofFloat(0f, binding.generatingText.measuredWidth.toFloat() * 2).apply {
                    duration = 2000
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = android.view.animation.LinearInterpolator()
                }

            val gradient = LinearGradient(
                0f,
                0f,
                binding.generatingText.measuredWidth.toFloat(),
                0f,
                intArrayOf(
                    ContextCompat.getColor(this, R.color.shimmer_start),
                    ContextCompat.getColor(this, R.color.shimmer_end)
                ),
                null,
                Shader.TileMode.MIRROR
            )

            val matrix = android.graphics.Matrix()
            binding.generatingText.paint.shader = gradient
            shimmer.addUpdateListener { valueAnimator ->
                matrix.setTranslate(valueAnimator.animatedValue as Float, 0f)
                gradient.setLocalMatrix(matrix)
                binding.generatingText.invalidate()
            }
            shimmer.start()
            shimmerAnimator = shimmer
        }

    }

    /**
     * Writes a lossless PNG named <millis>_ai_image.png into the AI photo directory and returns
     * its absolute path. Any error is printed and gives an empty string, which the rest of the
     * screen treats as no current image.
     */
    private fun saveToAiPhotoDir(bitmap: Bitmap): String {
        return try {
            val dir = FileUtils.getAiPhotoDir(this)
            val file = File(dir, "${System.currentTimeMillis()}_ai_image.png")
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Switches to the result view. It shows the image and its actions, hides the prompt input,
     * coins and recent strip, and stops both loading animations. refreshRecentImages runs first,
     * so the new file is already listed when back returns to the prompt view.
     */
    private fun showGeneratedImage(bitmap: Bitmap) {
        isGenerating = false
        refreshRecentImages()
        binding.resultImage.setImageBitmap(bitmap)
        binding.resultImage.visibility = View.VISIBLE
        binding.contentPanel.visibility = View.VISIBLE
        binding.resultTitle.visibility = View.VISIBLE
        binding.reportText.visibility = View.VISIBLE

        binding.coinText.visibility = View.GONE
        binding.searchField.setText("")
        binding.searchField.visibility = View.GONE
        binding.bottomPanel.visibility = View.GONE
        binding.promoCodeText.visibility = View.GONE
        binding.generatingImage.clearAnimation()
        shimmerAnimator?.cancel()
        binding.generatingImage.visibility = View.GONE

        binding.recentTitle.visibility = View.GONE
        binding.recentScroll.visibility = View.GONE
        binding.generatingText.visibility = View.GONE
        binding.searchField.isEnabled = true
        binding.downloadButton.visibility = View.VISIBLE
        binding.deleteButton.visibility = View.VISIBLE
        binding.shareButton.visibility = View.VISIBLE
    }

    /**
     * Both launchers only clear the inherited isShowSplashScreen flag on return. The balance shown
     * after a purchase is refreshed by onResume.
     */
    private val coinPurchaseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        isShowSplashScreen = false
    }

    private val imagePreviewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            isShowSplashScreen = false
        }

    /**
     * All the listed views send their clicks to onClick, which dispatches on the view id.
     */
    private fun setupClickListeners() {
        binding.apply {
            arrayOf(
                backButton, bottomPanel, recentCard1, recentCard2, recentCard3, recentCard4, seeAllCard,
                contentPanel, coinText, reportText, shareButton,
                downloadButton, deleteButton, promoCodeText
            ).forEach { it.setOnClickListener(this@AiDrawingActivity) }
        }
    }

    /**
     * Writes the six bundled drawables as img_default_ai_1.png to img_default_ai_6.png, then sets
     * the flag. The recent strip is refreshed on every call, whether or not anything was copied.
     */
    private fun copyDefaultImages() {
        // Copied once, so the defaults keep their first dates and a deleted one stays deleted.
        if (!AppPref.getInstance().sharedPreferences.getBoolean("IS_DEFAULT_AI_IMAGES_COPIED", false)) {
            listOf(
                R.drawable.img_default_ai_1, R.drawable.img_default_ai_2,
                R.drawable.img_default_ai_3, R.drawable.img_default_ai_4, R.drawable.img_default_ai_5,
                R.drawable.img_default_ai_6,
            ).forEachIndexed { index, resId ->
                saveDrawableAsPng(resId, "img_default_ai_${index + 1}")
            }
            AppPref.getInstance().setValue("IS_DEFAULT_AI_IMAGES_COPIED", true)
        }
        refreshRecentImages()
    }

    /**
     * Each resource must load as a BitmapDrawable, or the cast throws. An existing file with the
     * same name is overwritten.
     */
    private fun saveDrawableAsPng(@DrawableRes resId: Int, fileName: String) {
        val file = File(FileUtils.getAiPhotoDir(this), "$fileName.png")

        val drawable = ContextCompat.getDrawable(this, resId) as BitmapDrawable
        val bitmap = drawable.bitmap
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.flush()
        }
    }

    /**
     * Rebuilds imageFiles from the AI photo directory and fills up to four recent cards. An empty
     * directory hides the recent title and strip. A null listing leaves the list empty without
     * hiding them.
     */
    private fun refreshRecentImages() {

        imageFiles.clear()

        val imageViews = listOf(
            binding.recentImage1,
            binding.recentImage2,
            binding.recentImage3,
            binding.recentImage4,
        )
        val cards = listOf(
            binding.recentCard1,
            binding.recentCard2,
            binding.recentCard3,
            binding.recentCard4,
        )
        binding.seeAllCard.visibility = View.GONE

        FileUtils.getAiPhotoDir(this).listFiles()?.let { files ->
            if (files.isEmpty()) {
                binding.recentTitle.visibility = View.GONE

                binding.recentScroll.visibility = View.GONE

            }
            imageFiles.addAll(files)
        }

        // Sorting is skipped for zero or one file, where the order cannot change.
        imageFiles
            .takeIf { it.size > 1 }
            ?.sortWith(NewestFirstComparator())
        val imageFileSize = imageFiles.size
        // The number of visible cards is the smaller of the file count and four. With 2 files,
        // cards 1–2 show and cards 3–4 are hidden; with 6 files, all four show.
        val size = min(imageFileSize, imageViews.size)

        for (i in imageViews.indices) {
            if (i < size) {
                cards[i].visibility = View.VISIBLE
                imageViews[i].setImageURI(imageFiles[i].toUri())
            } else {
                cards[i].visibility = View.GONE
            }

        }
        // Five or more files also show the see-all card with the three newest thumbnails. For
        // example, 6 files show 4 cards plus see-all.
        if (imageFileSize >= 5) {
            binding.seeAllCard.visibility = View.VISIBLE
            binding.seeAllImage1.setImageURI(imageFiles[0].toUri())
            binding.seeAllImage2.setImageURI(imageFiles[1].toUri())
            binding.seeAllImage3.setImageURI(imageFiles[2].toUri())

        }

    }


    /**
     * On confirm, it deletes the current file if it exists, refreshes the strip and clears the
     * path. The back press then runs shouldFinishOnBack; with the result still visible, that
     * restores the prompt view instead of closing the screen. Errors are ignored, and a missing
     * file does nothing.
     */
    private fun showDeleteDialog() {

        showDeleteDialog(this, getString(R.string.delete_image_confirmation)) {
            try {
                if (File(currentImagePath).exists()) {
                    File(currentImagePath).delete()
                    refreshRecentImages()
                    // The deleted image is no longer offered: back to the prompt.
                    currentImagePath = ""
                    onBackPressedDispatcher.onBackPressed()
                }
            } catch (e: Exception) {

            }
        }

    }

    /**
     * Needs the camera permissions. Without them, it asks with request code 14, and
     * onRequestPermissionsResult retries. With them, it passes the path with the AI image key and
     * finishes. An interstitial is shown first when isBackInterstitial is false.
     */
    private fun openSketch(imagePath: String) {
        if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
            val intent = Intent(this, SketchActivity::class.java).apply {
                putExtra("imageType", "imageTypePath")
                putExtra(getAiImageKey(), true)
                putExtra("image", imagePath)
            }
            launchActivity(intent)
            if (!SplashActivity.adCodesConfig.isBackInterstitial) AdHelper.showInterstitialAd(this)

            finish()
        } else {
            PermissionHelper.requestPermissions(this, DrawingConstants.cameraPermissions, 14)
        }
    }

    /**
     * Unlike openSketch, this checks no permission and leaves out the AI image key extra.
     */
    private fun openArSketch(imagePath: String) {
        val intent = Intent(this, ArSketchActivity::class.java).apply {
            putExtra("imageType", "imageTypePath")

            putExtra("image", imagePath)
        }
        launchActivity(intent)
        if (!SplashActivity.adCodesConfig.isBackInterstitial) AdHelper.showInterstitialAd(this)

        finish()
    }

    /**
     * Opens the preview through imagePreviewLauncher, passing the path and the AR flag.
     */
    private fun openImagePreview(imagePath: String) {
        imagePreviewLauncher.launch(
            Intent(
                this,
                ImagePreviewActivity::class.java
            ).apply {
                putExtra("imagePath", imagePath)
                putExtra("isComeFromARDrawing", isFromArDrawing)
            }
        )
    }

    /**
     * Runs on every return to the screen, so files deleted elsewhere and coins bought on the
     * purchase screen show up.
     */
    override fun onResume() {
        super.onResume()
        refreshRecentImages()
        binding.coinText.text = "${AppPref.getInstance().sharedPreferences.getInt("TOTAL_COIN", 0)}"
    }

    /**
     * Request code 14 comes from openSketch. If the permissions are now granted, openSketch runs
     * again; if not, the rationale dialog is shown.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 14) {
            if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
                openSketch(currentImagePath)
            } else {
                showPermissionRationale(
                    requestCode,
                    getString(R.string.permission_required_title),
                    getString(R.string.permission_required_message),
                    permissions
                )
            }
        }
    }

    /**
     * A positive answer opens the app's settings page when the system will no longer show its own
     * prompt; otherwise it requests the permissions again. The settings route is used only for
     * code 14, and it returns through appSettingsLauncher.
     */
    private fun showPermissionRationale(
        requestCode: Int,
        title: String,
        msg: String,
        permissions: Array<String>
    ) {
        PermissionHelper.dismissPermissionDialog()
        PermissionHelper.showPermissionDialog(this, title, msg,
            {
                if (!PermissionHelper.shouldShowRationale(this, permissions)) {
                    // Permission permanently denied: open the app's settings page
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    if (requestCode == 14) {
                        appSettingsLauncher.launch(intent)
                    }

                } else {
                    PermissionHelper.requestPermissions(
                        this,
                        permissions,
                        requestCode
                    )
                }

            },
            { })
    }

    /**
     * On return from settings, it calls openSketch again, which asks for the permissions once more
     * if they are still missing.
     */
    private val appSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            isShowSplashScreen = false
            openSketch(currentImagePath)
        }

    /**
     * unregisterReceiver matches the registration in initialize.
     */
    override fun onDestroy() {
        super.onDestroy()
        shimmerAnimator?.cancel()
        unregisterReceiver(networkReceiver)
    }

    /**
     * Fetches remote config and parses the DrawEasy_ProductionAds JSON into
     * SplashActivity.adCodesConfig. Every failure path inside the listeners replaces it with a
     * default AdCodesConfig, and most also log an analytics event. An exception thrown by the call
     * itself only logs "Unknown" and leaves the current settings. The activity-scoped complete
     * listener is removed when the activity stops.
     */
    private fun fetchAdCodes() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val settings = FirebaseRemoteConfigSettings.Builder()
            .build()
        remoteConfig.setConfigSettingsAsync(settings)
        try {
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        try {
                            val ads = remoteConfig.getString(
                                "DrawEasy_ProductionAds"
                            )
                            val setting =
                                Gson().fromJson(ads, AdCodesConfig::class.java)
                            SplashActivity.adCodesConfig = setting
                        } catch (e: JsonSyntaxException) {
                            SplashActivity.adCodesConfig = AdCodesConfig()
                            AnalyticsLogger.logSplashAdEvent("JsonSyntaxException")
                        } catch (e: Exception) {
                            SplashActivity.adCodesConfig = AdCodesConfig()
                        }
                    } else {
                        SplashActivity.adCodesConfig = AdCodesConfig()
                        AnalyticsLogger.logSplashAdEvent("Unsuccessful")
                    }
                }
                .addOnFailureListener {
                    AnalyticsLogger.logSplashAdEvent("Call_Failed")
                    SplashActivity.adCodesConfig = AdCodesConfig()
                }
        } catch (e: Exception) {
            AnalyticsLogger.logSplashAdEvent("Unknown")
        }
    }

    /**
     * Loads an interstitial and shows the banner in the header. It is called at start and from
     * onComplete.
     */
    private fun loadBannerAd() {
        AdHelper.loadInterstitialAd(this, AiDrawingActivity::class.java.simpleName)
        AdHelper.showBannerAd(this, binding.header.layout, AiDrawingActivity::class.java.simpleName)
    }

    private fun readIntentExtras() {
        isFromArDrawing = intent.getBooleanExtra("isComeFromARDrawing", false)
    }

    /**
     * Orders files by lastModified, newest first. Comparing a file modified at 2000 with one
     * modified at 1000 gives 1000.compareTo(2000) = -1, so the newer file comes first.
     */
    class NewestFirstComparator : Comparator<File> {
        override fun compare(
            first: File,
            second: File
        ): Int = second.lastModified().compareTo(first.lastModified())

    }

    private fun showReportToast() {
        showToast(getString(R.string.report_submitted), true)
    }

    /**
     * Adds a document with the prompt and feedback to the User_report collection. The toast for
     * either outcome is posted to the UI thread.
     */
    private fun submitReport(prompt: String, feedback: String) {
        val db = FirebaseFirestore.getInstance()
        val data = hashMapOf("prompt" to prompt, "feedback" to feedback)
        db.collection("User_report")
            .add(data)
            .addOnSuccessListener {
                runOnUiThread { showReportToast() }
            }
            .addOnFailureListener {
                runOnUiThread { showToast(getString(R.string.report_failed), true) }
            }
    }

    /**
     * Uses the signed-in user if there is one. Otherwise it signs in anonymously first; a failed
     * sign-in shows the failure toast and sends nothing.
     */
    private fun signInAndSubmitReport(prompt: String, feedback: String) {
        // If already signed in, just submit now
        if (Firebase.auth.currentUser != null) {
            submitReport(prompt, feedback)
            return
        }
        // Otherwise sign in anonymously first
        Firebase.auth.signInAnonymously()
            .addOnSuccessListener {
                submitReport(prompt, feedback)
            }
            .addOnFailureListener {
                runOnUiThread { showToast(getString(R.string.report_failed), true) }
            }
    }

    /**
     * Failure path, run on the main thread. It clears the busy flag and the path, and it refunds
     * the 10 coins taken on the generate tap, so 40 goes back to 50. It then restores the generate
     * controls, stops both animations and calls showButtonDialog.
     */
    private fun onGenerationFailed() {
        isGenerating = false
        var value =
            AppPref.getInstance().sharedPreferences.getInt("TOTAL_COIN", 0)
        value += 10
        AppPref.getInstance().setValue("TOTAL_COIN", value)
        binding.coinText.text = "${value}"
        currentImagePath = ""
        binding.generatingText.visibility = View.GONE
        binding.bottomPanel.visibility = View.VISIBLE
        binding.promoCodeText.visibility = View.VISIBLE
        binding.searchField.isEnabled = true
        binding.generatingImage.clearAnimation()
        shimmerAnimator?.cancel()
        binding.generatingImage.visibility = View.GONE
        showButtonDialog()

    }

}
