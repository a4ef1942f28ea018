package viewmodel

/**
 * A messaging interface that allows to pass creation arguments into [ViewModelProvider.Factory]
 */
abstract class CreationExtras {

    /**
     * Empty [CreationExtras]
     *
     * This instance can only be returned to avoid creating an empty instance for
     * [ViewModelProvider.Factory.create] calls
     * when there are no creation extras available
     */
    object Empty : CreationExtras() {
        /**
         * Empty ignores its extras map and returns null for every key.
         */
        override fun <T> get(key: Key<T>): T? = null
    }

    /**
     * A key for the map of extras.
     * Use an object of this interface to identify extras in the map.
     */
    interface Key<T>

    val extras: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Get an extra value from the map of extras by its key.
     *
     * @param key an object of [Key] for an extra you want to retrieve
     * @return extra value that was previously set or `null`
     */
    abstract operator fun <T> get(key: Key<T>): T?

    override fun equals(other: Any?) = other is CreationExtras && extras == other.extras

    /**
     * Consistent with equals, which compares only the extras map, so instances of different
     * subclasses holding the same entries are equal.
     */
    override fun hashCode() = extras.hashCode()

    override fun toString() = "CreationExtras(extras=$extras)"

    companion object
}
