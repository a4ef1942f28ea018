/*
 * Shows a tabbed gallery of bundled drawable images grouped into categories and opens a sketching
 * screen for the image the user taps. On create, it restores the saved tab, reads intent extras,
 * then builds the category list on a background coroutine. Each image is found by a generated
 * resource name and is marked as a reward item when its 1-based index appears in that category's
 * id list. Back on the main thread the list goes to the pager adapter, and a mediator links tabs
 * to pages. A tap goes through onCategoryClick to the AR screen or to the camera sketch screen,
 * which first needs camera permission, and any result from either screen closes this one with
 * RESULT_OK.
 */
package com.evmerel.draweasy.activities

import adapters.BrameVikPagerAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ActivityBrameVikBinding
import com.evmerel.draweasy.R
import app.util.AdHelper
import app.util.DrawingConstants
import app.util.PermissionHelper
import com.google.android.material.tabs.TabLayoutMediator
import com.evmerel.draweasy.datalayers.model.BrameVikCategoryModel
import com.evmerel.draweasy.datalayers.model.BrameVikModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.CategoryClickListener
import listeners.CompletionListener
import logging.DebugLog

/**
 * Receives image taps as CategoryClickListener and back-button clicks as View.OnClickListener, and
 * hands itself out as the CompletionListener through getCompletionCallback.
 */
class BrameVikActivity : BillingBaseActivity(),
    CompletionListener,
    View.OnClickListener, CategoryClickListener {
    /**
     * Read from the isRewardAds extra in initViews, then forwarded to both sketch screens and to
     * the adapter as isPremiumOnly; when true, no interstitial follows the opening of a sketch
     * screen.
     */
    private var rewardAds: Boolean = false
    private lateinit var binding: ActivityBrameVikBinding
    private val modelList = arrayListOf<BrameVikModel>()
    /**
     * -1 means no tab chosen yet. onCreate may fill it from saved state before readIntentExtras
     * runs, and readIntentExtras only reads the intent while it is still negative, so a restored
     * tab wins over the intent.
     */
    private var selectedTab = -1
    private fun showBanner() {
        AdHelper.showBannerAd(this, binding.bannerLt.layout, this::class.java.simpleName)
    }

    /**
     * Drawable resource id of the tapped image, set in onCategoryClick before either sketch screen
     * starts and sent as the image extra.
     */
    private var selectedImage = 0
    /**
     * Starts the AR screen without a permission check, under the same request code as the camera
     * screen, so onActivityResult treats both alike; the interstitial shows only when the config
     * does not keep it for back navigation and reward mode is off.
     */
    private fun openArSketch(isReward: Boolean) {
        val intent = Intent(this, ArSketchActivity::class.java)
        intent.putExtra("imageType", "imageTypeResource")
        intent.putExtra("image", selectedImage)
        intent.putExtra("isRewardAds", rewardAds)
        startActivityForResult(intent, sketchRequestCode)

        if (!SplashActivity.adCodesConfig.isBackInterstitial && !rewardAds) {
            AdHelper.showInterstitialAd(this)

        }
    }

    /**
     * Picks the screen that onCategoryClick opens; it is true only when the intent carried
     * isComeFromARDrawing.
     */
    private var comeFromArDrawing = false
    private fun setupBackButton() {
        binding.toolbar.backButton.setOnClickListener(this)
    }

    /**
     * Code 14 is the camera request from openSketch: once every camera permission is granted the
     * sketch opens, otherwise the rationale dialog appears; other codes are ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 14) {
            if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
                openSketch(false)
            } else {

                showRationale(
                    requestCode,
                    getString(R.string.permissionTitle),
                    getString(R.string.permissionMessage),
                    permissions
                )
            }
        }
    }

    /**
     * Runs when the user comes back from the app settings page; the result is not checked, so
     * openSketch runs again and either opens the screen or asks for permission once more.
     */
    private fun handleSettingsResult(result: ActivityResult) {
        isShowSplashScreen = false
        openSketch(false)
    }

    /**
     * Each id list holds 1-based image indices that createCategoryModels marks as reward items;
     * only membership counts, so order is irrelevant and numbers above the category count never
     * match.
     */
    private val shapeIds = listOf(
        1, 3, 4, 9, 10, 12, 14, 16, 22, 23, 26, 32, 38, 45, 47
    )

    private val pictureIds = listOf(
        2, 4, 10, 13, 14, 16, 21, 23, 26
    )

    private val drawingIds = listOf(
        1, 3, 4, 7, 8, 9, 11, 15, 16, 17, 20, 21, 22, 26,
        28, 30, 33, 36, 39, 44, 51, 52, 54, 55, 56, 59,
        61, 65, 71, 79, 84, 96, 99
    )

    private val colorIds = listOf(
        0, 1, 3, 7, 10, 12, 15, 18, 20, 23, 27, 29
    )

    private val textureIds = listOf(
        1, 2, 5, 9, 13, 14, 21, 25, 28
    )

    private val stickerIds = listOf(
        1, 3, 8, 9, 12, 14, 15, 16, 17, 23, 28, 30, 31, 32, 33
    )

    /**
     * With camera permissions it starts SketchActivity with edge display off; without them it
     * requests them under code 14, and onRequestPermissionsResult calls back here once they are
     * granted.
     */
    private fun openSketch(isRewardVideo: Boolean) {
        if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
            val intent = Intent(this, SketchActivity::class.java)
            intent.putExtra("imageType", "imageTypeResource")
            intent.putExtra("image", selectedImage)
            intent.putExtra(DrawingConstants.isShowEdge, false)
            intent.putExtra("isRewardAds", rewardAds)
            startActivityForResult(intent, sketchRequestCode)
            DebugLog.logi(
                "TAG",
                "isinterstatial >>>>>>>> ${!SplashActivity.adCodesConfig.isBackInterstitial}"
            )
            if (!SplashActivity.adCodesConfig.isBackInterstitial && !rewardAds) {
                AdHelper.showInterstitialAd(this)

            }
        } else {
            PermissionHelper.requestPermissions(
                this,
                DrawingConstants.cameraPermissions,
                14
            )
        }
    }

    /**
     * Binding must already be inflated, and readIntentExtras must run before loadTabData so that
     * selectedTab is settled before the pager is built.
     */
    private fun initViews() {
        orientation = resources.configuration.orientation
        displayCutOutInsets(binding.root)
        showBanner()
        rewardAds = intent.getBooleanExtra("isRewardAds", false)
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.textOne.visibility = View.VISIBLE

        binding.toolbar.textOne.text = getString(R.string.brameVikTitle)
        setupBackButton()
        readIntentExtras()
        loadTabData()
    }

    /**
     * Registered as a property initializer so that the launcher exists before the activity starts,
     * as the Activity Result API requires.
     */
    private val settingsLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleSettingsResult(result)
        }

    /**
     * Any open permission dialog is dismissed first so that repeated denials do not stack dialogs;
     * the positive button picks between settings and a new request, and the negative one does
     * nothing.
     */
    private fun showRationale(
        requestCode: Int,
        title: String,
        message: String,
        permissions: Array<String>
    ) {
        PermissionHelper.dismissPermissionDialog()
        PermissionHelper.showPermissionDialog(
            context = this,
            title = title,
            message = message,
            positive = {
                openAppSettingsOrRequest(permissions, requestCode, it)
            },
            negative = {}
        )
    }

    /**
     * When the system reports that no rationale is due, the app details settings page opens;
     * otherwise the permissions are requested again. Only code 14 has a settings launch, so other
     * codes do nothing on that branch.
     */
    private fun openAppSettingsOrRequest(
        permissions: Array<String>,
        requestCode: Int,
        view: View?
    ) {
        if (!PermissionHelper.shouldShowRationale(
                this,
                permissions
            )
        ) {
            val intent = Intent().apply {
                action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", packageName, null)
            }
            when (requestCode) {
                14 -> settingsLauncher.launch(intent)
                else -> {}
            }
        } else {
            PermissionHelper.requestPermissions(this, permissions, requestCode)
        }

    }

    /**
     * A negative or missing categoryPosition falls back to 0. For example, -3 becomes 0, while 5
     * stays 5 and is range-checked later in setupViewPager.
     */
    private fun readIntentExtras() {
        comeFromArDrawing = intent.getBooleanExtra("isComeFromARDrawing", false)
        if (selectedTab < 0) {
            selectedTab =
                intent.getIntExtra("categoryPosition", 0).takeIf { it >= 0 }
                    ?: 0
        }
    }


    /**
     * Builds one item for each index from 1 to count, looking up a drawable named ic_<i>_<prefix>
     * in this package, and getIdentifier yields 0 when no such resource exists. Example: count 3,
     * prefix p and rewardIds [1, 3] give reward items for ic_1_p and ic_3_p and a free item for
     * ic_2_p.
     */
    private fun createCategoryModels(
        count: Int,
        prefix: String,
        rewardIds: List<Int>
    ): ArrayList<BrameVikCategoryModel> {
        val result = ArrayList<BrameVikCategoryModel>()

        for (i in 1..count) {
            val name = "ic_${i}_$prefix"

            val resId = resources.getIdentifier(name, getString(R.string.resourceType), packageName)



            val isReward = containsId(i, rewardIds)

            result.add(BrameVikCategoryModel(resId, "", isReward))
        }

        return result
    }

    private var orientation: Int = 0


    private val sketchRequestCode = 222

    /**
     * Any result from a sketch screen, whatever its code or data, closes this gallery and returns
     * RESULT_OK with an empty intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == sketchRequestCode) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    override fun getLayoutResId(): Int? {
        return null
    }

    /**
     * Clears any pending toast before the back press finishes the screen.
     */
    override fun shouldFinishOnBack(): Boolean {
        cancelToast()
        return true
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            // Goes through the dispatcher so the toolbar button follows the same path as system
            // back.
            R.id.backButton -> onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Kept so that a later setupViewPager call can detach the old mediator before it attaches a
     * new one to the same tab layout and pager.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * While true, page changes leave selectedTab untouched.
     */
    private var suppressPageSync = false

    private fun setupViewPager(
        adapter: BrameVikPagerAdapter,
        tabs: ArrayList<BrameVikModel>
    ) {
        // Clamps the tab to the built list; for example, 20 with 14 tabs becomes 0, not the last
        // tab.
        val initialIndex = if (selectedTab in 0 until tabs.size) selectedTab else 0
        selectedTab = initialIndex

        val vp = binding.viewPager
        vp.adapter = adapter
        // Keeps every category page alive, so switching tabs does not rebuild pages.
        vp.offscreenPageLimit = tabs.size

        tabMediator?.detach()

        tabMediator = TabLayoutMediator(binding.tabLayout, vp, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = tabs[position].name
        }).also { it.attach() }

        // Posted so that the jump runs after the pager and tabs have laid out the new adapter.
        vp.post {
            restoreTabPosition(initialIndex, tabs, vp)
        }

        // Each call registers one more callback; the callback copies the shown page into
        // selectedTab, which onSaveInstanceState stores.
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!suppressPageSync) selectedTab = position
            }
        })
    }

    /**
     * Moves without animation: it scrolls the pager's inner RecyclerView, sets the current item,
     * then aligns and selects the tab so that the indicator and the page agree; positions outside
     * the list are ignored.
     */
    private fun restoreTabPosition(
        position: Int,
        tabs: ArrayList<BrameVikModel>,
        vp: ViewPager2
    ) {
        if (position in tabs.indices) {
            (vp.getChildAt(0) as? RecyclerView)?.scrollToPosition(position)
            vp.setCurrentItem(position, false)
            binding.tabLayout.setScrollPosition(position, 0f, true)
            binding.tabLayout.getTabAt(position)?.select()
        }
    }

    private val brushIds = listOf(
        1, 5, 6, 7, 9, 10, 11, 13, 14, 21, 22, 26, 29
    )

    private val fontIds = listOf(
        2, 4, 9, 13, 14, 17, 18, 19, 20, 25, 26
    )

    private val stampIds = listOf(
        1, 2, 5, 7, 8, 9, 10, 11, 14, 17, 30, 34, 39
    )

    private val shadowIds = listOf(
        2, 12, 9, 4, 7, 10, 15, 17, 19, 25
    )

    private val filterIds = listOf(
        9, 11, 12, 14, 18, 20, 21, 25, 26, 27, 28, 31
    )
    /**
     * Adapter callback for a tapped image; it stores the image and then opens the AR or the camera
     * screen according to comeFromArDrawing.
     */
    override fun onCategoryClick(imageRes: Int, isReward: Boolean) {
        selectedImage = imageRes
        if (comeFromArDrawing) {
            openArSketch(isReward)
        } else {
            openSketch(isReward)
        }
    }

    private val patternIds = listOf(
        1, 6, 11, 16, 18, 20, 24, 30, 34, 35,
        45, 51, 56, 59, 61, 64, 67, 76, 79, 80,
        83, 85, 87, 90, 98, 99
    )

    private val frameIds = listOf(
        2, 5, 8, 11, 19, 22, 24,
        30, 33, 36, 37
    )

    private val emojiIds = listOf(
        1, 2, 3, 5, 6, 7, 11, 17, 18, 22
    )
    /**
     * Plain membership test, so duplicates or order in an id list change nothing.
     */
    private fun containsId(index: Int, rewardIds: List<Int>): Boolean {
        return index in rewardIds
    }

    /**
     * Background scope owned by this activity and cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Builds fourteen categories in a fixed order, and tab positions, saved indices and
     * categoryPosition all refer to that order: emoji is tab 0, drawing is tab 8 and frame is tab
     * 13.
     */
    private fun loadTabData() {
        scope.launch {
            // Cleared first so that a repeated call does not append a second set of tabs.
            modelList.clear()

            modelList.add(
                BrameVikModel(
                    createCategoryModels(22, getString(R.string.emojiPrefix), emojiIds),
                    getString(R.string.emojiTitle)
                )
            )

            modelList.add(
                BrameVikModel(
                    createCategoryModels(30, getString(R.string.fontPrefix), fontIds),
                    getString(R.string.fontTitle)
                )
            )
            modelList.add(
                BrameVikModel(
                    createCategoryModels(30, getString(R.string.brushPrefix), brushIds),
                    getString(R.string.brushTitle)
                )
            )

            modelList.add(
                BrameVikModel(
                    createCategoryModels(42, getString(R.string.stampPrefix), stampIds),
                    getString(R.string.stampTitle)
                )
            )

            modelList.add(
                BrameVikModel(
                    createCategoryModels(35, getString(R.string.shadowPrefix), shadowIds),
                    getString(R.string.shadowTitle)
                )
            )

            modelList.add(
                BrameVikModel(
                    createCategoryModels(38, getString(R.string.filterPrefix), filterIds),
                    getString(R.string.filterTitle)
                )
            )


            modelList.add(
                BrameVikModel(
                    createCategoryModels(50, getString(R.string.shapePrefix), shapeIds),
                    getString(R.string.shapeTitle)
                )
            )
            modelList.add(
                BrameVikModel(
                    createCategoryModels(30, getString(R.string.picturePrefix), pictureIds),
                    getString(R.string.pictureTitle)
                )
            )

            modelList.add(
                BrameVikModel(
                    createCategoryModels(100, getString(R.string.drawingPrefix), drawingIds),
                    getString(R.string.drawingTitle)
                )
            )

            modelList.add(
                BrameVikModel(
                    createCategoryModels(30, getString(R.string.colorPrefix), colorIds),
                    getString(R.string.colorTitle)
                )
            )

            modelList.add(
                BrameVikModel(
                    createCategoryModels(30, getString(R.string.texturePrefix), textureIds),
                    getString(R.string.textureTitle)
                )
            )

            modelList.add(
                BrameVikModel(
                    createCategoryModels(36, getString(R.string.stickerPrefix), stickerIds),
                    getString(R.string.stickerTitle)
                )
            )

            modelList.add(
                BrameVikModel(
                    createCategoryModels(100, getString(R.string.patternPrefix), patternIds),
                    getString(R.string.patternTitle)
                )
            )

            modelList.add(
                BrameVikModel(
                    createCategoryModels(40, getString(R.string.framePrefix), frameIds),
                    getString(R.string.frameTitle)
                )
            )


            // The adapter, pager and views are touched only on the main thread after every
            // category is built, and the loading view is hidden once the pager is wired.
            withContext(Dispatchers.Main) {
                val adapter = BrameVikPagerAdapter(
                    fragmentManager = supportFragmentManager,
                    lifecycle = lifecycle,
                    traceBooks = modelList,
                    imageClickListener = this@BrameVikActivity,
                    isPremiumOnly = isRewardAds()
                )
                binding.viewPager.offscreenPageLimit = modelList.size
                setupViewPager(adapter, modelList)
                binding.loadingView.visibility = View.GONE

            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate before initViews, where it takes precedence over the intent extra.
        outState.putInt("SELECTED_TAB_POSITION", selectedTab)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a non-negative saved position is applied, so the -1 default leaves selectedTab as
        // it is.
        savedInstanceState?.let {
            val pos = it.getInt("SELECTED_TAB_POSITION", -1)
            if (pos >= 0) selectedTab = pos
        }
        binding = ActivityBrameVikBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()


    }


    /**
     * Reports the reward flag that was read from the intent or set later; the adapter receives its
     * value once, when the adapter is built.
     */
    fun isRewardAds(): Boolean {
        return rewardAds
    }

    fun setRewardAds(rewardAds: Boolean) {
        this.rewardAds = rewardAds
    }

    override fun getCompletionCallback(): CompletionListener? {
        return this
    }

    /**
     * Shows the banner again when the completion callback fires.
     */
    override fun onComplete() {
        showBanner()
    }

    override fun onDestroy() {
        // Stops the list building that may still be running, so it no longer holds this screen.
        scope.cancel()
        super.onDestroy()
    }
}
