package com.evmerel.draweasy

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * What a user meets on a shown screen or dialog [root]: each shown control (a view with a click
 * listener) that has no size, an image control with no picture, a text control with no word, or one
 * that a tap at its centre does not reach (controls scrolled off the screen aside). Empty when every
 * control can be seen and tapped.
 */
fun controlProblems(root: View): List<String> {
    val controls = ArrayList<View>()
    fun walk(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view.hasOnClickListeners()) controls += view
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
    return controls.mapNotNull { view ->
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
        when {
            view.width == 0 || view.height == 0 -> "$name is ${view.width}x${view.height}"
            !centreOnScreen(view) -> null // scrolled away or cut off: a user scrolls to it first
            view is ImageView && view.drawable == null && view.background == null -> "$name has no picture"
            view is TextView && view !is android.widget.EditText && view.text.isNullOrBlank() &&
                view.background == null -> "$name has no word"
            view.isEnabled && !reachedByTap(root, view) -> "a tap at the centre of $name reaches another view"
            else -> null
        }
    }
}

private fun centreOnScreen(view: View): Boolean {
    val shown = android.graphics.Rect()
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    return view.getGlobalVisibleRect(shown) && shown.contains(at[0] + view.width / 2, at[1] + view.height / 2)
}

/** Sends a finger down at [view]'s centre through [root], as the window does, and answers whether it reached [view]. */
private fun reachedByTap(root: View, view: View): Boolean {
    // The centre as drawn, through each view's own turn or scale (the Gallery's open folder arrow is turned).
    val at = floatArrayOf(view.width / 2f, view.height / 2f)
    var node: View = view
    while (true) {
        node.matrix.mapPoints(at)
        at[0] += node.left; at[1] += node.top
        val parent = node.parent as? View ?: break
        at[0] -= parent.scrollX; at[1] -= parent.scrollY
        node = parent
    }
    val x = at[0]
    val y = at[1]
    var reached = false
    val reach = View.OnTouchListener { _, _ -> reached = true; true }
    // The views' own touch listeners are put back afterwards.
    val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }
    val own = HashMap<View, View.OnTouchListener?>()
    fun listen(v: View) {
        own[v] = info.get(v)?.let { i ->
            i.javaClass.getDeclaredField("mOnTouchListener").apply { isAccessible = true }.get(i) as View.OnTouchListener?
        }
        v.setOnTouchListener(reach)
        if (v is ViewGroup) for (i in 0 until v.childCount) listen(v.getChildAt(i))
    }
    listen(view)
    val now = SystemClock.uptimeMillis()
    val rootAt = IntArray(2).also { root.getLocationInWindow(it) }
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL)) {
        val event = MotionEvent.obtain(now, now, action, x - rootAt[0], y - rootAt[1], 0)
        root.dispatchTouchEvent(event)
        event.recycle()
    }
    own.forEach { (v, listener) -> v.setOnTouchListener(listener) }
    return reached
}
