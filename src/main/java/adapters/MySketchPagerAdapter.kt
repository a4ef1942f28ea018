/*
 * Backs a two-page ViewPager2 in which page 0 is a MediaSelectFragment over photos and page 1 is
 * one over videos. Both pages share the same listener and activity, and only the videos page is
 * passed true as its last argument.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import listeners.MediaPickListener
import app.bramevik.MediaSelectFragment
import com.evmerel.draweasy.activities.MySketchActivity
import com.evmerel.draweasy.datalayers.model.MediaModel

class MySketchPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val photos: ArrayList<MediaModel>,
    private val videos: ArrayList<MediaModel>,
    private val mySketchClickListener: MediaPickListener,
    private val context: MySketchActivity
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The count is fixed, so the pager only asks for positions 0 and 1.
     */
    override fun getItemCount() = 2

    /**
     * Any position other than 0 gives the videos page.
     */
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            MediaSelectFragment.newInstance(photos, context, mySketchClickListener, false)
        } else {
            MediaSelectFragment.newInstance(videos, context, mySketchClickListener, true)
        }
    }
}
