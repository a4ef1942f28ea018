// Stand-in for the DiscreteScrollView library (not served): a RecyclerView with only the members that
// the project calls.
package com.evmerel.draweasy.discretescrollview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class DiscreteScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs)
