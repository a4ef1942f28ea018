/*
 * Lists media files in a grid where a tap opens an item and a selection mode supports sharing and
 * deleting the selected files. Items arrive through newInstance or setData, and setupAdapter binds
 * them to a MediaAdapter once both the view binding and the MySketchActivity host exist. Selection
 * state is held on each MediaModel's isSelect flag and counted in selectedCount. Each change is
 * mirrored to the adapter's selectionMode and to the host's checked icon, action buttons and
 * all-selected state. Every path that changes the list or the flags ends with notifyDataSetChanged
 * so the grid redraws.
 */
package app.bramevik

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import adapters.MediaAdapter
import app.databinding.RecyclerEmptyBinding
import com.evmerel.draweasy.R
import app.util.FileUtils
import com.evmerel.draweasy.activities.MySketchActivity
import com.evmerel.draweasy.datalayers.model.MediaModel
import listeners.ItemClickListener
import listeners.MediaPickListener
import java.io.File

class MediaSelectFragment : Fragment(), ItemClickListener {

    /**
     * MediaAdapter is built on this same list instance, and it is only cleared and refilled, so
     * the adapter sees every change once notified.
     */
    private var mediaList = ArrayList<MediaModel>()
    private lateinit var binding: RecyclerEmptyBinding
    private var activity: MySketchActivity? = null
    private var listener: MediaPickListener? = null
    private var isVideo = false
    private var adapter: MediaAdapter? = null
    /**
     * Counts items whose isSelect is true; each selection method updates it by hand.
     */
    private var selectedCount = 0
    private var selectMode = false
    private var toast: Toast? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a MySketchActivity host, itself a MediaPickListener, sets activity and listener.
        if (context is MySketchActivity) {
            activity = context
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = RecyclerEmptyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
    }

    private fun exitSelectMode() {
        selectMode = false
        activity?.setAllSelected(false)
        // When nothing is selected, all flags are reset and the action buttons hidden; otherwise
        // selection mode ends but the buttons stay.
        if (selectedCount < 1) {
            activity?.hideActionButtons()
            for (media in mediaList) {
                media.isSelect = false
            }
            selectedCount = 0
            adapter?.notifyDataSetChanged()
        } else {
            activity?.showActionButtons()
        }
    }

    private fun enterSelectMode() {
        selectMode = true
        activity?.showCheckedIcon()
        for (media in mediaList) {
            media.isSelect = true
        }
        // Reached when the last unselected item gets selected, so the count equals the list size.
        selectedCount = mediaList.size
        adapter?.notifyDataSetChanged()
    }

    private fun updateSpanCount() {
        // Landscape gives 4 columns and portrait 2; the safe cast leaves the span alone if the
        // layout manager is not a GridLayoutManager.
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            4
        } else {
            2
        }
        val layoutManager = binding.recyclerView.layoutManager as? GridLayoutManager
        layoutManager?.spanCount = spanCount
    }

    override fun onItemClick(position: Int) {
        // Ignores positions outside the list, for example a click arriving after an item was
        // removed.
        if (position in 0 until mediaList.size) {
            listener?.onMediaPicked(mediaList[position].path, isVideo, position)
        }
    }

    override fun onItemSelectClick(mediaModel: MediaModel, position: Int) {
        // Toggles one item. For 3 items with 2 selected, clearing one leaves a count of 1 and
        // shows the unchecked icon. Selecting the third raises the count to 3, which equals the
        // size, so enterSelectMode runs.
        if (mediaModel.isSelect) {
            mediaModel.isSelect = false
            selectedCount--
            activity?.showUncheckedIcon()

            // The check also catches a count below zero, clamps it to 0 and leaves selection mode
            // completely.
            if (selectedCount == 0 || selectedCount < 0) {
                selectedCount = 0
                adapter?.selectionMode = false
                for (item in mediaList) {
                    item.isSelect = false
                }
                exitSelectMode()
            }
            selectMode = false
            activity?.setAllSelected(false)
        } else {
            adapter?.selectionMode = true
            mediaModel.isSelect = true
            selectedCount++
            if (selectedCount == mediaList.size) {
                enterSelectMode()
            }
            activity?.showActionButtons()
        }
        adapter?.notifyDataSetChanged()
    }

    fun deleteSelected() {
        var i = 0
        // Walks by index because items are removed in place. After removeAt(i), i-- keeps the
        // element that shifted into slot i from being skipped. For [A selected, B selected], A is
        // removed at 0, i goes to -1 and then 0, and B is checked next.
        while (i < mediaList.size) {
            val media = mediaList[i]
            if (media.isSelect) {
                // Only selected items whose file exists are deleted and removed; other selected
                // items stay in the list, unselected, as the count becomes zero.
                if (File(media.path).exists()) {
                    File(media.path).delete()
                    mediaList.removeAt(i)
                    i--
                } else {
                    media.isSelect = false
                }
            }
            i++
        }
        selectedCount = 0
        // Nothing is selected any more, so a tap opens an item again.
        adapter?.selectionMode = false
        adapter?.notifyDataSetChanged()
    }

    fun setupAdapter() {
        val sketchActivity = activity
        // Returns until the host is attached and the view is inflated; onViewCreated and setData
        // each call this again.
        if (sketchActivity == null || !::binding.isInitialized) {
            return
        }
        updateSpanCount()

        // Once an adapter is attached, later calls only refresh it, so the isVideo flag and
        // empty-state text stay as first built.
        if (adapter != null && binding.recyclerView.adapter != null) {
            adapter?.notifyDataSetChanged()
            return
        }
        adapter = MediaAdapter(mediaList, this, sketchActivity, isVideo)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.emptyViewBinding.rlRecyclerViewRootLayout)
        // Empty-state text and image depend on whether this fragment lists the videos.
        if (isVideo) {
            binding.recyclerView.setEmptyData("", getString(R.string.emptyAllFilesText), R.drawable.empty_all_files_image, false)
        } else {
            binding.recyclerView.setEmptyData("", getString(R.string.emptyMediaText), R.drawable.empty_media_image, false)
        }
    }

    /**
     * Does not touch selectedCount or the isSelect flags.
     */
    fun removeItem(position: Int) {
        if (position in 0 until mediaList.size) {
            mediaList.removeAt(position)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does the same steps as enterSelectMode, for calls made by the host.
     */
    fun selectAll() {
        selectMode = true
        activity?.showCheckedIcon()
        for (media in mediaList) {
            media.isSelect = true
        }
        selectedCount = mediaList.size
        adapter?.notifyDataSetChanged()
    }

    fun shareSelected(activity: Activity) {
        // Only paths of selected items are shared, with a video or image MIME type chosen by
        // isVideo, and selection is then cleared.
        if (mediaList.isNotEmpty()) {
            val files = ArrayList<String>()
            for (media in mediaList) {
                if (media.isSelect) files.add(media.path)
            }
            FileUtils.shareFiles(activity, files, if (isVideo) "video/*" else "image/*")
            deselectAll()
        } else {
            // The toast is kept in a field and centred on screen.
            toast = Toast.makeText(this.activity, getString(R.string.nothingToShare), Toast.LENGTH_SHORT)
            toast?.setGravity(Gravity.CENTER, 0, 0)
            toast?.show()
        }
    }

    fun deselectAll() {
        // Acts only while the adapter is in selection mode; otherwise the flags are left as they
        // are.
        if (adapter?.selectionMode == true) {
            for (media in mediaList) {
                media.isSelect = false
            }
            selectedCount = 0
            adapter?.selectionMode = false
            adapter?.notifyDataSetChanged()
            activity?.hideActionButtons()
            activity?.setAllSelected(false)
        }
    }

    fun setData(data: ArrayList<MediaModel>, isVideo: Boolean) {
        this.isVideo = isVideo
        mediaList.clear()
        mediaList.addAll(data)
        // Before the view or host exists, the data is only stored; onViewCreated later builds the
        // adapter from it.
        if (!::binding.isInitialized || activity == null) {
            return
        }
        setupAdapter()
        adapter?.notifyDataSetChanged()
    }

    companion object {
        fun newInstance(
            mediaItems: ArrayList<MediaModel>,
            context: MySketchActivity,
            mySketchClickListener: MediaPickListener,
            isVideo: Boolean,
        ): MediaSelectFragment {
            // Fields are set directly on the new instance; onAttach sets activity and listener
            // again when the host is a MySketchActivity.
            return MediaSelectFragment().apply {
                mediaList.clear()
                mediaList.addAll(mediaItems)
                activity = context
                listener = mySketchClickListener
                this.isVideo = isVideo
            }
        }
    }


}
