package listeners

/** The trace-book list's name for the item-click listener: one interface under both names. */
typealias CategorySelectionListener = ItemClickListener
