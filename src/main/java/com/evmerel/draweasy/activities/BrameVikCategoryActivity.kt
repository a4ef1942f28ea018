package com.evmerel.draweasy.activities

import adapters.BrameVikDrawingsAdapter
import android.content.Intent
import android.os.Bundle
import app.databinding.ScrollListBinding
import app.res.StringIds
import app.util.AdHelper
import com.evmerel.draweasy.datalayers.model.BrameVikCategoryModel
import listeners.CategoryClickListener2
import listeners.CompletionListener

/**
 * The trace-book category list that Home opens: one row per category (its first picture, title
 * and picture count). A tap opens BrameVikActivity at that category's tab, so the rows keep
 * BrameVikActivity's tab order.
 */
class BrameVikCategoryActivity : BillingBaseActivity(), CompletionListener, CategoryClickListener2 {

    private lateinit var binding: ScrollListBinding

    override fun getLayoutResId(): Int? = null

    override fun getCompletionCallback(): CompletionListener = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayCutOutInsets(binding.root)
        binding.controls.textOne.text = getString(StringIds.brameVikTitle)
        binding.controls.imageOne.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        showBanner()
        binding.recyclerView.adapter = BrameVikDrawingsAdapter(createCategories(), this)
    }

    private fun createCategories(): ArrayList<Any> {
        val categories = listOf(
            StringIds.emojiPrefix to StringIds.emojiTitle to 22,
            StringIds.fontPrefix to StringIds.fontTitle to 30,
            StringIds.brushPrefix to StringIds.brushTitle to 30,
            StringIds.stampPrefix to StringIds.stampTitle to 42,
            StringIds.shadowPrefix to StringIds.shadowTitle to 35,
            StringIds.filterPrefix to StringIds.filterTitle to 38,
            StringIds.shapePrefix to StringIds.shapeTitle to 50,
            StringIds.picturePrefix to StringIds.pictureTitle to 30,
            StringIds.drawingPrefix to StringIds.drawingTitle to 100,
            StringIds.colorPrefix to StringIds.colorTitle to 30,
            StringIds.texturePrefix to StringIds.textureTitle to 30,
            StringIds.stickerPrefix to StringIds.stickerTitle to 36,
            StringIds.patternPrefix to StringIds.patternTitle to 100,
            StringIds.framePrefix to StringIds.frameTitle to 40
        )
        val result = ArrayList<Any>()
        for ((names, count) in categories) {
            // The row shows the category's first picture, found by name as BrameVikActivity does.
            val image = resources.getIdentifier(
                "ic_1_${getString(names.first)}", getString(StringIds.resourceType), packageName
            )
            result.add(BrameVikCategoryModel(image, getString(names.second), false, count))
        }
        return result
    }

    private fun showBanner() {
        AdHelper.showBannerAd(this, binding.toolbar.layout, this::class.java.simpleName)
    }

    override fun onItemClick(position: Int) {
        launchActivity(
            Intent(this, BrameVikActivity::class.java)
                .putExtra("categoryPosition", position)
                .putExtra("isComeFromARDrawing", intent.getBooleanExtra("isComeFromARDrawing", false))
                .putExtra("isRewardAds", false)
        )
    }

    override fun onComplete() {
        showBanner()
    }
}
