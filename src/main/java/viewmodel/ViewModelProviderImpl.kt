package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import viewmodel.internal.ViewModelKeys

/**
 * This class is used to obtain ViewModels that are scoped to a lifecycle of [ViewModelStore].
 */
class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras
) {
    private val lock = Any()

    /**
     * Returns an existing ViewModel or creates a new one in the scope (usually, a fragment or
     * an activity), associated with this `ViewModelProviderImpl`.
     *
     * The created ViewModel is associated with the given scope and will be retained
     * as long as the scope is alive (i.e. if it is an activity, until it is
     * finished or process is killed).
     *
     * @param modelClass The class of the ViewModel to create an instance of it if it is not
     * present.
     * @return A ViewModel that is an instance of the given type `T`.
     */
    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelKeys.defaultKey(modelClass)
    ): T {
        // Lookup and creation share one lock, so two calls on this provider with the same key
        // cannot each create and store an instance.
        return synchronized(lock) {
            val viewModel = store[key]
            // isInstance is false for null, so a missing entry or one of another class leads to
            // creation, and the new model replaces it under the same key.
            if (modelClass.isInstance(viewModel)) {
                (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
                @Suppress("UNCHECKED_CAST")
                viewModel as T
            } else {
                // Copying leaves defaultExtras unchanged; the key is added for this call only.
                val extras = MutableCreationExtras(defaultExtras)
                extras[ViewModelProvider.VIEW_MODEL_KEY] = key
                ViewModelCreator.create(factory, modelClass, extras).also {
                    store.put(key, it)
                }
            }
        }
    }
}
