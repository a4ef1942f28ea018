/*
 * Turns a fixed table of string-resource pairs and picture counts into category rows, looking up
 * each row's thumbnail by resource name, and gives them to BrameVikDrawingsAdapter with this
 * activity as the click listener. A tapped row's position comes back through onItemClick and
 * becomes the categoryPosition extra, so each row's index in createCategories is also its tab
 * index. The banner is placed on create and placed again each time onComplete runs.
 */
package com.evmerel.draweasy.activities

import adapters.BrameVikDrawingsAdapter
import android.content.Intent
import android.os.Bundle
import app.databinding.ScrollListBinding
import com.evmerel.draweasy.R
import app.util.AdHelper
import com.evmerel.draweasy.datalayers.model.BrameVikCategoryModel
import listeners.ItemClickListener
import listeners.CompletionListener

/**
 * The trace-book category list that Home opens: one row per category (its first picture, title
 * and picture count). A tap opens BrameVikActivity at that category's tab, so the rows keep
 * BrameVikActivity's tab order.
 */
class BrameVikCategoryActivity : BillingBaseActivity(), CompletionListener, ItemClickListener {

    /**
     * Set in onCreate before showBanner first reads binding.toolbar, so onComplete must not run
     * before onCreate.
     */
    private lateinit var binding: ScrollListBinding

    /**
     * The layout comes from the binding inflated in onCreate, not from a resource id.
     */
    override fun getLayoutResId(): Int? = null

    /**
     * Returning this routes completion to onComplete below, which shows the banner again.
     */
    override fun getCompletionCallback(): CompletionListener = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayCutOutInsets(binding.root)
        binding.controls.textOne.text = getString(R.string.brameVikTitle)
        binding.controls.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        showBanner()
        // The adapter gets this as its ItemClickListener, so the positions it reports index into
        // the list built by createCategories.
        binding.recyclerView.adapter = BrameVikDrawingsAdapter(createCategories(), this)
    }

    private fun createCategories(): ArrayList<Any> {
        // `a to b to c` groups from the left, so each entry is ((prefix, title), count); the emoji
        // entry becomes (emojiPrefix, emojiTitle) paired with 22.
        val categories = listOf(
            R.string.emojiPrefix to R.string.emojiTitle to 22,
            R.string.fontPrefix to R.string.fontTitle to 30,
            R.string.brushPrefix to R.string.brushTitle to 30,
            R.string.stampPrefix to R.string.stampTitle to 42,
            R.string.shadowPrefix to R.string.shadowTitle to 35,
            R.string.filterPrefix to R.string.filterTitle to 38,
            R.string.shapePrefix to R.string.shapeTitle to 50,
            R.string.picturePrefix to R.string.pictureTitle to 30,
            R.string.drawingPrefix to R.string.drawingTitle to 100,
            R.string.colorPrefix to R.string.colorTitle to 30,
            R.string.texturePrefix to R.string.textureTitle to 30,
            R.string.stickerPrefix to R.string.stickerTitle to 36,
            R.string.patternPrefix to R.string.patternTitle to 100,
            R.string.framePrefix to R.string.frameTitle to 40
        )
        val result = ArrayList<Any>()
        // The destructuring splits the entry into the string pair and the count; the loop keeps
        // the table's order, which onItemClick relies on.
        for ((names, count) in categories) {
            // The row shows the category's first picture, found by name as BrameVikActivity does.
            val image = resources.getIdentifier(
                "ic_1_${getString(names.first)}", getString(R.string.resourceType), packageName
            )
            // getIdentifier returns 0 when no resource has that name, and the model then gets 0 as
            // its image.
            result.add(BrameVikCategoryModel(image, getString(names.second), false, count))
        }
        return result
    }

    private fun showBanner() {
        // The class's simple name is passed as the tag, and the toolbar layout is the container
        // for the banner.
        AdHelper.showBannerAd(this, binding.toolbar.layout, this::class.java.simpleName)
    }

    override fun onItemClick(position: Int) {
        // isComeFromARDrawing is copied from this screen's own intent (false when absent), so an
        // AR flow stays one; isRewardAds is always false from here.
        launchActivity(
            Intent(this, BrameVikActivity::class.java)
                .putExtra("categoryPosition", position)
                .putExtra("isComeFromARDrawing", intent.getBooleanExtra("isComeFromARDrawing", false))
                .putExtra("isRewardAds", false)
        )
    }

    /**
     * Places the banner again after completion, the same call onCreate makes.
     */
    override fun onComplete() {
        showBanner()
    }
}
