/*
 * Builds and shows two custom dialogs as Context extensions: an ad-free purchase prompt and a
 * rating prompt. Both copy the window's attributes, clear its background and set its width to
 * ninety percent of SCREEN_WIDTH. Both close on back but not on outside taps. The rating dialog
 * chains five star animations, and each end handler calls setAnimationData to start the next star.
 */
package com.module.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.common.module.utils.SCREEN_WIDTH
import com.evmerel.draweasy.R

/**
 * Advances the star chain by stopping any animation on the star just finished, making the next
 * star visible and starting its animation.
 */
private fun setAnimationData(
    fromView: ImageView,
    toView: ImageView,
    animation: Animation
) {
    fromView.clearAnimation()
    toView.visibility = View.VISIBLE
    toView.clearAnimation()
    toView.startAnimation(animation)
}

fun Context.showDialogBuyAdFree(onClickListener: View.OnClickListener) {
    val dialog = Dialog(this)
    // The layout must hold views with the ivCancel and tvBuy ids, and assigning them to non-null
    // types throws if either is missing.
    dialog.setContentView(R.layout.krt_dialog_buy_adfree)
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(false)
    val lp = WindowManager.LayoutParams()
    val window: Window? = dialog.window
    val ivCancel: AppCompatImageView = dialog.findViewById(R.id.ivCancel)
    val tvBuy: AppCompatTextView = dialog.findViewById(R.id.tvBuy)
    if (window != null) {
        // Starts from the window's current attributes so that only the size fields set below
        // differ.
        lp.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Replaces the width set above using integer math: a SCREEN_WIDTH of 1080 gives 1080 - 108
        // = 972 pixels.
        lp.width = SCREEN_WIDTH - SCREEN_WIDTH / 10
        window.attributes = lp
    }
    // The caller's listener runs before the dialog is dismissed.
    tvBuy.setOnClickListener {
        onClickListener.onClick(it)
        dialog.dismiss()
    }
    ivCancel.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

fun Context.showRateAppDialog(
    rateNowClickListener: View.OnClickListener
) {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.krt_dialog_for_rate_us)
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(false)
    val window: Window? = dialog.window
    val lp = WindowManager.LayoutParams()
    val tvLater: TextView = dialog.findViewById(R.id.tvLater)
    val tvRateNow: TextView = dialog.findViewById(R.id.tvRateNow)
    val ivRate1: ImageView = dialog.findViewById(R.id.ivRate1)
    val ivRate2: ImageView = dialog.findViewById(R.id.ivRate2)
    val ivRate3: ImageView = dialog.findViewById(R.id.ivRate3)
    val ivRate4: ImageView = dialog.findViewById(R.id.ivRate4)
    val ivRate5: ImageView = dialog.findViewById(R.id.ivRate5)
    // Five separate instances are needed because setAnimationListener keeps one listener per
    // Animation, and each star must start a different successor.
    val animation1 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag)
    val animation2 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag)
    val animation3 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag)
    val animation4 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag)
    val animation5 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag)

    if (window != null) {
        lp.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = SCREEN_WIDTH - SCREEN_WIDTH / 10
        window.attributes = lp
    }

    // Only the first star starts here, and the rest start one by one from the end handlers below.
    ivRate1.visibility = View.VISIBLE
    ivRate1.clearAnimation()
    ivRate1.startAnimation(animation1)

    animation1.setAnimationListener(object : Animation.AnimationListener{
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            setAnimationData(ivRate1, ivRate2, animation2)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    })

    animation2.setAnimationListener(object : Animation.AnimationListener{
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            setAnimationData(ivRate2, ivRate3, animation3)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    })

    animation3.setAnimationListener(object : Animation.AnimationListener{
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            setAnimationData(ivRate3, ivRate4, animation4)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    })

    animation4.setAnimationListener(object : Animation.AnimationListener{
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            setAnimationData(ivRate4, ivRate5, animation5)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    })

    // The fifth star ends the chain, so its handlers do nothing.
    animation5.setAnimationListener(object : Animation.AnimationListener{
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    })

    tvLater.setOnClickListener { dialog.dismiss() }
    // Unlike the ad-free dialog, this one is dismissed first and then calls the caller's listener.
    tvRateNow.setOnClickListener {
        dialog.dismiss()
        rateNowClickListener.onClick(it)
    }
    dialog.show()
}
