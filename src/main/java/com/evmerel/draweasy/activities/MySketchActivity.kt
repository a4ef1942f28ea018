/*
 * Lists the saved photos and videos in two tabs and lets the user preview, select, share and
 * delete them. onCreate calls setUp, and setUp starts loadMediaFiles. That method fills
 * photoModels and videoModels on an IO coroutine, newest first, and then calls setupPager on the
 * main thread to build the pager and tabs. Header actions and back presses reach the page
 * fragments through getFragment, which looks them up by the tags "f0" (photos) and "f1" (videos).
 * pendingIndex carries a picked position from onMediaPicked to the preview result, and the
 * visibility of imageThree marks whether a selection is active.
 */
package com.evmerel.draweasy.activities

import android.content.Intent
import android.content.res.Configuration
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ViewPagerTabsBinding
import app.bramevik.MediaSelectFragment
import app.util.AdHelper
import app.util.FileUtils
import adapters.MySketchPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evmerel.draweasy.R
import com.evmerel.draweasy.datalayers.model.MediaModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.CompletionListener
import listeners.MediaPickListener
import app.util.showDeleteDialog

class MySketchActivity : BillingBaseActivity(), CompletionListener, View.OnClickListener, MediaPickListener {
    private lateinit var binding: ViewPagerTabsBinding
    private var allSelected = false
    /**
     * Starts at 0, which equals Configuration.ORIENTATION_UNDEFINED, until setUp stores the real
     * orientation.
     */
    private var orientation: Int = 0
    private var isFromHome = false
    private var isVideoMode = false
    /**
     * Both lists are filled on the IO coroutine before setupPager runs, so the adapter and
     * fragments get the finished lists.
     */
    private val photoModels = ArrayList<MediaModel>()
    private val videoModels = ArrayList<MediaModel>()
    /**
     * -1 means no preview is waiting for a result; otherwise it holds the list position that
     * opened the preview.
     */
    private var pendingIndex = -1
    /**
     * Makes the banner reload in onConfigurationChanged happen at most once per activity instance.
     */
    private var bannerReloaded = false
    /**
     * Loading runs on this IO scope, which is cancelled in onDestroy and when a back press
     * finishes the screen.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns null because onCreate sets the content view from the view binding.
     */
    override fun getLayoutResId(): Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewPagerTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setUp must follow setContentView because every step in it reads views through binding.
        setUp()
    }

    private fun setUp() {
        orientation = resources.configuration.orientation
        displayCutOutInsets(binding.root)
        isFromHome = intent.getBooleanExtra("isComeFromHome", false)
        isVideoMode = intent.getBooleanExtra("isVideo", false)
        setupHeader()
        setupClickListeners()
        // loadMediaFiles returns at once, so setupAds runs while the files are still being read.
        loadMediaFiles()
        setupAds()
    }

    private fun setupHeader() {
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.textOne.visibility = View.VISIBLE
        binding.header.textOne.text = getString(R.string.my_sketch)
    }

    private fun setupClickListeners() {
        binding.header.backButton.setOnClickListener(this)
        binding.header.imageTwo.setOnClickListener(this)
        binding.header.imageThree.setOnClickListener(this)
        binding.header.shareButton.setOnClickListener(this)
    }

    private fun loadMediaFiles() {
        scope.launch {
            // Video files
            val videoDir = FileUtils.getVideoDir(this@MySketchActivity)
            val videoList = videoDir.listFiles()
            // File.listFiles returns null when the directory is missing or cannot be read, so both
            // lists stay empty in that case; sorting is skipped for zero or one file.
            if (videoList != null && videoList.size > 1) {
                // Descending by lastModified: a file stamped 2000 ms sorts before one stamped 1000
                // ms.
                videoList.sortWith(Comparator { f1, f2 ->
                    java.lang.Long.compare(f2.lastModified(), f1.lastModified())
                })
            }
            if (videoList != null) {
                for (f in videoList) {
                    val path = f.absolutePath
                    // Each video is opened one after another on the IO thread to read its length,
                    // so loading time grows with the number of videos.
                    val durMs = getVideoDuration(path)
                    val durStr = formatDuration(durMs)
                    videoModels.add(MediaModel(path, false, durStr))
                }
            }

            // Photo files
            val photoDir = FileUtils.getPhotoDir(this@MySketchActivity)
            val photoList = photoDir.listFiles()
            if (photoList != null && photoList.size > 1) {
                photoList.sortWith(Comparator { f1, f2 ->
                    java.lang.Long.compare(f2.lastModified(), f1.lastModified())
                })
            }
            if (photoList != null) {
                for (f in photoList) {
                    // Photos get an empty duration string, since only videos have a length to
                    // show.
                    photoModels.add(MediaModel(f.absolutePath, false, ""))
                }
            }

            // Views may only be touched on the main thread, so the pager is built after switching
            // there.
            withContext(Dispatchers.Main) {
                setupPager()
            }
        }
    }

    /**
     * Returns 0 when the duration metadata is missing or any exception is thrown; release in
     * finally frees the retriever on both paths.
     */
    private fun getVideoDuration(path: String): Long {
        val mmr = MediaMetadataRetriever()
        return try {
            mmr.setDataSource(path)
            val d = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            d?.toLong() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        } finally {
            mmr.release()
        }
    }

    /**
     * Example: 3725000 ms gives s=3725, h=1, m=2, sec=5, so the result is "01:02:05"; 0 ms gives
     * "00:00:00".
     */
    private fun formatDuration(ms: Long): String {
        val s = ms / 1000
        val h = s / 3600
        val m = (s % 3600) / 60
        val sec = s % 60
        return String.format("%02d:%02d:%02d", h, m, sec)
    }

    /**
     * The position is kept so that the preview's result callback knows which item to remove.
     */
    override fun onMediaPicked(path: String, isVideo: Boolean, position: Int) {
        pendingIndex = position
        if (isVideo) {
            val intent = Intent(this, VideoPreviewActivity::class.java)
            intent.putExtra("imagePath", path)
            videoPreviewLauncher.launch(intent)
        } else {
            val intent = Intent(this, PhotoPreviewActivity::class.java)
            intent.putExtra("imagePath", path)
            photoPreviewLauncher.launch(intent)
        }
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val videoPreviewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        isShowSplashScreen = false
        // Only a RESULT_OK return with a stored position removes that item from the video tab; the
        // index is then cleared so a later result cannot remove it again.
        if (activityResult.resultCode == RESULT_OK && pendingIndex != -1) {
            val frag = getFragment(1)
            frag?.removeItem(pendingIndex)
            pendingIndex = -1
        }
    }

    private val photoPreviewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        isShowSplashScreen = false
        // Same flow as the video launcher, but it removes the item from the photo tab.
        if (activityResult.resultCode == RESULT_OK && pendingIndex != -1) {
            val frag = getFragment(0)
            frag?.removeItem(pendingIndex)
            pendingIndex = -1
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Clears the same flag as the launcher callbacks, here for results that arrive through
        // this method.
        isShowSplashScreen = false
    }

    override fun shouldFinishOnBack(): Boolean {
        // A visible imageThree means a selection is active, so back clears the current tab's
        // selection and keeps the screen open by returning false.
        if (binding.header.imageThree.visibility == View.VISIBLE) {
            try {
                val current = binding.viewPager.currentItem // 0 = Photos, 1 = Videos
                if (current == 0) {
                    getFragment(0)?.deselectAll()
                } else {
                    getFragment(1)?.deselectAll()
                }
            } catch (e: Exception) {
            }
            return false
        } else {
            // Reports RESULT_OK only when the screen was not opened from home; it then stops
            // loading and shows an interstitial before returning true.
            if (!isFromHome) setResult(RESULT_OK)
            scope.cancel()
            AdHelper.showInterstitialAd(this)
            return true
        }
    }

    private fun setupPager() {
        binding.progressBar.visibility = View.GONE
        binding.tabLayout.visibility = View.VISIBLE
        binding.viewPager.visibility = View.VISIBLE

        // The adapter gets the same list objects that loadMediaFiles filled.
        val adapter = MySketchPagerAdapter(supportFragmentManager, lifecycle, photoModels, videoModels, this, this)

        // A limit of 2 keeps both pages created, so getFragment can find either tab's fragment by
        // tag.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = adapter

        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position -> configureTab(this@MySketchActivity, tab, position) }.attach()

        // safe data set via findFragmentByTag
        try {
            // The fragments may not exist yet at this point, so the nullable cast lets setData be
            // skipped for a fragment that is not found.
            val f0 = supportFragmentManager.findFragmentByTag("f0") as? MediaSelectFragment
            f0?.setData(photoModels, false)

            val f1 = supportFragmentManager.findFragmentByTag("f1") as? MediaSelectFragment
            f1?.setData(videoModels, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reset when tab changes
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@MySketchActivity.resetSelection()
            }
        })

        // Open video tab if requested
        if (isVideoMode) {
            // post delays the switch until the pager has been laid out with its adapter; false
            // jumps to the tab without the scroll animation.
            binding.viewPager.post { selectVideoTab(this@MySketchActivity) }
        }
    }

    private fun resetSelection() {
        hideActionButtons()
        showUncheckedIcon()
        // Resetting the flag keeps toggleSelectAll in step with the unchecked icon shown above.
        allSelected = false

        try {
            val current = binding.viewPager.currentItem
            if (current == 0) {
                getFragment(0)?.deselectAll()
            } else {
                getFragment(1)?.deselectAll()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Together with hideActionButtons this shows or hides the three header actions as one group;
     * imageThree's visibility is what shouldFinishOnBack checks.
     */
    fun showActionButtons() {
        binding.header.imageThree.visibility = View.VISIBLE
        binding.header.imageTwo.visibility = View.VISIBLE
        binding.header.shareButton.visibility = View.VISIBLE
    }

    fun hideActionButtons() {
        binding.header.imageThree.visibility = View.GONE
        binding.header.imageTwo.visibility = View.GONE
        binding.header.shareButton.visibility = View.GONE
    }

    fun showCheckedIcon() {
        binding.header.imageThree.setImageResource(R.drawable.ic_checked)
    }

    fun showUncheckedIcon() {
        binding.header.imageThree.setImageResource(R.drawable.ic_unchecked)
    }

    /**
     * The flag and the icon are changed together so that toggleSelectAll's next press chooses the
     * right branch.
     */
    fun setAllSelected(selected: Boolean) {
        // The checked icon means all items are selected.
        allSelected = selected
        if (selected) showCheckedIcon()
        else showUncheckedIcon()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            // Sends the header back button through the dispatcher, the same path a system back
            // press takes.
            binding.header.backButton.id -> onBackPressedDispatcher.onBackPressed()

            binding.header.imageTwo.id -> showMoreMenu()

            binding.header.shareButton.id -> {
                try {
                    val current = binding.viewPager.currentItem
                    if (current == 0) {
                        getFragment(0)?.shareSelected(this)
                    } else {
                        getFragment(1)?.shareSelected(this)
                    }
                } catch (e: Exception) {
                }
            }

            binding.header.imageThree.id -> toggleSelectAll()

            else -> {}
        }
    }

    private fun showMoreMenu() {
        val currentTab = binding.viewPager.currentItem // 0 = Photos, 1 = Videos

        // The confirmation text matches the tab that is open when the dialog is shown.
        val title = if (currentTab == 1) {
            this.getString(R.string.delete_videos_message)
        } else {
            this.getString(R.string.delete_photos_message)
        }

        // This runs only when the dialog is confirmed, and the current tab is read again at that
        // point.
        showDeleteDialog(this, title) { _: View? ->
            try {
                if (binding.viewPager.currentItem == 0) {
                    getFragment(0)?.deleteSelected()
                } else {
                    getFragment(1)?.deleteSelected()
                }
            } catch (e: Exception) {
            }

            hideActionButtons()
            showUncheckedIcon()
        }
    }

    private fun configureTab(mySketchActivity: MySketchActivity, tab: TabLayout.Tab, position: Int) {
        if (position == 0) tab.text = mySketchActivity.getString(R.string.photos)
        else tab.text = mySketchActivity.getString(R.string.videos)
    }

    /**
     * Returns null when no fragment has the tag, when it has another type, or when the lookup
     * throws.
     */
    private fun getFragment(pos: Int): MediaSelectFragment? {
        return try {
            val fragment = supportFragmentManager.findFragmentByTag("f$pos")
            if (fragment is MediaSelectFragment) fragment else null
        } catch (e: Exception) {
            null
        }
    }

    private fun toggleSelectAll() {
        // Deselecting also hides the header actions; selecting leaves them as they are.
        if (allSelected) {
            try {
                if (binding.viewPager.currentItem == 0) getFragment(0)?.deselectAll()
                else getFragment(1)?.deselectAll()
            } catch (e: Exception) {
            }

            binding.header.imageThree.setImageResource(R.drawable.ic_unchecked)
            allSelected = false
            hideActionButtons()
        } else {
            try {
                if (binding.viewPager.currentItem == 0) getFragment(0)?.selectAll()
                else getFragment(1)?.selectAll()
            } catch (e: Exception) {
            }

            binding.header.imageThree.setImageResource(R.drawable.ic_checked)
            allSelected = true
        }
    }

    private fun selectVideoTab(mySketchActivity: MySketchActivity) {
        // Index 1 is the video tab, as configureTab labels it.
        mySketchActivity.binding.viewPager.setCurrentItem(1, false)
    }

    override fun onComplete() {
        // Called when the base class reports completion, and reloads the banner and the
        // interstitial.
        setupAds()
    }

    override fun onDestroy() {
        // Stops the file loading that may still be running, so it no longer holds this screen.
        scope.cancel()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Nothing runs before setUp has stored the starting orientation.
        if (orientation == Configuration.ORIENTATION_UNDEFINED) return

        // Acts only if the stored orientation is landscape: on the first change the banner
        // container is emptied and refilled, and the new orientation is stored, so later changes
        // do nothing.
        if (!bannerReloaded && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bannerReloaded = true
            binding.toolbar.layout.removeAllViews()
            AdHelper.showBannerAd(this, binding.toolbar.layout, MySketchActivity::class.java.simpleName)
            orientation = resources.configuration.orientation
        }
    }

    private fun setupAds() {
        // The class's simple name is passed along with each ad request.
        AdHelper.showBannerAd(this, binding.toolbar.layout, MySketchActivity::class.java.simpleName)
        AdHelper.loadInterstitialAd(this, MySketchActivity::class.java.simpleName)
    }

    /**
     * Returns this activity so that its onComplete receives the completion callback.
     */
    override fun getCompletionCallback(): CompletionListener = this
}
