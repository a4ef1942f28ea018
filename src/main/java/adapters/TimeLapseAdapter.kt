/*
 * Shows speed labels in a RecyclerView, reading each entry as a TimeLapseModel, and smooth-scrolls
 * the list to a label when it is tapped. onAttachedToRecyclerView stores the list the adapter is
 * attached to, and the click handler in bindItem uses that stored reference.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.draweasy.datalayers.model.TimeLapseModel
import app.databinding.TextBinding

class TimeLapseAdapter(private var speedOptions: ArrayList<Any>) :
    RecyclerView.Adapter<TimeLapseAdapter.TimeLapseViewHolder>() {

    /**
     * Stays null until onAttachedToRecyclerView runs, so a tap before that is ignored by the safe
     * call.
     */
    private var recyclerView: RecyclerView? = null

    class TimeLapseViewHolder(val binding: TextBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun bindItem(holder: TimeLapseViewHolder, position: Int) {

        val model = speedOptions[position] as TimeLapseModel

        holder.binding.text.text = model.speed



        holder.binding.text.setOnClickListener {

            // Scroll the tapped item into view in the attached list
            recyclerView?.apply {
                    // adapterPosition is read at tap time, not captured at bind time.
                    smoothScrollToPosition(holder.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return speedOptions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLapseViewHolder {
        val binding =
            TextBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return TimeLapseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimeLapseViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

}
