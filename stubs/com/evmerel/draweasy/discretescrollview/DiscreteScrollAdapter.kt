// Stand-in for the DiscreteScrollView library's adapter wrapper (not served). DiscreteScrollView centres
// the first and last items itself, so the wrapped adapter is used as it is.
package com.evmerel.draweasy.discretescrollview

import androidx.recyclerview.widget.RecyclerView

object DiscreteScrollAdapter {
    @JvmStatic
    fun <T : RecyclerView.ViewHolder> wrap(adapter: RecyclerView.Adapter<T>): RecyclerView.Adapter<T> = adapter
}
