package adapters

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TwoImageOneTextBinding
import com.evmerel.draweasy.datalayers.model.DrawItem

class HowToDrawAdapter(private var lstHowToDraw: List<DrawItem>, private val onItemClick: (Int) -> Unit): RecyclerView.Adapter<HowToDrawAdapter.HowToDrawViewHolder>() {
    inner class HowToDrawViewHolder(val binding: TwoImageOneTextBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowToDrawViewHolder {
        val binding = TwoImageOneTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HowToDrawViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return lstHowToDraw.size
    }

    override fun onBindViewHolder(holder: HowToDrawViewHolder, position: Int) {
        val item = lstHowToDraw[position]
        holder.binding.apply {
            val steps = item.imageList
            // imageList must not be empty, because step 0 is shown right away.
            text.text = "${steps.size} Steps"
            var index = 0
            imageOne.setImageResource(steps[index])
            val handler = Handler(Looper.getMainLooper())
            // Cycles through the step images every 500 ms
            val runnable = object : Runnable {
                override fun run() {
                    // Wraps back to the first image after the last one; with 3 steps the order is
                    // 0, 1, 2, 0, and so on.
                    index++
                    if (index >= steps.size) {
                        index = 0
                    }
                    imageOne.setImageResource(steps[index])
                    handler.postDelayed(this, 500L)
                }
            }
            // The first swap happens 500 ms after binding, so step 0 is shown first.
            handler.postDelayed(runnable, 500L)
            if (item.isPremium) {
                imageTwo.visibility = View.VISIBLE
            } else {
                imageTwo.visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                // Passes the position captured at bind time.
                onItemClick(position)
            }
        }

    }

}
