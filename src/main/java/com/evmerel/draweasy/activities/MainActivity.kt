/*
 * Home screen of a drawing app. It sends taps on the home panels, toolbar buttons and navigation
 * drawer to other screens, first checking permissions for camera and gallery and a connection for
 * network-backed destinations. Permission requests use codes 13 (storage), 14 (camera) and 16
 * (camera before the system image picker). onRequestPermissionsResult re-runs the matching entry
 * point on grant; otherwise a rationale dialog either asks again or opens app settings through one
 * of three result launchers, each of which retries on return. Ad placement waits for layout in
 * observeLayoutForBanner, and an exit banner loaded in setupActivity is handed to the back-press
 * dialog. Preference flags such as REMOVE_ADS_KEY decide which drawer items stay visible, and a
 * draggable discount card with its own one-second timer is set up on each resume and stopped on
 * pause.
 */
package com.evmerel.draweasy.activities

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.material.navigation.NavigationView
import com.evmerel.draweasy.datalayers.serverad.OnAdLoaded
import com.evmerel.draweasy.gallery.activity.GalleryActivity
import com.module.utils.showRateAppDialog
import app.databinding.MainDrawerBinding
import listeners.CompletionListener
import listeners.UpdateCallback
import com.evmerel.draweasy.R
import app.util.AdHelper
import app.util.AnalyticsLogger
import app.util.DrawingConstants
import app.util.PermissionHelper
import app.util.applyImmersiveInsets
import app.util.isInternetAvailable
import app.util.rateApp
import app.util.scheduleNotifications
import app.util.shareText
import app.util.showCheckUpdateDialog
import app.util.showAdDialog
import app.util.showInfoDialog
import app.util.showNetworkDialog
import kotlin.math.abs

/**
 * getCompletionCallback and setupAdLoadedListener hand this activity out as its own
 * CompletionListener and OnAdLoaded. Its onComplete and adLoad therefore run from those
 * registrations, and every click and drawer listener is the activity itself.
 */
class MainActivity : BillingBaseActivity(), CompletionListener, OnAdLoaded,
    NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, UpdateCallback {
    /**
     * Set in setupDrawerToggle, which also registers the same object as a drawer listener. The
     * field only holds a reference to it.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null

    private lateinit var binding: MainDrawerBinding

    /**
     * True when the launching intent carries a comeFromDemo extra, whatever its value. adLoad then
     * skips the redirect to DemoActivity.
     */
    private var comeFromDemo: Boolean = false
    /**
     * Gates setupDiscountTimer. While it is false, every resume hides the discount card and stops
     * its timer before any preference is read.
     */
    private var isDiscountEnabled: Boolean = false
    /**
     * Set by onUpdateClick and onRateAppConfirmed just before rateApp runs. onResume consumes it.
     */
    private var rateAppPending = false

    /**
     * Medium rectangle ad passed to the exit dialog in handleBackPress. It stays null when
     * loadExitBanner returns early. It is set back to null when loading fails or when onComplete
     * finds ads removed, so the dialog receives null in those cases.
     */
    private var exitBannerAd: AdView? = null
    /**
     * Top inset of the status and navigation bars in pixels, written by the listener in
     * setupToolbarInsets and read by observeLayoutForBanner. It is 0 until the first insets
     * dispatch.
     */
    private var topInset = 0
    /**
     * Set together with timerRunnable by startDiscountTimer and cleared together by
     * stopDiscountTimer. A non-null pair means a tick chain was posted.
     */
    private var timerHandler: Handler? = null
    private var timerRunnable: Runnable? = null

    /**
     * Returning from app settings resumes this activity. The app-open ad is not shown for that
     * return, then camera access is tried again so a permission granted there takes effect without
     * another tap.
     */
    private val cameraSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            isShowSplashScreen = false
            openCamera()
        }

    /**
     * Request code 16 returns here and code 13 returns through storageSettingsLauncher. Both re-run
     * requestGalleryAccess.
     */
    private val pickerCameraSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            isShowSplashScreen = false
            requestGalleryAccess()
        }

    private val storageSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            isShowSplashScreen = false
            requestGalleryAccess()
        }


    /**
     * Launched by openImagePicker with an image-only request, and its result goes to
     * onImagePicked. Like the other launchers, it is registered as a property initializer, which
     * satisfies the rule that result launchers be registered before the activity is started.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            onImagePicked(uri)
        }

    /**
     * Null because onCreate supplies the layout from MainDrawerBinding rather than a resource id.
     */
    override fun getLayoutResId(): Int? {
        return null
    }

    /**
     * handleBackPress returns false on both of its paths, so this always reports false. Back
     * either closes the drawer or shows the exit dialog, whose exit action calls finishAffinity.
     */
    override fun shouldFinishOnBack(): Boolean {
        return handleBackPress()
    }

    /**
     * The comeFromMain argument is not used. Unless the activity was opened with the comeFromDemo
     * extra, a true isStatusChanged preference starts DemoActivity and finishes this activity. The
     * inner if reads the same key again with the same default.
     */
    override fun adLoad(comeFromMain: Boolean) {

        if (!comeFromDemo) {
            if (AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)) {

                if (AppPref.getInstance().sharedPreferences.getBoolean(
                        "isStatusChanged",
                        false
                    )
                ) {
                    val intent = Intent(this@MainActivity, DemoActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /**
     * Same effect as onRateAppConfirmed. It marks the rate flow so the next onResume skips the
     * app-open ad, then calls rateApp.
     */
    override fun onUpdateClick() {
        rateAppPending = true
        rateApp()
    }

    /**
     * Dispatches on the view id, and most branches log an analytics event first. A null view or an
     * id not listed does nothing. Premium opens SubscriptionActivity only when a connection is
     * present. Otherwise the network dialog offers Wi-Fi settings, network operator settings or
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.drawerPanel4 -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.mainObjectClick)
                openBrameVik()
            }

            R.id.drawerPanel7 -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.mainAiDrawingClick)
                val intent = Intent(this, AiDrawingActivity::class.java)
                intent.putExtra("IS_COME_FROM_HOME", true)
                launchActivity(intent)
            }

            R.id.iv_title_bar_one -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.mainInAppClick)

                when {
                    isInternetAvailable() -> {
                        launchActivity(Intent(this, SubscriptionActivity::class.java))
                    }

                    else -> {
                        showNetworkDialog(
                            ::openWifiSettings,
                            ::openNetworkSettings,
                            ::doNothing
                        )
                    }
                }
            }

            R.id.drawerPanel5 -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.mainMySketchesClick)
                openMySketch()
            }

            R.id.iv_title_bar_two -> toggleDrawer()
            R.id.drawerPanel8 -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.mainLearnToDrawClick)
                launchActivity(Intent(this, HowToDrawActivity::class.java))
            }

            R.id.drawerPanel6 -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.selectArAiDrawingClick)
                launchActivity(Intent(this, SelectArImageActivity::class.java))
            }

            R.id.drawerPanel1 -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.mainCameraClick)
                openCamera()
            }

            R.id.iv_title_bar_three -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.mainRateClick)
                showRateAppDialog()
            }

            R.id.drawerPanel3 -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.mainGalleryClick)
                requestGalleryAccess()
            }

            R.id.iv_title_bar_four -> {
                AnalyticsLogger.logTrueEvent(DrawingConstants.mainInfoClick)
                openInfoScreen()
            }

        }
    }

    /**
     * Places the banner again after the next layout. If ads were removed, it hides the Remove Ads
     * item and drops the exit banner so the exit dialog gets null. Last, it shows the
     * pending-purchase dialog when IS_PURCHASE_PENDING is set.
     */
    override fun onComplete() {
        observeLayoutForBanner()

        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            hideMenuItem(R.id.navRemoveAds)
            exitBannerAd = null
        }
        checkPendingPurchase()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupActivity runs, because almost every setup step reads
        // it. Reading the lateinit property earlier throws UninitializedPropertyAccessException.
        binding = MainDrawerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActivity()
    }

    /**
     * Every item, handled or not, closes the drawer and returns true, which marks the selection as
     * consumed. Premium, Privacy Policy and Remove Ads need a connection and otherwise show the
     * network dialog.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.navPremium -> {

                when {
                    isInternetAvailable() -> {
                        launchActivity(Intent(this, SubscriptionActivity::class.java))
                    }

                    else -> {
                        showNetworkDialog(
                            ::openWifiSettings,
                            ::openNetworkSettings,
                            ::doNothing
                        )
                    }
                }

            }

            R.id.navLanguage -> launchActivity(Intent(this, LanguageActivity::class.java))
            R.id.navLicense -> {
                openLicenseDetail()

            }

            R.id.navPrivacyPolicy -> {
                when {
                    isInternetAvailable() -> {
                        openPrivacyPolicy()
                    }

                    else -> {
                        showNetworkDialog(
                            ::openWifiSettings,
                            ::openNetworkSettings,
                            ::doNothing
                        )
                    }
                }
            }


            R.id.navRateUs -> showRateAppDialog()

            R.id.navCheckUpdate -> showCheckUpdateDialog(this)

            R.id.navShare -> {
                val message = getString(R.string.shareAppMessage)
                shareText(message)
            }

            R.id.navRemoveAds -> {
                when {
                    isInternetAvailable() -> {
                        // When ads were already removed, the item is hidden instead of starting
                        // another purchase.
                        if (!AppPref.getInstance().sharedPreferences.getBoolean(
                                "REMOVE_ADS_KEY",
                                false
                            )
                        ) {
                            startRemoveAdsPurchase()
                        } else {
                            hideMenuItem(R.id.navRemoveAds)
                        }
                    }

                    else -> {
                        showNetworkDialog(
                            ::openWifiSettings,
                            ::openNetworkSettings,
                            ::doNothing
                        )
                    }
                }
            }


        }
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onPause() {
        // Stops the discount tick chain while the activity is not in the foreground.
        // setupDiscountTimer in onResume starts a new one.
        stopDiscountTimer()
        super.onPause()
    }

    /**
     * Each branch re-checks the whole permission set through PermissionHelper instead of reading
     * grantResults. Codes not listed, such as the notification request 101 from setupActivity,
     * lead to no action.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {

            // When granted, requestGalleryAccess runs again and now opens GalleryActivity. If
            // refused on API 32 (S_V2) or later, the system photo picker is launched at once. On
            // earlier versions the storage rationale is shown.
            13 -> {
                if (PermissionHelper.hasPermissions(
                        this,
                        DrawingConstants.storagePermissions
                    )
                ) {
                    requestGalleryAccess()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                    openImagePicker()
                } else {
                    requestPermissionsWithRationale(
                        requestCode,
                        getString(R.string.storagePermissionTitle),
                        getString(R.string.storagePermissionMessage),
                        permissions
                    )
                }
            }

            // When granted, openCamera runs again and now starts CameraActivity.
            14 -> {
                if (PermissionHelper.hasPermissions(
                        this,
                        DrawingConstants.cameraPermissions
                    )
                ) {
                    openCamera()
                } else {
                    requestPermissionsWithRationale(
                        requestCode,
                        getString(R.string.cameraPermissionTitle),
                        getString(R.string.cameraPermissionMessage),
                        permissions
                    )
                }
            }

            // Camera access is the precondition for the picker on API 32 and later, so a grant
            // here launches the picker directly.
            16 -> {
                if (PermissionHelper.hasPermissions(
                        this,
                        DrawingConstants.cameraPermissions
                    )
                ) {
                    openImagePicker()
                } else {
                    requestPermissionsWithRationale(
                        requestCode,
                        getString(R.string.cameraPermissionTitle),
                        getString(R.string.cameraPermissionMessage),
                        permissions
                    )
                }
            }
        }

    }

    override fun onResume() {
        // This flag is set when the rate flow is launched. On the next resume, the app-open ad is
        // skipped and the flag cleared, so it applies once per rate request.
        if (rateAppPending) {
            rateAppPending = false
            isShowSplashScreen = false
        }
        observeLayoutForBanner()

        // Three separate checks can hide Remove Ads: ads already removed, IS_FROM_PLAY_STORE
        // false, or EEA_USER false. Nothing in this class makes the item visible again, so once
        // hidden it stays hidden for the life of the activity.
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            hideMenuItem(R.id.navRemoveAds)
        }

        if (!AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
            hideMenuItem(R.id.navRemoveAds)
        }

        if (!AppPref.getInstance().sharedPreferences.getBoolean(
                "EEA_USER",
                false
            )
        ) {
            hideMenuItem(R.id.navRemoveAds)
        }

        // Runs before super.onResume, so the card's visibility and position are set before the
        // base class's resume logic.
        setupDiscountTimer()
        super.onResume()
    }

    // Types the text into the toolbar title one character at a time
    fun startTypingAnimation() {
        val text = getString(R.string.appName)
        var typedLength = 0
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                // Uses <= so the final pass shows the whole name. For a 4-character name, the
                // titles cover lengths 0 through 4 in five posts 100 ms apart. The sixth run finds
                // typedLength 5 and stops without posting again.
                if (typedLength <= text.length) {
                    binding.content.toolbar.title = text.substring(0, typedLength)
                    typedLength++
                    handler.postDelayed(this, 100L)
                }
            }
        })
    }

    override fun getCompletionCallback(): CompletionListener {
        return this
    }

    /**
     * A file URI returns its own path. Any other URI is queried for the MediaStore DATA column,
     * and use closes the cursor even on the early return. The result is null when the query yields
     * null or no rows. getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks
     * the column, and onImagePicked catches it.
     */
    private fun getRealPathFromUri(uri: Uri): String? {
        if (uri.scheme.equals("file", ignoreCase = true)) {
            return uri.path
        }
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        contentResolver
            .query(uri, projection, null, null, null)
            ?.use { cursor ->
                val column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                if (cursor.moveToFirst()) {
                    return cursor.getString(column)
                }
            }
        return null
    }

    /**
     * Closes any rationale dialog PermissionHelper is showing before opening a new one. Confirm
     * passes the same permissions and code to openAppSettingsOrRequest, and cancel goes to
     * ignoreClick.
     */
    private fun requestPermissionsWithRationale(
        requestCode: Int,
        rationaleTitle: String,
        rationaleMsg: String,
        permissions: Array<out String>,
    ) {
        PermissionHelper.dismissPermissionDialog()
        PermissionHelper.showPermissionDialog(
            this,
            rationaleTitle,
            rationaleMsg,
            { openAppSettingsOrRequest(permissions, requestCode, it) },
            { ignoreClick(it) }
        )
    }

    /**
     * Confirm callback that showRateAppDialog passes to the rate dialog.
     */
    private fun onRateAppConfirmed(ignored: View) {
        rateAppPending = true
        this@MainActivity.rateApp()
    }

    /**
     * The keyboard is hidden first. With the drawer open, back only closes it. Otherwise the exit
     * dialog gets the exit banner, which may be null, the current connectivity, and onExitClicked
     * as its exit action.
     */
    private fun handleBackPress(): Boolean {
        hideKeyboard()
        val drawerOpen = binding.drawerLayout.isDrawerOpen(GravityCompat.START)
        if (drawerOpen) {
            binding.drawerLayout.closeDrawer(GravityCompat.START); return false
        }
        showAdDialog(
            exitBannerAd,
            this@MainActivity.isInternetAvailable(),
            ::onExitClicked
        )
        return false
    }

    private fun toggleDrawer() {
        val drawerOpen = binding.drawerLayout.isDrawerOpen(GravityCompat.START)
        if (!drawerOpen) {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        } else {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * There are three outcomes. If the storage permissions are held, the in-app GalleryActivity
     * opens. On API 32 and later without them, the system picker is used, but only once the camera
     * permissions are held (request code 16). Earlier versions request storage with code 13.
     */
    private fun requestGalleryAccess() {
        when {
            PermissionHelper.hasPermissions(
                this,
                DrawingConstants.storagePermissions
            ) -> openGallery()

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 -> {
                if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
                    openImagePicker()
                } else {
                    PermissionHelper.requestPermissions(
                        this,
                        DrawingConstants.cameraPermissions,
                        16
                    )
                }
            }

            else -> PermissionHelper.requestPermissions(
                this,
                DrawingConstants.storagePermissions,
                13
            )
        }
    }

    /**
     * If the camera permissions are missing, code 14 is requested, and its result branch calls
     * this again.
     */
    private fun openCamera() {
        when {
            PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions) -> {
                launchActivity(Intent(this, CameraActivity::class.java))
            }

            else -> {
                PermissionHelper.requestPermissions(
                    this,
                    DrawingConstants.cameraPermissions,
                    14
                )
            }
        }
    }

    /**
     * A null uri means the picker closed without a choice, and nothing happens. Any exception
     * while resolving the path or opening the trim screen says the image failed to load, and the
     * user stays here. A null path is still passed as the "image" extra.
     */
    private fun onImagePicked(uri: Uri?) {
        uri?.let {
            try {
                val imagePath = getRealPathFromUri(it)
                val intent = Intent(this, ImageTrimActivity::class.java)
                intent.putExtra("image", imagePath)
                launchActivity(intent)
            } catch (_: Exception) {
                showToast(getString(R.string.imageLoadFailed))
            }
        }
    }

    /**
     * finishAffinity finishes this activity and every activity below it in the task that shares
     * its affinity.
     */
    private fun onExitClicked(ignored: View) {
        finishAffinity()
    }

    /**
     * Calls the two-argument helper from com.module.utils with onRateAppConfirmed as its confirm
     * action. onClick and the drawer reach the dialog through this overload.
     */
    private fun showRateAppDialog() {
        showRateAppDialog(::onRateAppConfirmed)
    }

    private fun openMySketch() {
        val intent = Intent(this, MySketchActivity::class.java)
        intent.putExtra("isComeFromHome", true)
        intent.putExtra("isVideo", false)
        launchActivity(intent)
    }

    /**
     * The id must exist in the drawer menu. findItem returns null otherwise, and setting isVisible
     * on that null throws.
     */
    private fun hideMenuItem(itemId: Int) {
        binding.navigationView.menu.findItem(itemId).isVisible = false
    }

    private fun openGallery() {
        launchActivity(Intent(this, GalleryActivity::class.java))
    }

    /**
     * Insets are set up first so that topInset and the toolbar padding are in place before the
     * first layout that observeLayoutForBanner measures. On API 33 and later, the runtime
     * notification permission is requested on every creation.
     */
    private fun setupActivity() {
        setupToolbarInsets()
        setLightStatusBars(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationPermission = Manifest.permission.POST_NOTIFICATIONS
            PermissionHelper.requestPermissions(
                this@MainActivity,
                arrayOf(notificationPermission),
                101
            )
        }

        comeFromDemo = intent.hasExtra("comeFromDemo")

        // loadExitBanner checks this flag again along with the ad-related preferences.
        if (SplashActivity.adCodesConfig.isShowExitBanner) {
            loadExitBanner(this@MainActivity)
        }

        bindClickListeners()
        setupDrawerToggle()
        showMainButtons()
        scheduleNotifications(this)
        setupBase()
        checkPendingPurchase()
        setupSelectedTabs()
        startPulseAnimation()
        startTypingAnimation()

        applyImmersiveInsets(window)

        // The interstitial is loaded under this class's simple name only when isBackInterstitial
        // is off.
        if (!SplashActivity.adCodesConfig.isBackInterstitial) {
            AdHelper.loadInterstitialAd(this@MainActivity, MainActivity::class.java.simpleName)
        }

        // Opens the subscription screen once: only on a first run with the screen enabled, no back
        // interstitial, ads not removed and a connection present. SplashActivity.isFirstRun is
        // cleared first, so later creations skip this block. The return is the last statement
        // either way.
        if (SplashActivity.adCodesConfig.isShowSubscriptionScreen && !SplashActivity.adCodesConfig.isBackInterstitial
            && SplashActivity.isFirstRun
        ) {
            val removeAds =
                AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
            if (!removeAds && isInternetAvailable()) {
                SplashActivity.isFirstRun = false
                val intent = Intent(this@MainActivity, SubscriptionActivity::class.java)
                intent.putExtra("isComeFromInterstitialAd", true)
                startActivity(intent)
                return
            }
        }
    }

    private fun openImagePicker() {
        // ImageOnly limits the picker to images, so the result is an image URI or null.
        imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun setupSelectedTabs() {
        binding.cameraText.isSelected = true
        binding.galleryText.isSelected = true
        binding.traceBooksText.isSelected = true
        binding.mySketchText.isSelected = true
    }

    /**
     * Adding the toggle as a drawer listener lets its indicator follow slide events. syncState
     * matches the indicator to whether the drawer is open right now.
     */
    private fun setupDrawerToggle() {
        val drawerToggle =
            ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                R.string.navigationDrawerOpen,
                R.string.navigationDrawerClose
            )
        this.drawerToggle = drawerToggle
        binding.drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
    }

    /**
     * Called from both setupActivity and onComplete, so the dialog can appear after each of them
     * while the flag is set.
     */
    private fun checkPendingPurchase() {
        val isPending = AppPref.getInstance().sharedPreferences.getBoolean(
            "IS_PURCHASE_PENDING",
            false
        )
        if (isPending) {
            showInfoDialog(this@MainActivity)
        }
    }

    private fun showMainButtons() {
        binding.content.premiumButton.visibility = View.VISIBLE
        binding.content.menuButton.visibility = View.VISIBLE
        binding.content.rateButton.visibility = View.VISIBLE
        binding.content.infoButton.visibility = View.VISIBLE
    }

    /**
     * Scales the star from 70% to 110% about its own centre (pivot 0.5, 0.5 relative to itself)
     * over 1.5 s, then reverses, forever. The accelerate-decelerate curve eases both ends of each
     * pass.
     */
    private fun startPulseAnimation() {
        binding.aiDrawingText.isSelected = true
        val scaleAnimation = ScaleAnimation(
            0.7f,
            1.1f,
            0.7f,
            1.1f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.duration = 1500
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        binding.aiDrawingStar.startAnimation(scaleAnimation)
    }

    private fun setupDiscountTimer() {
        if (!isDiscountEnabled) {
            binding.cardView.visibility = View.GONE
            stopDiscountTimer()
            return
        }

        val startTime = AppPref.getInstance().sharedPreferences.getLong(
            "DISCOUNT_TIMER_START_TIME",
            0L
        )
        val endedFlag = AppPref.getInstance().sharedPreferences.getBoolean(
            "DISCOUNT_TIMER_ENDED",
            false
        )
        val removeAdsFlag = AppPref.getInstance().sharedPreferences.getBoolean(
            "REMOVE_ADS_KEY",
            false
        )

        // A start time of 0 means no offer has started. The offer ending or ads being removed also
        // hide the card.
        if (startTime == 0L || endedFlag || removeAdsFlag) {
            binding.cardView.visibility = View.GONE
            stopDiscountTimer()
            return
        }

        // The discount offer lasts six hours from its start time
        val elapsed = System.currentTimeMillis() - startTime
        // For example, an offer started 5 h 59 m ago gives 21,540,000 ms elapsed, which is below
        // the limit. The card shows, and the tick chain hides it about 60,000 ms later.
        if (elapsed >= 21_600_000L) {
            AppPref.getInstance().setValue("DISCOUNT_TIMER_ENDED", true)
            binding.cardView.visibility = View.GONE
            stopDiscountTimer()
            return
        }

        binding.cardView.visibility = View.VISIBLE

        // -1 means no saved position. The move is posted so x and y are applied once the card has
        // its layout position, because View.x is stored as a translation from that position.
        val savedX = AppPref.getInstance().sharedPreferences.getFloat(
            "DISCOUNT_BUTTON_X",
            -1f
        )
        val savedY = AppPref.getInstance().sharedPreferences.getFloat(
            "DISCOUNT_BUTTON_Y",
            -1f
        )

        if (savedX != -1f && savedY != -1f) {
            binding.cardView.post {
                positionDiscountButton(this, savedX, savedY)
            }
        }

        // Each call starts two new infinite animators that take the card from 1 to 1.08 and back
        // to 1 in 1.8 s. They are local and are not cancelled by stopDiscountTimer.
        val scaleUpX = ObjectAnimator.ofFloat(binding.cardView, "scaleX", 1f, 1.08f, 1f)
        val scaleUpY = ObjectAnimator.ofFloat(binding.cardView, "scaleY", 1f, 1.08f, 1f)
        scaleUpX.duration = 1800
        scaleUpX.repeatCount = ObjectAnimator.INFINITE
        scaleUpY.duration = 1800
        scaleUpY.repeatCount = ObjectAnimator.INFINITE
        scaleUpX.start()
        scaleUpY.start()

        binding.cardView.setOnTouchListener(object : View.OnTouchListener {
            var viewStartX = 0f
            var viewStartY = 0f
            var touchStartX = 0f
            var touchStartY = 0f
            var moved = false

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    // Returning true on the down event is what makes the card receive the move and
                    // up events that follow.
                    MotionEvent.ACTION_DOWN -> {
                        viewStartX = v.x
                        viewStartY = v.y
                        touchStartX = event.rawX
                        touchStartY = event.rawY
                        moved = false
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Moving more than 10 px on either axis since the down event marks a drag.
                        // The card follows the finger, clamped inside its parent. For example,
                        // with parent width 1080 and card width 200, x stays between 0 and 880.
                        val dx = event.rawX - touchStartX
                        val dy = event.rawY - touchStartY
                        if (abs(dx) > 10 || abs(dy) > 10) {
                            moved = true
                        }
                        var newX = viewStartX + dx
                        var newY = viewStartY + dy
                        val parentView = v.parent as View

                        if (newX < 0) newX = 0f
                        if (newX > parentView.width - v.width) {
                            newX = (parentView.width - v.width).toFloat()
                        }
                        if (newY < 0) newY = 0f
                        if (newY > parentView.height - v.height) {
                            newY = (parentView.height - v.height).toFloat()
                        }

                        v.x = newX
                        v.y = newY
                        return true
                    }

                    MotionEvent.ACTION_UP -> {
                        // A release with no drag counts as a tap and opens the subscription
                        // screen, or the network dialog when offline. After a drag, the final x
                        // and y are saved so the next setupDiscountTimer can restore them.
                        if (!moved) {
                            AnalyticsLogger.logTrueEvent(DrawingConstants.mainFloatingDiscountClick)
                            when {
                                this@MainActivity.isInternetAvailable() -> {
                                    launchActivity(
                                        Intent(
                                            this@MainActivity,
                                            SubscriptionActivity::class.java
                                        )
                                    )
                                }

                                else -> {
                                    showNetworkDialog(
                                        ::openWifiSettings,
                                        ::openNetworkSettings,
                                        ::doNothing
                                    )
                                }
                            }

                        } else {
                            val pref = AppPref.getInstance()
                            pref.setValue("DISCOUNT_BUTTON_X", v.x)
                            pref.setValue("DISCOUNT_BUTTON_Y", v.y)

                        }
                        return true
                    }

                    else -> return false
                }
            }
        })

        startDiscountTimer(startTime)
    }

    /**
     * Stops any earlier chain first, so only one runnable ticks. It checks once a second against
     * the same six-hour limit as setupDiscountTimer, so the card hides within about a second of
     * expiry.
     */
    private fun startDiscountTimer(startTime: Long) {
        stopDiscountTimer()
        timerHandler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                if (System.currentTimeMillis() - startTime >= 21_600_000L) {
                    AppPref.getInstance().setValue("DISCOUNT_TIMER_ENDED", true)
                    binding.cardView.visibility = View.GONE
                    stopDiscountTimer()
                    return
                }
                // Posting through the field rather than a captured handler means a run after
                // stopDiscountTimer has cleared the field posts nothing, and the chain ends.
                timerHandler?.postDelayed(this, 1000L)
            }
        }
        timerRunnable = runnable
        timerHandler?.post(runnable)
    }

    /**
     * removeCallbacks drops any pending post of the runnable. With nothing started, only the
     * already-null fields are cleared.
     */
    private fun stopDiscountTimer() {
        if (timerRunnable != null && timerHandler != null) {
            timerHandler!!.removeCallbacks(timerRunnable!!)
        }
        timerRunnable = null
        timerHandler = null
    }

    private fun positionDiscountButton(activity: MainActivity, savedX: Float, savedY: Float) {
        activity.binding.cardView.x = savedX
        activity.binding.cardView.y = savedY
    }

    /**
     * Waits for the next global layout so heights are measured, then removes itself so each call
     * places an ad once. Space left equals main height minus the sum of toolbar height, header
     * height, twice homeMargin and the top inset. For example, 2000 − (150 + 900 + 80 + 80) = 790
     * px. With a 700 px rectangle height, that shows the rectangle ad; otherwise the standard
     * banner goes into the same container.
     */
    private fun observeLayoutForBanner() {
        binding.relativeLayout1.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.relativeLayout1.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val padding = resources.getDimensionPixelSize(R.dimen.homeMargin)
                val mainHeight = binding.relativeLayout1.height
                val toolbarHeight = binding.content.toolbar.height
                val headerHeight = binding.relativeLayout2.height
                val used = toolbarHeight + headerHeight + (padding * 2) + getTopInset()
                val remaining = mainHeight - used
                val required = resources.getDimensionPixelSize(R.dimen.rectangleBannerHeight)

                // Use the larger rectangle banner only when there is room for it
                if (remaining > required) {
                    AdHelper.showRectangleBannerAd(
                        this@MainActivity,
                        binding.toolbar.layout,
                        this@MainActivity,
                        javaClass.simpleName
                    )
                } else {
                    AdHelper.showBannerAd(this@MainActivity, binding.toolbar.layout, javaClass.simpleName)
                }
            }
        })
    }

    /**
     * Combines the status and navigation bar insets. The top and sides pad the toolbar, and the
     * bottom pads relativeLayout1. Returning the insets unconsumed lets child views still receive
     * them.
     */
    private fun setupToolbarInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusInsets = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
            )
            topInset = statusInsets.top
            binding.content.toolbar.setPadding(
                statusInsets.left,
                statusInsets.top,
                statusInsets.right,
                0
            )
            binding.relativeLayout1.setPadding(0, 0, 0, statusInsets.bottom)
            insets
        }
    }

    private fun openInfoScreen() {
        val intent = Intent(this, InfoScreenActivity::class.java)
        intent.putExtra("isComeFromLanguage", false)
        launchActivity(intent)
    }

    private fun openLicenseDetail() {
        launchActivity(Intent(this, LicenseDetailActivity::class.java))
    }

    private fun openBrameVik() {
        launchActivity(Intent(this, BrameVikCategoryActivity::class.java))
    }

    /**
     * Unlike most destinations here, it uses startActivity directly rather than launchActivity,
     * and passes the policy address in the url extra.
     */
    private fun openPrivacyPolicy() {
        val intent = Intent(this@MainActivity, PrivacyPolicyActivity::class.java)
        intent.putExtra("url", "http://privacy.example:8081/consent/policy/DemoCompany")
        startActivity(intent)
    }

    /**
     * Returns early, leaving exitBannerAd null, unless every condition holds: the exit banner is
     * enabled, IS_FROM_PLAY_STORE is true, ads were not removed, and AdHelper reports ads enabled.
     * The listener is attached after loadAd is called. A load failure drops the reference so the
     * exit dialog receives null.
     */
    private fun loadExitBanner(activity: Context) {
        if (!SplashActivity.adCodesConfig.isShowExitBanner) return
        if (!AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
            return
        }
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            return
        }
        if (!AdHelper.isAdsEnabled) return

        exitBannerAd = AdView(activity)
        exitBannerAd?.setAdSize(AdSize.MEDIUM_RECTANGLE)
        exitBannerAd?.adUnitId = SplashActivity.adCodesConfig.exitBannerAdCode
        val adRequest: AdRequest =
            AdRequest.Builder().build()
        exitBannerAd?.loadAd(adRequest)
        exitBannerAd?.adListener =
            object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    exitBannerAd = null
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }
            }
        // Each revenue event from the exit banner is forwarded to onPaidEvent for analytics.
        exitBannerAd?.setOnPaidEventListener { adValue -> onPaidEvent(this, adValue) }
    }

    /**
     * Logs paid_ad_impression with the value in micros (millionths of the currency unit), the
     * currency code and the precision type. It also logs the ad unit id and the mediation adapter
     * class, both read from the current exitBannerAd, so they are null if that reference was
     * cleared.
     */
    private fun onPaidEvent(activity: MainActivity, adValue: AdValue) {
        val impressionParams = Bundle()
        impressionParams.putLong("valuemicros", adValue.valueMicros)
        impressionParams.putString("currency", adValue.currencyCode)
        impressionParams.putInt("precision", adValue.precisionType)

        val loadedAdapterResponseInfo: ResponseInfo? = activity.exitBannerAd?.responseInfo


        impressionParams.putString("adunitid", activity.exitBannerAd?.adUnitId)
        impressionParams.putString("network", loadedAdapterResponseInfo?.mediationAdapterClassName)
        AnalyticsLogger.logEvent("paid_ad_impression", impressionParams)

    }

    /**
     * No-op choice for the network dialog, which leaves the user on this screen.
     */
    private fun doNothing(ignored: View) {
    }

    private fun openWifiSettings(ignored: View) {
        // The exception is swallowed, so a device with no activity for this settings action just
        // ignores the tap.
        try {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        } catch (_: Exception) {
        }
    }

    private fun openNetworkSettings(ignored: View) {
        // Same handling as openWifiSettings, for the network operator settings screen.
        try {
            startActivity(Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS))
        } catch (_: Exception) {
        }
    }

    private fun setupBase() {
        // Registers this activity through the base class's setOnAdLoadedListener so its adLoad
        // override is called.
        setupAdLoadedListener()
    }

    private fun setupAdLoadedListener() {
        setOnAdLoadedListener(this)
    }

    /**
     * Every home view uses the activity as its click handler, so all taps route through onClick's
     * id switch. The drawer routes through onNavigationItemSelected.
     */
    private fun bindClickListeners() {
        binding.content.menuButton.setOnClickListener(this)
        binding.content.premiumButton.setOnClickListener(this)
        binding.content.rateButton.setOnClickListener(this)
        binding.cameraPanel.setOnClickListener(this)
        binding.galleryPanel.setOnClickListener(this)
        binding.traceBooksPanel.setOnClickListener(this)
        binding.navigationView.setNavigationItemSelectedListener(this)
        binding.content.infoButton.setOnClickListener(this)
        binding.mySketchPanel.setOnClickListener(this)
        binding.arDrawingPanel.setOnClickListener(this)
        binding.aiDrawingPanel.setOnClickListener(this)
        binding.howToDrawPanel.setOnClickListener(this)

    }

    /**
     * When PermissionHelper reports that no rationale should be shown, asking again would not
     * bring up the system prompt. The app details screen opens instead, through the launcher that
     * matches the code, and that launcher's callback retries on return. A code other than 13, 14
     * or 16 does nothing on that path. Otherwise the same permissions are requested again with the
     * same code.
     */
    private fun openAppSettingsOrRequest(
        permissions: Array<out String>,
        requestCode: Int,
        ignored: View,
    ) {
        if (!PermissionHelper.shouldShowRationale(this, arrayOf(*permissions))) {

            val intent =
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", packageName, null)
                }
            when (requestCode) {
                13 -> {
                    storageSettingsLauncher.launch(intent)
                }

                14 -> {
                    cameraSettingsLauncher.launch(intent)
                }

                16 -> {
                    pickerCameraSettingsLauncher.launch(intent)
                }
            }
        } else {
            PermissionHelper.requestPermissions(this, arrayOf(*permissions), requestCode)
        }
    }

    /**
     * Cancel action of the rationale dialog. The request simply ends.
     */
    private fun ignoreClick(ignored: View) {
    }

    /**
     * Read by observeLayoutForBanner when working out the space left for the ad.
     */
    fun getTopInset(): Int {
        return topInset
    }
}
