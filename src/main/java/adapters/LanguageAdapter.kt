package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ThreeLayoutTwoImageOneTextBinding
import listeners.LanguageClickListener
import com.evmerel.draweasy.R
import com.evmerel.draweasy.datalayers.model.LanguageModel

/**
 * Highlights the row whose lanCode equals selectedLanguage, and keeps that row's views so a tap
 * can move the highlight without a full rebind. A tap makes the tapped language the selected one.
 */
class LanguageAdapter(
    private var languages: ArrayList<LanguageModel>,
    private var selectedLanguage: String,
    private var lanClickInterface: LanguageClickListener
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * Null until a row matching selectedLanguage has been bound, and again once its views are
     * rebound for another row.
     */
    private var selectedLayout: ConstraintLayout? = null
    private var selectedImage: AppCompatImageView? = null

    inner class LanguageViewHolder(val binding: ThreeLayoutTwoImageOneTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LanguageViewHolder {
        val binding = ThreeLayoutTwoImageOneTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]

        // selectedLanguage is compared by string equality; a tap updates it, so the highlight
        // shown at bind time follows later taps.
        if (language.lanCode == selectedLanguage) {
            selectedLayout = holder.binding.rowLayout
            selectedImage = holder.binding.checkImage
            holder.binding.rowLayout.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.bg_language_selected
            )

            holder.binding.checkImage.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.bg_check_selected
            )

        } else {
            // Resets both backgrounds, because recycled views may still carry the selected look
            // from another row, and forgets them if they were the selected row's.
            if (selectedLayout == holder.binding.rowLayout) {
                selectedLayout = null
                selectedImage = null
            }
            holder.binding.rowLayout.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.bg_language_unselected
            )

            holder.binding.checkImage.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.bg_check_unselected
            )

        }


        holder.binding.flagImage.setImageDrawable(
            ContextCompat.getDrawable(
                holder.itemView.context,
                language.imageId
            )
        )
        holder.binding.nameText.text = language.name
        holder.itemView.setOnClickListener {
            // Acts only when the tapped row is not the selected language; tapping the current row
            // changes nothing and does not notify the listener. The selected row may not be bound.
            if (language.lanCode != selectedLanguage) {
                // Clears the old row before marking the new one, then records the new row and
                // notifies the listener last.
                selectedLayout?.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_language_unselected
                )

                selectedImage?.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_check_unselected
                )
                holder.binding.rowLayout.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_language_selected
                )

                holder.binding.checkImage.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_check_selected
                )

                selectedLayout = holder.binding.rowLayout
                selectedImage = holder.binding.checkImage
                selectedLanguage = language.lanCode
                lanClickInterface.onLanguageSelected(language.lanCode)
            }
        }
    }
}
