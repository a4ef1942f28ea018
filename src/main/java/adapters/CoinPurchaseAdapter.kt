/*
 * Shows purchasable coin packs in a RecyclerView, each row with its price, coin amount and name,
 * and hands the tapped pack's ProductDetails to onClick. submitProducts replaces the whole list
 * and redraws every row. Each row's coin icon is set up once, when its holder is created, to rock
 * by a few degrees on a loop that runs only while the icon is attached to a window.
 */
package adapters

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TwoImageThreeTextBinding
import com.android.billingclient.api.ProductDetails
import com.evmerel.draweasy.datalayers.model.CoinPurchaseModel

class CoinPurchaseAdapter(private val context: Context, private val onClick: (productDetails: ProductDetails) -> Unit) :
    RecyclerView.Adapter<CoinPurchaseAdapter.CoinViewHolder>() {

    class CoinViewHolder(val binding: TwoImageThreeTextBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Owned by the adapter: submitProducts copies the caller's items into it rather than keeping
     * the caller's list, so later changes to that list show only after the next call.
     */
    private var coins = ArrayList<CoinPurchaseModel>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitProducts(coinPacks: List<CoinPurchaseModel>) {
        coins.clear()
        coins.addAll(coinPacks)
        /**
         * Every row is redrawn, because no difference between the old and new packs is computed.
         */
        notifyDataSetChanged()
    }

    private fun animateIcon(view: View) {
        // Keyframes 0, 7, -7 and 0 degrees over one second: the icon tips one way, swings the
        // other and settles back at rest.
        val rotate = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 7f, -7f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(rotate)
        animatorSet.duration = 1000L
        animatorSet.interpolator = AccelerateDecelerateInterpolator()

        // Never stops, running back and forth between 0 and 1; an update starts the rotation set
        // again once its last rocking has finished.
        val repeatingAnimator = ValueAnimator.ofInt(0, 1).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener { if (!animatorSet.isStarted) animatorSet.start() }
        }

        // Starts 100 ms after the icon is shown, and stops when it leaves the window, as when
        // the list is gone.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Re-checks attachment because the view may have left the window within those 100
                // ms, and a start posted after the detach would not be undone by the cancel below.
                v.postDelayed({ if (v.isAttachedToWindow) repeatingAnimator.start() }, 100)
            }

            override fun onViewDetachedFromWindow(v: View) {
                repeatingAnimator.cancel()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinViewHolder {
        val binding = TwoImageThreeTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // One animator per icon, so rebinding a recycled row starts no other.
        animateIcon(binding.coinImage)
        return CoinViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CoinViewHolder, position: Int) {
        val item = coins[position]
        // Null when the product has no one-time purchase offer, as with a subscription; the price
        // text is then cleared.
        val offer = item.productDetails.oneTimePurchaseOfferDetails
        holder.binding.apply {
            priceText.text = offer?.formattedPrice
            // The count is shown as a bare number, e.g. 500 becomes "500".
            amountText.text = item.coinAmount.toString()
            nameText.text = item.coinName
            root.setOnClickListener {
                onClick(coins[position].productDetails)
            }
        }
    }

    override fun getItemCount() = coins.size
}
