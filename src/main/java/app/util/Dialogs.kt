package app.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evmerel.draweasy.R
import listeners.PromoCodeListener
import listeners.ImageIssueCallback
import listeners.UpdateCallback
import app.databinding.DualTextBinding
import app.databinding.EditTextFormBinding
import app.databinding.QuintTextBinding
import app.databinding.TripleTextBinding
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdView
import com.evmerel.draweasy.activities.SplashActivity

fun Context.showOptionsDialog(
    onOptionSelected: (String) -> Unit,  // Callback to send back the selected value
) {
    // Create dialog instance
    val dialog = Dialog(this)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_more_options)

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        // Starting from the window's current attributes keeps its other settings. Only width and
        // height are overridden below.
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showOptionsDialog)
        // The dialog takes the value from getOrientedScreenSize minus a tenth, using integer
        // division. For example, 1080 gives 1080 - 108 = 972, and 1085 gives 1085 - 108 = 977.
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth


        // Edits to the copied params have no effect until they are assigned back to the window
        // here.
        attributes = layoutParam // Apply the layout parameters to the window
    }

    // Initialize views in the dialog
    val cancelVector = dialog.findViewById<AppCompatImageView>(R.id.btn_cancel)
    val tvTitle = dialog.findViewById<AppCompatTextView>(R.id.tv_title)
    val tvDrawingCompleted =
        dialog.findViewById<AppCompatTextView>(R.id.tv_drawing_completed)
    val tvSelectAnother =
        dialog.findViewById<AppCompatTextView>(R.id.tv_select_another)
    val tvNotExpected =
        dialog.findViewById<AppCompatTextView>(R.id.tv_not_expected)
    val tvFinishLater =
        dialog.findViewById<AppCompatTextView>(R.id.tv_finish_later)
    val tvNotWant = dialog.findViewById<AppCompatTextView>(R.id.tv_not_want)
    val tvOther = dialog.findViewById<AppCompatTextView>(R.id.tv_other)

    // Set the title with a gradient
    tvTitle?.let { textView ->
        // Get the text from the TextView
        val fullText = textView.text.toString()

        var startIndex: Int
        var endIndex: Int

        // Determine the part of the text to which the gradient should be applied
        if (fullText.contains("This Drawing?")) {
            // Only the first occurrence of the phrase is coloured.
            startIndex = fullText.indexOf("This Drawing?")
            endIndex = startIndex + "This Drawing?".length
        } else if (fullText.startsWith("Leaving ")) {
            // "Leaving " is 8 characters (indices 0-7); the rest of the string gets the gradient
            startIndex = 8
            // If the text is exactly "Leaving ", endIndex equals startIndex, and the validity
            // check below skips colouring.
            endIndex = fullText.length // To cover the rest of the string
        } else {
            startIndex = fullText.indexOf(" ") // Finds the first space
            // A space in the last position leaves nothing after it to colour, so it falls through
            // to the fallback.
            if (startIndex != -1 && startIndex < fullText.length - 1) {
                startIndex += 1 // Start after the space
                endIndex = fullText.length
            } else {
                // Fallback if no space is found or it's at the end
                startIndex = -1
                endIndex = -1
            }
        }

        // Ensure valid indices
        if (startIndex != -1 && endIndex > startIndex) {

            val spannable = SpannableString(fullText) // Create a Spannable from your full text

            // Define the gradient colors ONCE, parsed from hex
            val colorStart = Color.parseColor("#9065C7") // Starting color
            // A six-digit hex string parses with full alpha.
            val colorEnd = Color.parseColor("#FF586A")   // Ending color

            // Calculate and apply the gradient character by character
            val targetSubstringLength = endIndex - startIndex

            // A one-character target is left uncoloured, but the spannable is still set back on
            // the view.
            if (targetSubstringLength > 1) { // Check if there's a sub-string to which to apply a gradient
                for (i in 0 until targetSubstringLength) {
                    // The value from 0.0f (for the first character) to 1.0f (for the last character)
                    val fraction = i.toFloat() / (targetSubstringLength - 1)

                    // Calculate the interpolated color for the current character's position
                    val currentCharColor = blendColors(colorStart, colorEnd, fraction)

                    // Convert the interpolated color into a ForegroundColorSpan
                    val colorSpan = ForegroundColorSpan(currentCharColor)

                    // The start index for this character in the original string
                    val charStartIndex = startIndex + i
                    // One span per character gives each character its own step of the gradient.
                    // SPAN_EXCLUSIVE_EXCLUSIVE stops a span from growing over text inserted at its
                    // edges.
                    val charEndIndex = charStartIndex + 1 // Apply to only 1 character

                    spannable.setSpan(
                        colorSpan,
                        charStartIndex,
                        charEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // Set the modified text back to the TextView
            textView.setText(spannable)
        }
    }


    // Set click listeners for the buttons
    cancelVector?.setOnClickListener { dialog.dismiss() }

    // Handle the button click for "Drawing Completed"
    tvDrawingCompleted?.setOnClickListener {
        AnalyticsLogger.logTrueEvent(DrawingConstants.sketchOptionsDrawingCompletedClick)
        // The dialog is dismissed before the callback, so the callback may open another dialog
        // without this one still on screen.
        dialog.dismiss()
        // The value sent back is the label shown on the view, so changing the layout text changes
        // what callers receive. A null text becomes "".
        onOptionSelected((it as? AppCompatTextView)?.text?.toString() ?: "") // Send the text of the clicked option
    }

    // Handle the button click for "Select Another"
    tvSelectAnother?.setOnClickListener {
        AnalyticsLogger.logTrueEvent(DrawingConstants.sketchOptionsSelectAnotherClick)
        dialog.dismiss()
        onOptionSelected((it as? AppCompatTextView)?.text?.toString() ?: "") // Send the text of the clicked option
    }

    // Handle the button click for "Not Expected"
    tvNotExpected?.setOnClickListener {
        AnalyticsLogger.logTrueEvent(DrawingConstants.sketchOptionsNotExpectedClick)
        dialog.dismiss()
        onOptionSelected((it as? AppCompatTextView)?.text?.toString() ?: "") // Send the text of the clicked option
    }

    // Handle the button click for "Finish Later"
    tvFinishLater?.setOnClickListener {
        AnalyticsLogger.logTrueEvent(DrawingConstants.sketchOptionsFinishLaterClick)
        dialog.dismiss()
        onOptionSelected((it as? AppCompatTextView)?.text?.toString() ?: "") // Send the text of the clicked option
    }

    // Handle the button click for "Not Want"
    tvNotWant?.setOnClickListener {
        AnalyticsLogger.logTrueEvent(DrawingConstants.sketchOptionsNotWantClick)
        dialog.dismiss()
        onOptionSelected((it as? AppCompatTextView)?.text?.toString() ?: "") // Send the text of the clicked option
    }

    // Handle the button click for "Other"
    tvOther?.setOnClickListener {
        AnalyticsLogger.logTrueEvent(DrawingConstants.sketchOptionsOtherClick)
        dialog.dismiss()
        onOptionSelected((it as? AppCompatTextView)?.text?.toString() ?: "") // Send the text of the clicked option
    }


    // Set dialog properties
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * Linearly interpolates between two colors.
 * @param color1 The starting color (e.g., #9065C7).
 * @param color2 The ending color (e.g., #FF586A).
 * @param fraction A value between 0.0 and 1.0 determining how much of color1 and color2 to mix.
 * @return The interpolated Int color.
 */
private fun blendColors(color1: Int, color2: Int, fraction: Float): Int {
    // Each channel is mixed separately and truncated by toInt(). For example, channels 100 and 201
    // at fraction 0.5 give 150.5, which becomes 150. Alpha is mixed too, so two opaque colours
    // stay opaque.
    val inverseFraction = 1f - fraction
    return Color.argb(
        (Color.alpha(color1) * inverseFraction + Color.alpha(color2) * fraction).toInt(),
        (Color.red(color1) * inverseFraction + Color.red(color2) * fraction).toInt(),
        (Color.green(color1) * inverseFraction + Color.green(color2) * fraction).toInt(),
        (Color.blue(color1) * inverseFraction + Color.blue(color2) * fraction).toInt()
    )
}

/**
 * Back and outside touch cannot close this dialog, so the Okay button is the only exit.
 */
fun showInfoDialog(context: Context) {
    // Create a dialog instance
    val dialog = Dialog(context)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_info)

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(context)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam // Apply the layout parameters to the window
    }

    // Set dialog to not be cancelable
    dialog.setCancelable(false)

    // Set up the Okay button click listener to dismiss the dialog
    val tvInfo = dialog.findViewById<AppCompatTextView>(R.id.tv_okay) // Okay button
    // The findViewById result is used without a null check, so the layout must contain tv_okay.
    tvInfo.setOnClickListener {
        dialog.dismiss() // Dismiss the dialog when the Okay button is clicked
    }

    // Show the dialog
    dialog.show()
}


fun showDeleteDialog(
    context: Context?,
    messageString: String?,
    clickOfDelete: View.OnClickListener
) {
    // Create a dialog instance
    val dialog = Dialog(context!!)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_delete_drawing) // Delete confirmation dialog layout

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(context)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth

        attributes = layoutParam // Apply the layout parameters to the window
    }

    // Find views from the dialog layout
    val tvDelete = dialog.findViewById<AppCompatTextView>(R.id.btn_positive) // Delete button

    val tvCancel = dialog.findViewById<AppCompatTextView>(R.id.btn_negative) // Cancel button

    val tvMessage = dialog.findViewById<AppCompatTextView>(R.id.tv_message_string)

    // The message may be null, which leaves the message view empty.
    tvMessage.setText(messageString)

    // Set the click listener for the cancel button
    tvCancel.setOnClickListener {
        dialog.dismiss() // Dismiss the dialog when the cancel button is clicked
    }

    // Delete button: dismiss the dialog and notify the caller
    tvDelete.setOnClickListener {
        dialog.dismiss()
        // The delete button view itself is passed to the caller's listener, after the dialog is
        // closed.
        clickOfDelete.onClick(tvDelete)
    }

    dialog.show()
}

/**
 * Tapping outside does not close this dialog, but the back key still can.
 */
fun Context.showExitDialog(
    messageString: String,
    exitClickListener: View.OnClickListener
) {
    // Create a dialog instance
    val dialog = Dialog(this)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_exit) // Exit confirmation dialog layout

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showExitDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth

        attributes = layoutParam // Apply the layout parameters to the window
    }

    // Find views from the dialog layout
    val tvOk = dialog.findViewById<AppCompatTextView>(R.id.tv_ok) // OK button
    val tvNo = dialog.findViewById<LinearLayout>(R.id.tv_no) // Cancel button
    val tvMessageString = dialog.findViewById<AppCompatTextView>(R.id.tv_message_string)

    tvMessageString.setText(messageString)

    // Set click listener for OK button to perform exit action
    tvOk.setOnClickListener {
        dialog.dismiss() // Dismiss the dialog when OK is clicked
        // The listener receives the OK view and runs after the dismiss call.
        exitClickListener.onClick(it)
    }

    // Set click listener for "no" button to dismiss the dialog
    tvNo.setOnClickListener {
        dialog.dismiss() // Dismiss the dialog when "no" is clicked
    }

    // Set dialog properties
    dialog.setCanceledOnTouchOutside(false) // Prevent the dialog from being dismissed by tapping outside

    // Show the dialog after applying window parameters
    dialog.show()
}

fun Context.showPremiumDialog(premiumCancelClick: View.OnClickListener): Dialog {
    // suppressSplashOnReturn is set as soon as this dialog is requested, before any button is
    // pressed.
    DrawingConstants.suppressSplashOnReturn = true
    val dialog = Dialog(this)
    val binding = TripleTextBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)
    dialog.setCanceledOnTouchOutside(false)
    // With both outside-touch and back-key cancel turned off, only the two wired buttons or the
    // returned Dialog can close it.
    dialog.setCancelable(false)

    dialog.window?.apply {
        val layoutParam = WindowManager.LayoutParams()
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showPremiumDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam
    }

    dialog.show()

    // The purchase text is set after show(), while the dialog is already visible.
    binding.messageText.text = getString(R.string.purchase_plan)
    binding.goPremiumButton.setOnClickListener {
        // The caller's listener runs before the dialog is dismissed here.
        premiumCancelClick.onClick(it)
        dialog.dismiss()
    }
    binding.cancelButton.setOnClickListener {
        dialog.dismiss()
    }
    return dialog
}

fun Context.showCheckUpdateDialog(checkUpdateClick: UpdateCallback) {
    // Create a dialog instance
    val dialog = Dialog(this)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_check_update)

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showCheckUpdateDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam // Apply the layout parameters to the window
    }

    // Find views from the dialog layout
    val tvCheckUpdate = dialog.findViewById<TextView>(R.id.tv_check_update) // Check update button
    val tvDismiss = dialog.findViewById<AppCompatImageView>(R.id.btn_cancel) // Dismiss button

    tvCheckUpdate.setOnClickListener {
        // cancel() is used rather than dismiss(), so an OnCancelListener set on this dialog would
        // also run.
        checkUpdateClick.onUpdateClick()
        dialog.cancel()
    }

    tvDismiss.setOnClickListener {
        dialog.cancel() // Cancel the dialog
    }

    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * No buttons are wired here. The caller closes it through the returned Dialog, or the user presses
 * back, which is still allowed.
 */
fun Context.showPlainDialog(): Dialog {
    // Create a dialog instance
    val dialog = Dialog(this)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_plain)

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showPlainDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth

        attributes = layoutParam // Apply the layout parameters to the window
    }

    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

/**
 * Only okButton closes this dialog from inside. It cannot be cancelled by back or outside touch,
 * so any other exit goes through the returned Dialog.
 */
fun Context.showButtonDialog(): Dialog {
    // Create a dialog instance
    val dialog = Dialog(this)

    val binding = DualTextBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)

    dialog.window?.apply {
        val layoutParam = WindowManager.LayoutParams()
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showButtonDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam
    }

    dialog.show()

    binding.okButton.setOnClickListener {
        dialog.dismiss()
    }
    return dialog
}

fun Context.showAdDialog(
    adView: AdView?,
    showExitBanner: Boolean,
    exitClickListener: View.OnClickListener
) {
    // Create a dialog instance
    val dialog = Dialog(this)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_admob_layout) // Exit confirmation dialog layout

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showAdDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth

        attributes = layoutParam // Apply the layout parameters to the window
    }

    val frAdsTemplate = dialog.findViewById<RelativeLayout>(R.id.fr_ads_template)

    val tvOk = dialog.findViewById<AppCompatTextView>(R.id.tv_ok) // OK button
    val tvNo = dialog.findViewById<LinearLayout>(R.id.tv_no) // Cancel button
    val premiumBanner = dialog.findViewById<AppCompatImageView>(R.id.promoBanner)

    val sharedPreferences = AppPref.getInstance().sharedPreferences
    // A missing key reads as false, so the ad path is taken until the flag is stored as true.
    val isPurchased = sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

    // Every branch that does not attach the ad shows the promo banner in its place and hides the
    // ad container. That covers a purchase, a null AdView, or a banner turned off by either flag.
    if (isPurchased) {
        premiumBanner.visibility = View.VISIBLE
        frAdsTemplate.visibility = View.GONE
    } else {
        if (adView != null) {
            premiumBanner.visibility = View.GONE
            // Both the caller's showExitBanner and the SplashActivity flag must be true for the ad
            // to be placed.
            if (showExitBanner && SplashActivity.adCodesConfig.isShowExitBanner) {
                // An AdView can have only one parent, and addView throws if it is still attached
                // elsewhere. The catch then hides the container instead of crashing. The ad is
                // attached only while the container is empty.
                if(frAdsTemplate.childCount == 0) {
                    try {
                        frAdsTemplate.removeAllViews()
                        frAdsTemplate.addView(adView)
                    } catch (e: Exception) {
                        // Hide ad container if an error occurs
                        frAdsTemplate.visibility = View.GONE
                    }
                }
            } else {
                premiumBanner.visibility = View.VISIBLE
                frAdsTemplate.visibility = View.GONE
            }
        } else {
            premiumBanner.visibility = View.VISIBLE
            frAdsTemplate.visibility = View.GONE
        }
    }

    // Set click listener for OK button to perform exit action
    tvOk.setOnClickListener {
        dialog.dismiss() // Dismiss the dialog when OK is clicked
        exitClickListener.onClick(it)
    }

    // Set click listener for "no" button to dismiss the dialog
    tvNo.setOnClickListener {
        // Remove the ad view from its container
        frAdsTemplate?.let { adContainer ->
            try {
                // Detaching the AdView here frees it from this container, so a later dialog can
                // add the same instance again.
                adContainer.removeAllViews()
            } catch (e: Exception) {
            }
        }
        dialog.dismiss() // Dismiss the dialog when "no" is clicked
    }

    // Set dialog properties
    dialog.setCancelable(false) // Prevent the dialog from being cancelled

    // Show the dialog after applying window parameters
    dialog.show()
}

fun Context.showActionDialog(listener: View.OnClickListener): Dialog {
    // suppressSplashOnReturn is set on every call, whichever button is later pressed.
    DrawingConstants.suppressSplashOnReturn = true
    val dialog = Dialog(this)
    val binding = QuintTextBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)

    dialog.window?.apply {
        val layoutParam = WindowManager.LayoutParams()
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showActionDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam
    }
    binding.leaveButton.setOnClickListener {
        // Only leaveButton forwards to the listener. stayButton just closes the dialog.
        listener.onClick(it)
        dialog.dismiss()
    }
    binding.stayButton.setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
    return dialog
}

fun Context.showSubscriptionDialog(
    title: String,
    message: String,
    subscriptionClickListener: View.OnClickListener,
    rewardAdsClickListener: View.OnClickListener,
    hideReward: Boolean = false
): Dialog {
    // Create a dialog instance
    val dialog = Dialog(this)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_subscription)

    val layoutParam = WindowManager.LayoutParams()

    val layoutPurchase =
        dialog.findViewById<ConstraintLayout>(R.id.layout_purchase) // Purchase button
    val ivCancel = dialog.findViewById<AppCompatImageView>(R.id.btn_cancel) // Cancel button
    val layoutRewardAds = dialog.findViewById<ConstraintLayout>(R.id.layout_reward_ads)
    val tvDialogMessage = dialog.findViewById<AppCompatTextView>(R.id.tv_message_string)
    val tvDialogTitle = dialog.findViewById<AppCompatTextView>(R.id.tv_title)
    val remaining = dialog.findViewById<AppCompatTextView>(R.id.remaining)
    // Hiding the reward option also hides the remaining count, so neither is shown without the
    // other.
    if (hideReward) {
        layoutRewardAds.visibility = View.GONE
        remaining.visibility = View.GONE
    }

    tvDialogMessage.setText(message)
    tvDialogTitle.setText(title)

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showSubscriptionDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam // Apply the layout parameters to the window
    }

    // Handle purchase plan button click
    layoutPurchase.setOnClickListener {
        // The purchase and reward listeners run before the dismiss, so each receives the clicked
        // layout view.
        subscriptionClickListener.onClick(it)
        dialog.dismiss()
    }

    // Handle cancel button click
    ivCancel.setOnClickListener {
        dialog.dismiss() // Dismiss the dialog
    }

    layoutRewardAds.setOnClickListener {
        rewardAdsClickListener.onClick(it)
        dialog.dismiss()
    }

    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

/**
 * No control inside closes this dialog, and neither back nor outside touch cancels it. The
 * returned Dialog is the only way to dismiss it.
 */
fun Context.showLockedDialog(): Dialog {
    // Create a dialog instance
    val dialog = Dialog(this)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_locked)

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showLockedDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam // Apply the layout parameters to the window
    }

    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    dialog.show()
    return dialog
}

fun Context.showPromoCodeDialog(promoCodeClick: PromoCodeListener) {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_promo_code)

    val layoutParam = WindowManager.LayoutParams()
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showPromoCodeDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam
    }

    val etPromoCode = dialog.findViewById<AppCompatEditText>(R.id.et_promo_code) // Promo code input
    val tvOk = dialog.findViewById<AppCompatTextView>(R.id.tv_apply)
    val tvCancel = dialog.findViewById<AppCompatTextView>(R.id.tv_cancel)

    tvOk.setOnClickListener {
        // Input is trimmed first, so "  ABC " is compared as "ABC", and input made only of spaces
        // fails the empty check.
        val promoCode = etPromoCode.text?.toString()?.trim()

        if (promoCode.isNullOrEmpty()) {
            etPromoCode.error = "Promo code cannot be empty"
            return@setOnClickListener
        }

        // A lone "." is turned away before the comparison below, so it never reaches
        // onPromoCodeApplied even if the fetched code is also ".".
        if (promoCode == ".") {
            etPromoCode.error = "Promo code is not valid"
            return@setOnClickListener
        }

        // Only an exact, case-sensitive match against the value from SplashActivity applies the
        // code. Any mismatch keeps the dialog open with an error on the field. If the fetched
        // value is null, `==` is false, so no code is accepted.
        val fetchedPromoCode = SplashActivity.adCodesConfig.promocode
        if (fetchedPromoCode == promoCode) {
            promoCodeClick.onPromoCodeApplied(promoCode)
            dialog.cancel()
        } else {
            etPromoCode.error = "Promo code is not valid"
        }
    }

    tvCancel.setOnClickListener {
        dialog.cancel()
    }

    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

fun Context.showImageIssueDialog(prompt: String, submitImageIssue: ImageIssueCallback): Dialog {
    // suppressSplashOnReturn is set when the form opens, whether or not anything is submitted.
    DrawingConstants.suppressSplashOnReturn = true
    val dialog = Dialog(this)
    val binding = EditTextFormBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)

    dialog.window?.apply {
        val layoutParam = WindowManager.LayoutParams()
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showImageIssueDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam
    }

    dialog.show()
    binding.submitButton.setOnClickListener {
        // The prompt is passed back unchanged, with the raw field text. That text is not trimmed
        // and may be empty.
        submitImageIssue.onImageIssueSubmit(prompt, binding.inputField.text.toString());
        dialog.dismiss()
    }
    binding.cancelButton.setOnClickListener {
        dialog.dismiss()
    }
    return dialog
}

/**
 * Outside touch is off but back still cancels. Callers keep the returned Dialog to close it from
 * code.
 */
fun Context.showNoticeDialog(): Dialog {
    // Create a dialog instance
    val dialog = Dialog(this)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_notice)

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showNoticeDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam // Apply the layout parameters to the window
    }

    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

/**
 * Outside touch is off but back still cancels. Callers keep the returned Dialog to close it from
 * code.
 */
fun Context.showHelpDialog(): Dialog {
    // Create a dialog instance
    val dialog = Dialog(this)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_help)

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showHelpDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam // Apply the layout parameters to the window
    }

    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}



fun Context.showNetworkDialog(
    wifiClickListener: View.OnClickListener,
    mobileDataClickListener: View.OnClickListener,
    closeClickListener: View.OnClickListener
){
    // Create a dialog instance
    val dialog = Dialog(this)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_no_network)

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showNetworkDialog)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam // Apply the layout parameters to the window
    }

    // Find views from the dialog layout
    val ivClose = dialog.findViewById<AppCompatImageView>(R.id.btn_cancel) //close button
    val tvWifi = dialog.findViewById<AppCompatTextView>(R.id.tv_wifi) // Wi-Fi button
    val tvMobileData = dialog.findViewById<AppCompatTextView>(R.id.tv_mobile_data) // Mobile data button

    ivClose.setOnClickListener {
        // Each button forwards its click to its own listener, then closes the dialog.
        closeClickListener.onClick(it)
        dialog.dismiss() // Dismiss the dialog
    }

    tvWifi.setOnClickListener {
        wifiClickListener.onClick(it)
        dialog.dismiss() // Dismiss the dialog
    }

    tvMobileData.setOnClickListener {
        mobileDataClickListener.onClick(it)
        dialog.dismiss() // Dismiss the dialog
    }

    dialog.show()
}

/**
 * These listeners do not close the dialog. The caller decides when to dismiss it through the
 * returned Dialog, so it can stay open after a tap.
 */
fun Context.showNetworkDialogWithResult(
    wifiClickListener: View.OnClickListener,
    mobileDataClickListener: View.OnClickListener,
    closeClickListener: View.OnClickListener
): Dialog {
    // Create a dialog instance
    val dialog = Dialog(this)

    // Set the content view to the dialog layout
    dialog.setContentView(R.layout.dialog_no_network)

    val layoutParam = WindowManager.LayoutParams()

    // Apply window settings (make the dialog background transparent)
    dialog.window?.apply {
        layoutParam.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWidth = getOrientedScreenSize(this@showNetworkDialogWithResult)
        val dialogWidth = screenWidth - (screenWidth / 10)
        layoutParam.width = dialogWidth
        attributes = layoutParam // Apply the layout parameters to the window
    }

    // Find views from the dialog layout
    val ivClose = dialog.findViewById<AppCompatImageView>(R.id.btn_cancel) //close button
    val tvWifi = dialog.findViewById<AppCompatTextView>(R.id.tv_wifi) // Wi-Fi button
    val tvMobileData = dialog.findViewById<AppCompatTextView>(R.id.tv_mobile_data) // Mobile data button

    ivClose.setOnClickListener {
        closeClickListener.onClick(it)
    }

    tvWifi.setOnClickListener {
        wifiClickListener.onClick(it)
    }

    tvMobileData.setOnClickListener {
        mobileDataClickListener.onClick(it)
    }

    dialog.show()
    return dialog
}
