// Stand-in for the DiscreteScrollView library (not served): a horizontal RecyclerView that snaps one item
// to the centre, reports the centred item and scales the others, with only the members that the project calls.
package com.evmerel.draweasy.discretescrollview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import transform.ScaleTransformer
import kotlin.math.sign

open class DiscreteScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    fun interface OnItemChangedListener {
        fun onCurrentItemChanged(viewHolder: ViewHolder?, adapterPosition: Int)
    }

    interface ScrollStateChangeListener {
        fun onScrollStart(currentItemHolder: ViewHolder, adapterPosition: Int)
        fun onScrollEnd(currentItemHolder: ViewHolder, adapterPosition: Int)
        fun onScroll(
            scrollPosition: Float, currentPosition: Int, newPosition: Int,
            currentHolder: ViewHolder?, newCurrent: ViewHolder?
        )
    }

    private var snapHelper: SnapHelper = PagerSnapHelper()
    private var transformer: ScaleTransformer? = null
    private val itemChangedListeners = ArrayList<OnItemChangedListener>()
    private val scrollStateListeners = ArrayList<ScrollStateChangeListener>()
    private var currentItem = NO_POSITION
    private var pendingPosition = NO_POSITION

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        snapHelper.attachToRecyclerView(this)
        // The first and last items get room on their outer side, so that they too can stand in the centre.
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                val position = parent.getChildAdapterPosition(view)
                if (view.measuredWidth == 0) view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                val edge = ((parent.width - view.measuredWidth) / 2).coerceAtLeast(0)
                if (position == 0) outRect.left = edge
                if (position == state.itemCount - 1) outRect.right = edge
            }
        })
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val holder = findViewHolderForAdapterPosition(currentItem)
                if (newState == SCROLL_STATE_DRAGGING && holder != null) {
                    scrollStateListeners.forEach { it.onScrollStart(holder, currentItem) }
                } else if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem()
                    findViewHolderForAdapterPosition(currentItem)?.let { h ->
                        scrollStateListeners.forEach { it.onScrollEnd(h, currentItem) }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                applyTransformation()
                val current = findViewHolderForAdapterPosition(currentItem) ?: return
                val offset = centreOf(current.itemView) - width / 2f
                val fraction = (-offset / current.itemView.width.coerceAtLeast(1)).coerceIn(-1f, 1f)
                val newPosition = currentItem - fraction.sign.toInt()
                scrollStateListeners.forEach {
                    it.onScroll(fraction, currentItem, newPosition, current, findViewHolderForAdapterPosition(newPosition))
                }
            }
        })
    }

    /** With true a fling may pass several items; with false it moves one item at a time. */
    fun setSlideOnFling(slideOnFling: Boolean) {
        snapHelper.attachToRecyclerView(null)
        snapHelper = if (slideOnFling) LinearSnapHelper() else PagerSnapHelper()
        snapHelper.attachToRecyclerView(this)
    }

    /**
     * Takes only a ScaleTransformer here, where the library accepts any
     * DiscreteScrollItemTransformer.
     */
    fun setItemTransformer(transformer: ScaleTransformer) {
        this.transformer = transformer
        applyTransformation()
    }

    fun addOnItemChangedListener(listener: OnItemChangedListener) {
        itemChangedListeners.add(listener)
    }

    fun addScrollStateChangeListener(listener: ScrollStateChangeListener) {
        scrollStateListeners.add(listener)
    }

    /** Puts [position] in the centre once the list is laid out. */
    override fun scrollToPosition(position: Int) {
        pendingPosition = position
        super.scrollToPosition(position)
    }

    override fun smoothScrollToPosition(position: Int) {
        val view = layoutManager?.findViewByPosition(position)
        if (view != null) smoothScrollBy((centreOf(view) - width / 2f).toInt(), 0) else super.smoothScrollToPosition(position)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (pendingPosition != NO_POSITION) {
            layoutManager?.findViewByPosition(pendingPosition)?.let { view ->
                pendingPosition = NO_POSITION
                scrollBy((centreOf(view) - width / 2f).toInt(), 0)
            }
        }
        applyTransformation()
        if (scrollState == SCROLL_STATE_IDLE) updateCurrentItem()
    }

    private fun updateCurrentItem() {
        val view = layoutManager?.let { snapHelper.findSnapView(it) } ?: return
        val position = getChildAdapterPosition(view)
        if (position == NO_POSITION || position == currentItem) return
        currentItem = position
        val holder = getChildViewHolder(view)
        itemChangedListeners.forEach { it.onCurrentItemChanged(holder, position) }
    }

    private fun applyTransformation() {
        val transformer = transformer ?: return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val position = (centreOf(child) - width / 2f) / child.width.coerceAtLeast(1)
            transformer.transformItem(child, position.coerceIn(-1f, 1f))
        }
    }

    private fun centreOf(view: View) = (view.left + view.right) / 2f
}
