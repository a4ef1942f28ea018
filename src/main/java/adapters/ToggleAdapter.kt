package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TwoImageLottieBinding
import listeners.ItemClickListener
import com.evmerel.draweasy.R
import com.airbnb.lottie.LottieAnimationView

/**
 * Single-choice list of itemCount rows. Row 0 shows a fixed icon; on the other rows, the Lottie
 * view takes the place of the icon once the row is selected.
 */
class ToggleAdapter(
    private var itemCount: Int,
    private var itemClickInterface: ItemClickListener
) : RecyclerView.Adapter<ToggleAdapter.ToggleViewHolder>() {
    private var selectedCheck: AppCompatImageView? = null
    private var selectedAnimation: LottieAnimationView? = null
    private var unselectedIcon: AppCompatImageView? = null
    /**
     * The checked row, or NO_POSITION; row 0 starts checked, and each bind shows the check from it,
     * so later rebinds do not undo a selection made by the user.
     */
    private var selectedPosition = 0

    /**
     * Unchecks the current row, hides its animation and forgets both; after this, hideAnimation
     * and showAnimation do nothing until a row is clicked.
     */
    fun clearSelection() {
        selectedCheck?.setImageResource(R.drawable.ic_check_unselected)
        selectedCheck = null
        selectedPosition = RecyclerView.NO_POSITION
        if (selectedAnimation != null) {
            selectedAnimation?.visibility = View.GONE
            unselectedIcon?.visibility = View.VISIBLE
        }
        selectedAnimation = null
        unselectedIcon = null
    }

    /**
     * Keeps the stored references so that showAnimation can bring the animation back.
     */
    fun hideAnimation() {
        if (selectedAnimation != null) {
            selectedAnimation?.visibility = View.GONE
            unselectedIcon?.visibility = View.VISIBLE
        }
    }

    fun showAnimation() {
        if (selectedAnimation != null) {
            selectedAnimation?.visibility = View.VISIBLE
            unselectedIcon?.visibility = View.GONE
        }
    }


    inner class ToggleViewHolder(val binding: TwoImageLottieBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ToggleViewHolder {
        val binding = TwoImageLottieBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ToggleViewHolder(binding)
    }

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(
        holder: ToggleViewHolder,
        position: Int
    ) {
        // A recycled holder may show another row's check, so each bind sets it from the selection.
        holder.binding.checkImage.setImageResource(
            if (position == selectedPosition) R.drawable.ic_check_selected else R.drawable.ic_check_unselected
        )
        // Each bind hides the animation, as a recycled holder may still show another row's; only
        // the selected row's views are stored as the current ones, and they are forgotten when
        // recycled for another row.
        holder.binding.lottieView.visibility = View.GONE
        holder.binding.iconImage.visibility = View.VISIBLE
        if (position == selectedPosition) {
            selectedCheck = holder.binding.checkImage
        } else if (holder.binding.lottieView === selectedAnimation) {
            selectedAnimation = null
            unselectedIcon = null
        }
        if (position == 0) {
            holder.binding.iconImage.setImageResource(R.drawable.ic_item_first)
        } else {
            holder.binding.iconImage.setImageResource(R.drawable.ic_item_default)
            if (position == selectedPosition) {
                selectedAnimation = holder.binding.lottieView
                unselectedIcon = holder.binding.iconImage
            }
        }
        holder.itemView.setOnClickListener {
            selectedCheck?.setImageResource(R.drawable.ic_check_unselected)
            selectedCheck = holder.binding.checkImage
            selectedPosition = position
            holder.binding.checkImage.setImageResource(R.drawable.ic_check_selected)
            // Swaps the icon for the animation on rows other than 0.
            if (position != 0) {
                if (selectedAnimation != null) {
                    selectedAnimation?.visibility = View.GONE
                    unselectedIcon?.visibility = View.VISIBLE
                }
                selectedAnimation = holder.binding.lottieView
                unselectedIcon = holder.binding.iconImage
                holder.binding.lottieView.visibility = View.VISIBLE
                holder.binding.iconImage.visibility = View.GONE
            } else {
                // Row 0's visibility is left unchanged; its views are stored so the next click on
                // another row restores them.
                if (selectedAnimation != null) {
                    selectedAnimation?.visibility = View.GONE
                    unselectedIcon?.visibility = View.VISIBLE
                }
                selectedAnimation = holder.binding.lottieView
                unselectedIcon = holder.binding.iconImage
            }
            // Called after the views are updated, and also when the row that is already checked is
            // clicked again.
            itemClickInterface.onItemClick(position)
        }
    }
}
