/*
 * Shows the categories in a grid and decides what a tap does. Free categories go straight to the
 * CategoryClickListener. Premium ones open only when the REMOVE_ADS_KEY preference is set or
 * rewarded is true; otherwise the fragment shows a subscription dialog that offers buying or
 * watching a rewarded ad when online, and a network dialog when offline. The tapped image id is
 * kept in categoryImage so the ad callbacks, which arrive later, open the same category.
 * onUserEarnedReward sets rewarded, and the ad's dismissal consumes it, so one reward unlocks one
 * navigation.
 */
package app.bramevik

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.RecyclerBinding
import com.evmerel.draweasy.R
import adapters.BrameVikCategoryAdapter
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.evmerel.draweasy.activities.SubscriptionActivity
import com.evmerel.draweasy.activities.BrameVikActivity
import com.evmerel.draweasy.datalayers.model.MediaModel
import com.evmerel.draweasy.datalayers.model.BrameVikCategoryModel
import listeners.CategoryClickListener
import listeners.CategorySelectionListener
import logging.DebugLog
import app.util.AdHelper
import app.util.DrawingConstants
import app.util.isInternetAvailable
import app.util.showSubscriptionDialog
import app.util.showLockedDialog
import app.util.showNetworkDialog

class BrameVikListFragment : Fragment(), CategorySelectionListener,
    OnUserEarnedRewardListener {

    private lateinit var binding: RecyclerBinding
    private var listener: CategoryClickListener? = null
    private var adapter: BrameVikCategoryAdapter? = null
    /**
     * Set directly by newInstance and, only while still null, read back from the arguments in
     * onCreate, so a recreated fragment falls back to the serialized list.
     */
    private var categories: ArrayList<BrameVikCategoryModel>? = null
    /**
     * While true, every premium category opens without a dialog; it comes from the arguments, is
     * set by onUserEarnedReward and is cleared after a rewarded ad is dismissed.
     */
    private var rewarded: Boolean = false
    /**
     * Image id of the last premium item tapped; onItemClick must set it before
     * checkPremiumAndNavigate or the ad callbacks read it.
     */
    private var categoryImage = 0
    companion object Factory {
        /**
         * Stores the values both in fields and in arguments, but the listener lives only in a
         * field, so after recreation only a host that implements CategoryClickListener (see
         * onAttach) supplies one.
         */
        fun newInstance(
            categories: ArrayList<BrameVikCategoryModel>,
            imageClickListener: CategoryClickListener,
            isRewarded: Boolean
        ): BrameVikListFragment {
            val fragment = BrameVikListFragment()
            val args = Bundle().apply {
                putSerializable("arg_trace_book_list", categories)
                putBoolean("arg_is_rewarded", isRewarded)
            }
            fragment.arguments = args
            fragment.categories = categories
            fragment.listener = imageClickListener
            fragment.rewarded = isRewarded
            return fragment
        }
    }

    private var dialog: Dialog? = null

    private fun onWatchAdClicked(view: View) {
        showRewardedAd()
    }

    /**
     * Any exception from startActivity, such as no activity handling the intent, is swallowed, so
     * the tap then does nothing.
     */
    private fun openWifiSettings(view: View) {
        try {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        } catch (e: Exception) {
        }
    }

    private fun openNetworkSettings(view: View) {
        try {
            startActivity(Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS))
        } catch (e: Exception) {
        }
    }

    private fun doNothing(view: View) {
    }

    /**
     * The loading dialog goes up before the ad loads and closes once the ad is shown or fails to
     * show. This fragment is passed as the reward listener, so the dismissal branch acts only if
     * onUserEarnedReward has already set rewarded.
     */
    private fun showRewardedAd() {
        showLoadingDialog()
        val fragmentActivity = activity ?: return
        AdHelper.loadRewardedAd(fragmentActivity, object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                DrawingConstants.suppressSplashOnReturn = false
                // Clearing the flag first keeps one reward from unlocking later taps; the true
                // argument separates this path from the plain call made when the ad fails.
                if (rewarded) {
                    rewarded = false
                    (activity as? BrameVikActivity)?.setRewardAds(true)
                    listener?.onCategoryClick(categoryImage, true)
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                DrawingConstants.suppressSplashOnReturn = false
                val current: Activity? = activity
                // Nothing happens if the host is gone or finishing; otherwise the category still
                // opens, without the reward argument.
                if (current == null || current.isFinishing) return
                dismissDialog()
                listener?.onCategoryClick(categoryImage)
            }

            override fun onAdShowedFullScreenContent() {
                // The loading dialog closes as soon as the ad covers the screen, and the splash
                // flag stays set until the ad is dismissed or fails.
                dialog?.dismiss()
                super.onAdShowedFullScreenContent()
                DrawingConstants.suppressSplashOnReturn = true
            }

        }, this@BrameVikListFragment)
    }


    private fun showLoadingDialog() {
        dismissDialog()
        context?.let { dialog = it.showLockedDialog() }
    }

    /**
     * 5 columns in landscape, 3 otherwise; any other layout manager is left unchanged.
     */
    private fun updateSpanCount() {
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            5
        } else {
            3
        }
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = spanCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // categories is filled from the arguments only if newInstance did not already set it,
        // while rewarded is always overwritten with the argument value, defaulting to false.
        arguments?.let { args ->
            if (categories == null) {
                categories = args.getSerializable("arg_trace_book_list") as? ArrayList<BrameVikCategoryModel>
            }
            rewarded = args.getBoolean("arg_is_rewarded", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    /**
     * The first setEmptyData call is what remains when categories is null, because the method
     * returns before the empty text and icon are set and before any adapter exists.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.setEmptyData(true)

        updateSpanCount()

        val list = categories ?: return

        binding.recyclerView.setEmptyData(
            context?.getString(R.string.EMPTY_LIST_TEXT),
            R.drawable.empty_icon, false
        )
        adapter = BrameVikCategoryAdapter(
            list,
            this
        )
        binding.recyclerView.setAdapter(adapter)
        // The adapter gets this fragment as its selection listener, which routes taps to
        // onItemClick; updateCategories runs only for a non-empty list.
        if (list.isNotEmpty()) {
            adapter?.updateCategories(list)
        }
    }

    /**
     * Example: not subscribed, rewarded false and offline gives the network dialog and no
     * navigation; the same state online gives the subscription dialog, whose ad button leads to
     * showRewardedAd.
     */
    private fun checkPremiumAndNavigate() {
        val sharedPreferences = AppPref.getInstance().sharedPreferences
        val isSubscribed = sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (isSubscribed || rewarded) {
            listener?.onCategoryClick(categoryImage)
        } else {
            context?.let { ctx ->
                if (ctx.isInternetAvailable()) {
                    DebugLog.log("aaa", "navigateToSubscription bramevik  ")
                    DebugLog.log("aaa", "1  ${getString(R.string.PREMIUM_TITLE)}  ")
                    DebugLog.log("aaa", "2  ${getString(R.string.PREMIUM_MESSAGE)}  ")
                    // The subscription dialog does not cancel on an outside touch, so it is
                    // answered with one of its buttons.
                    ctx.showSubscriptionDialog(
                        title = getString(R.string.PREMIUM_TITLE),
                        message = getString(R.string.PREMIUM_MESSAGE),
                        subscriptionClickListener = { v ->
                            openSubscription(ctx, v)
                        },
                        rewardAdsClickListener = {
                            onWatchAdClicked(it)
                        }
                    )
                } else {
                    ctx.showNetworkDialog(
                        wifiClickListener = {
                            openWifiSettings(it)
                        },
                        mobileDataClickListener = {
                            openNetworkSettings(it)
                        },
                        closeClickListener = {
                            doNothing(it)
                        }
                    )
                }

            }

        }
    }

    private fun openSubscription(context: Context, view: View) {
        val intent = Intent(context, SubscriptionActivity::class.java)
        startActivity(intent)
    }

    /**
     * Premium items store their image id before the check, because the dialogs and ad callbacks
     * open the category later using that stored value.
     */
    override fun onItemClick(position: Int) {
        val items = categories ?: return
        // The position indexes categories directly and must lie inside it.
        if (items[position].isPremiumCategory) {
            categoryImage = items[position].categoryImage
            checkPremiumAndNavigate()
        } else {
            listener?.onCategoryClick(items[position].categoryImage)
        }
    }

    override fun onItemSelectClick(mediaModel: MediaModel, position: Int) {
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * A host that implements CategoryClickListener replaces the listener given to newInstance;
     * otherwise the field keeps its earlier value.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Use the host as listener when it implements CategoryClickListener
        if (context is CategoryClickListener) {
            listener = context
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The column count is recomputed for the new orientation, then every item is rebound so
        // the grid lays out again.
        updateSpanCount()
        // Refresh the adapter to trigger re-layout
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only sets the flag; the category opens when the ad is dismissed.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        this.rewarded = true
    }

}
