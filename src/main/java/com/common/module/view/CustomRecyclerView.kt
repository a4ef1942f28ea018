/*
 * A RecyclerView that picks its layout manager from XML attributes and switches to a
 * caller-supplied empty view when the adapter holds no items. setAdapter moves the data observer
 * to the new adapter. The observer calls checkIfEmpty on changes, inserts and removes; it sets the
 * list, empty view and optional refresh view visible or gone, then fills the empty view. The
 * setEmptyData overloads store title, description, button text, image and loader flag, using "" or
 * 0 for the parts they omit, which hides those children. Child views are found by id inside the
 * empty view, and ids that are not there are skipped.
 */
package com.common.module.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.evmerel.draweasy.R

class CustomRecyclerView : RecyclerView {
    private var emptyView: View? = null
    /**
     * Given the opposite visibility of emptyView, e.g. a swipe-refresh container around the list.
     */
    private var refreshLayoutView: View? = null
    private var emptyTitle: String? = null
    private var emptyDescription: String? = null
    private var emptyTextOnButton: String? = null
    /**
     * Drawable resource for the empty image; 0 or less hides the image.
     */
    private var imageId = 0
    private var isShowLoader = false
    private var onViewClickListener: OnClickListener? = null
    private var showAnimation: Boolean = true
  private var btnEmpty: AppCompatButton? = null
    /**
     * Only whole changes, inserts and removes are watched, since only these can change the item
     * count.
     */
    private val observer: AdapterDataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            checkIfEmpty()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFromAttributes(context, attrs)
    }

    /**
     * Built without attributes, no layout manager is set here, and animations stay on.
     */
    constructor(context: Context) : super(context)


    private fun initFromAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView)
        // Orientation value 1 gives HORIZONTAL; any other value, e.g. 0 or 2, gives VERTICAL.
        val listOrientation =
            typedArray.getInt(R.styleable.CustomRecyclerView_list_orientation, 0)
        // Type 1 gives a grid, 2 a staggered grid and anything else a linear list; the span
        // applies only to the two grids and defaults to 3.
        val type = typedArray.getInt(R.styleable.CustomRecyclerView_list_type, 0)
        val gridSpan = typedArray.getInt(R.styleable.CustomRecyclerView_gird_span, 3)
        showAnimation = typedArray.getBoolean(R.styleable.CustomRecyclerView_showAnimation, true)
        // In the layout editor's preview no layout manager is set.
        if (!isInEditMode) {
            val orientation =  if (listOrientation == 0 || listOrientation != 1) VERTICAL else HORIZONTAL

            layoutManager =  when (type) {
                1 -> {
                    GridLayoutManager(context, gridSpan, orientation, false)
                }

                2 -> {
                    StaggeredGridLayoutManager(gridSpan, orientation
                    )
                }

                else -> {
                    //If type is 0
                    LinearLayoutManager(context, orientation, false)
                }
            }
        }
        // Recycled only after every attribute has been read.
        typedArray.recycle()
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setDataInEmptyView() {
        val tvEmptyTitle = emptyView?.findViewById<TextView>(R.id.tvEmptyTitle)
        val tvEmptyDescription = emptyView?.findViewById<TextView>(R.id.tvEmptyDescription)
        val ivEmptyImage = emptyView?.findViewById<ImageView>(R.id.ivEmptyImage)
        btnEmpty = emptyView?.findViewById<AppCompatButton>(R.id.btnEmpty)
        val pbLoader = emptyView?.findViewById<ProgressBar>(R.id.pbLoader)

        // Each view gets its own Animation instance so all four can run at once.
        val firstAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        val secondAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        val thirdAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        val buttonAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)

        if (TextUtils.isEmpty(emptyDescription)) {
            tvEmptyDescription?.visibility = GONE
        } else {
            tvEmptyDescription?.visibility = VISIBLE
        }

        if (TextUtils.isEmpty(emptyTitle)) {
            tvEmptyTitle?.visibility = GONE
        } else {
            tvEmptyTitle?.visibility = VISIBLE
        }


        if (TextUtils.isEmpty(emptyTextOnButton)) {
            btnEmpty?.visibility = GONE
        } else {
            btnEmpty?.visibility = VISIBLE
        }

        if (imageId <= 0) {
            ivEmptyImage?.visibility = GONE
        } else {
            ivEmptyImage?.visibility = VISIBLE
        }
        if (!isShowLoader) {
            pbLoader?.visibility = GONE
        } else {
            pbLoader?.visibility = VISIBLE
        }
        // Catches failures from setting the image resource or starting the animations, so the
        // texts and listener below are still applied.
        try {
            if (showAnimation) {
                tvEmptyTitle?.startAnimation(firstAnimation)
                tvEmptyDescription?.startAnimation(secondAnimation)
                btnEmpty?.startAnimation(buttonAnimation)
            }
            if (ivEmptyImage?.visibility == VISIBLE) {
                ivEmptyImage?.setImageResource(imageId)
                if (showAnimation) {
                    ivEmptyImage?.startAnimation(thirdAnimation)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tvEmptyTitle?.text = emptyTitle
        tvEmptyDescription?.text = emptyDescription
        btnEmpty?.text = emptyTextOnButton
        if (ivEmptyImage?.visibility == VISIBLE) {
            ivEmptyImage?.setImageResource(imageId)
            if (showAnimation) {
                ivEmptyImage?.startAnimation(thirdAnimation)
            }
        }
        // With a null listener the click does nothing.
        btnEmpty?.setOnClickListener {
            onViewClickListener?.onClick(it);
        }

    }

    /**
     * Without an adapter nothing changes. Example: with 0 items the empty view becomes VISIBLE,
     * the refresh view and the list GONE. The empty view is refilled on each call, so its
     * animations replay on every data change.
     */
    fun checkIfEmpty() {
        val adapter = getAdapter()
        if (adapter != null) {
            val emptyViewVisible = adapter.itemCount == 0
            if (emptyView != null) {
                emptyView?.visibility = if (emptyViewVisible) VISIBLE else GONE
            }
            if (refreshLayoutView != null) {
                refreshLayoutView!!.visibility = if (emptyViewVisible) GONE else VISIBLE
            }
            visibility = if (emptyViewVisible) GONE else VISIBLE
            setDataInEmptyView()
        }
    }

    /**
     * The observer is removed from the old adapter first, so that adapter's events stop toggling
     * this view; the check then runs at once for the new adapter.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        val oldAdapter = getAdapter()
        oldAdapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        checkIfEmpty()
    }

    /**
     * New content is shown at once only if the empty view is already visible; otherwise it appears
     * on the next checkIfEmpty.
     */
    fun setEmptyData(
        emptyTitle: String?,
        emptyDescription: String?,
        emptyTextOnButton: String?,
        imageId: Int,
        isShowLoader: Boolean,
        onViewClickListener: OnClickListener?
    ) {
        this.emptyTitle = emptyTitle
        this.emptyDescription = emptyDescription
        this.emptyTextOnButton = emptyTextOnButton
        this.imageId = imageId
        this.isShowLoader = isShowLoader
        this.onViewClickListener = onViewClickListener

        if (emptyView?.visibility == VISIBLE) {
            setDataInEmptyView()
        }
    }

    /**
     * @param emptyView         shows when recyclerview is empty. pass null if you want to handle it by self
     * @param refreshLayoutView hides when recyclerview is empty. pass null if you want to handle it by self
     */
    fun setEmptyView(emptyView: View?, refreshLayoutView: View?) {
        // Stored before the one-argument setEmptyView, so the checkIfEmpty it triggers includes
        // this view.
        this.refreshLayoutView = refreshLayoutView
        setEmptyView(emptyView)
    }

    /**
     * id is a color resource; only the title changes, it does nothing while no empty view is set,
     * and setDataInEmptyView never resets it.
     */
    fun setEmptyViewTextColor(id: Int) {
        val tvEmptyTitle = emptyView?.findViewById<TextView>(R.id.tvEmptyTitle)
        if (tvEmptyTitle != null) {
            tvEmptyTitle.setTextColor(ContextCompat.getColor(context, id))
        }
    }

    /**
     * Applies the new empty view at once, if an adapter is set.
     */
    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
        checkIfEmpty()
    }

    fun setEmptyData(
        emptyTitle: String?,
        imageId: Int,
        isShowLoader: Boolean,
        emptyTextOnButton: String?,
        onViewClickListener: OnClickListener?
    ) {
        // No description; the title, image, loader and button stay as passed.
        setEmptyData(emptyTitle, "", emptyTextOnButton, imageId, isShowLoader, onViewClickListener)
    }

    fun setEmptyData(
        emptyTitle: String?,
        emptyDescription: String?,
        imageId: Int,
        isShowLoader: Boolean,
        onViewClickListener: OnClickListener?

    ) {
        setEmptyData(emptyTitle, emptyDescription, "", imageId, isShowLoader, onViewClickListener)
    }

    fun setEmptyData(
        emptyTitle: String?,
        imageId: Int,
        isShowLoader: Boolean

    ) {
        // Title, image and loader only; no description, button or listener.
        setEmptyData(emptyTitle, "", "", imageId, isShowLoader, null)
    }

    fun setEmptyData(
        emptyTitle: String?,
        emptyDescription: String?,
        isShowLoader: Boolean

    ) {
        // Passes imageId 0, so the image is hidden.
        setEmptyData(emptyTitle, emptyDescription, "", 0, isShowLoader, null)
    }

    fun setEmptyData(
        emptyTitle: String?,
        emptyDescription: String?,
        imageId: Int,
        isShowLoader: Boolean

    ) {
        setEmptyData(emptyTitle, emptyDescription, "",imageId, isShowLoader,null)
    }

    fun setEmptyData(
        emptyTitle: String?,
        isShowLoader: Boolean

    ) {
        // Title and loader only; every other part is hidden.
        setEmptyData(emptyTitle, "", "", 0, isShowLoader, null)
    }

    fun  setEmptyData(
        isShowLoader: Boolean
    ) {
        // Every text and the image are hidden, so the empty view shows only the loader when
        // isShowLoader is true.
        setEmptyData("", "", "", 0, isShowLoader, null)
    }



}
