/*
 * Lists drawing tutorials; each row shows a step count, a premium badge and a step image that
 * flips through the item's step images while the row is on screen. Binding loads a holder's steps
 * and resets its index to the first image. Attach and detach start and stop the holder's runnable,
 * which reposts itself every 500 ms and wraps the index. Taps report the row position to
 * onItemClick.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TwoImageOneTextBinding
import com.evmerel.draweasy.datalayers.model.DrawItem

class HowToDrawAdapter(private var drawItems: List<DrawItem>, private val onItemClick: (Int) -> Unit): RecyclerView.Adapter<HowToDrawAdapter.HowToDrawViewHolder>() {
    inner class HowToDrawViewHolder(val binding: TwoImageOneTextBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * Drawable resource ids for the current item, replaced on each bind.
         */
        var steps: List<Int> = emptyList()
        var index = 0
        // Cycles through the step images every 500 ms while the row is attached
        val runnable = object : Runnable {
            override fun run() {
                // With three steps, index goes 1, then 2, then 3 wraps to 0, so the images cycle
                // 0, 1, 2, 0 and so on.
                index++
                if (index >= steps.size) {
                    index = 0
                }
                binding.stepImage.setImageResource(steps[index])
                binding.stepImage.postDelayed(this, 500L)
            }
        }
    }

    // One loop per row: started when the row is attached (the first swap 500 ms later, so the
    // step shown first stays up) and stopped when it is detached.
    override fun onViewAttachedToWindow(holder: HowToDrawViewHolder) {
        holder.binding.stepImage.postDelayed(holder.runnable, 500L)
    }

    override fun onViewDetachedFromWindow(holder: HowToDrawViewHolder) {
        holder.binding.stepImage.removeCallbacks(holder.runnable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowToDrawViewHolder {
        val binding = TwoImageOneTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HowToDrawViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return drawItems.size
    }

    override fun onBindViewHolder(holder: HowToDrawViewHolder, position: Int) {
        val item = drawItems[position]
        holder.binding.apply {
            val steps = item.imageList
            // For example, four images give "4 Steps".
            stepCountText.text = "${steps.size} Steps"
            holder.steps = steps
            // Resets the index so a recycled holder starts from the first step of its new item.
            holder.index = 0
            stepImage.setImageResource(steps[0])
            // Set both ways because a reused holder may still show the badge from a premium item.
            if (item.isPremium) {
                premiumBadge.visibility = View.VISIBLE
            } else {
                premiumBadge.visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                onItemClick(position)
            }
        }

    }

}
