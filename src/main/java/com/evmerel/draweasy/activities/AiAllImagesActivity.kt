/*
 * Shows the images in the folder returned by FileUtils.getAiPhotoDir as a staggered grid, newest
 * first, and opens ImagePreviewActivity for a tapped image. While the preview runs, the tapped
 * position is kept in selectedIndex. When the preview returns RESULT_OK, that entry is removed
 * from the shared imageFiles list and the list is handed back to the adapter. The grid uses two
 * columns in portrait and four in landscape, both at load and on configuration changes. A banner
 * ad is shown in the header at setup and again when the CompletionListener callback fires.
 */
package com.evmerel.draweasy.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding.ListScreenBinding
import com.evmerel.draweasy.R
import app.util.FileUtils
import app.util.AdHelper
import adapters.ImageGridAdapter
import listeners.CompletionListener
import logging.DebugLog
import java.io.File

class AiAllImagesActivity : BillingBaseActivity(), CompletionListener, View.OnClickListener {

    /**
     * Index into imageFiles of the image open in preview; -1 means no preview is pending, so a
     * result with no selection removes nothing.
     */
    private var selectedIndex = -1
    private var adapter: ImageGridAdapter? = null
    private var imageFiles = ArrayList<File>()
    private lateinit var binding: ListScreenBinding
    private var comeFromArDrawing: Boolean = false
    /**
     * Orientation captured at setup; together with orientationHandled it limits the landscape
     * banner reload in onConfigurationChanged to a single time.
     */
    private var orientation = 0
    private var orientationHandled = false
    private val previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleEditResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayCutOutInsets(binding.root)
        setupViews()
    }

    private fun setupViews() {
        orientation = resources.configuration.orientation
        displayCutOutInsets(binding.root)
        setLightStatusBars(true)
        comeFromArDrawing = intent.getBooleanExtra("isComeFromARDrawing", false)
        setClickListeners()
        loadImages()
        AdHelper.showBannerAd(this, binding.header.layout, this.javaClass.simpleName)
    }

    private fun setClickListeners() {
        binding.iconView.setOnClickListener(this)
    }

     private fun getSpanCount(): Int {
        val currentOrientation = resources.configuration.orientation
        return if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            4
        } else {
            2
        }
    }

    /**
     * Refills imageFiles in place rather than replacing it, because the click lambda and the
     * adapter both read this same list. listFiles gives null when the folder can't be listed,
     * which leaves an empty grid.
     */
    private fun loadImages() {
        val files: Array<File>? = FileUtils.getAiPhotoDir(this).listFiles()
        imageFiles.clear()
        if (files != null) {
            imageFiles.addAll(files)
        }
        if (imageFiles.size > 1) {
            imageFiles.sortWith(LastModifiedComparator())
        }
        val layoutManager = StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        adapter = ImageGridAdapter(imageFiles) { position ->
            this.openPreview(imageFiles, position)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun openPreview(files: ArrayList<File>, startIndex: Int) {
        selectedIndex = startIndex
        val intent = Intent(this, ImagePreviewActivity::class.java)
        intent.putExtra("imagePath", files[startIndex].absolutePath)
        DebugLog.log("TAG", "isfrom >>>>>>>>>>> $comeFromArDrawing")
        intent.putExtra("isComeFromARDrawing", comeFromArDrawing)
        previewLauncher.launch(intent)
    }

    private fun finishesOnBack(): Boolean {
        return true
    }

    private fun handleEditResult(result: ActivityResult) {
        isShowSplashScreen = false

        // A successful result drops the previewed image from the grid.
        if (result.resultCode == RESULT_OK && selectedIndex != -1) {
            // Removes by position from the same list the adapter was built with, so selectedIndex
            // must still match the grid order; clearing it afterwards keeps a later result from
            // removing a second image.
            imageFiles.removeAt(selectedIndex)
            adapter?.setPhotos(imageFiles)
            selectedIndex = -1
        }
    }

    override fun getLayoutResId(): Int? = null

    override fun shouldFinishOnBack(): Boolean = finishesOnBack()

    override fun getCompletionCallback(): CompletionListener = this

    /**
     * Orders newest first by swapping the arguments: with o1 modified at 100 and o2 at 200,
     * Long.compare(200, 100) returns 1, so o1 sorts after o2.
     */
    class LastModifiedComparator: Comparator<File?> {
        override fun compare(o1: File?, o2: File?): Int {
            return java.lang.Long.compare(o2!!.lastModified(), o1!!.lastModified())
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.icon) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onComplete() {
        AdHelper.showBannerAd(this, binding.header.layout, this.javaClass.simpleName)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        // Same two-or-four rule as getSpanCount, but read from newConfig and applied to the
        // existing layout manager, so no new layout manager or adapter is created.
        val newSpanCount = if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            4
        } else {
            2
        }
        (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)?.setSpanCount(newSpanCount)

        // Reload the banner once when the screen was first shown in landscape.
        if (orientation != Configuration.ORIENTATION_UNDEFINED && !orientationHandled) {
            // Only a landscape start triggers the reload, after which orientationHandled stays
            // true; a portrait start passes the outer check each time but does nothing here.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientationHandled = true
                binding.header.layout.removeAllViews()
                AdHelper.showBannerAd(this, binding.header.layout, this.javaClass.simpleName)
                orientation = resources.configuration.orientation
            }


        }
    }
}
