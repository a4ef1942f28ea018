package viewmodel

/**
 * A mutable [CreationExtras] implementation.
 */
class MutableCreationExtras : CreationExtras {
    /**
     * Create [MutableCreationExtras] from existing [CreationExtras], empty by default
     */
    @JvmOverloads
    constructor(initialExtras: CreationExtras = CreationExtras.Empty) : this(initialExtras.extras)

    /**
     * Create [MutableCreationExtras] from existing map of extras
     */
    constructor(initialExtras: Map<Key<*>, Any?>) : super() {
        // Entries are copied into this instance's own map, so later set calls never change the
        // source extras.
        extras.putAll(initialExtras)
    }

    /**
     * The cast is unchecked; the value is only of type T if it was stored through a Key<T>.
     */
    override operator fun <T> get(key: Key<T>): T? = extras[key] as T?

    /**
     * Set an extra value as [element] by its [key]
     */
    operator fun <T> set(key: Key<T>, element: T) {
        extras[key] = element
    }
}
