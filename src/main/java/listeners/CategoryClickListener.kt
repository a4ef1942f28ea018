package listeners

/** Told which trace-book drawable was chosen, and whether a rewarded ad unlocked it. */
interface CategoryClickListener {
    fun onCategoryClick(imageRes: Int, isReward: Boolean = false)
}
