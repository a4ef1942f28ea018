package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Creates view models, falling back to the older factory overloads
 * when the factory does not implement the newer ones.
 */
object ViewModelCreator {
    @JvmStatic
    fun <T : ViewModel> create(
        factory: ViewModelProvider.Factory,
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        // The KClass overload is tried first; AbstractMethodError means the factory does not
        // implement it, so the older Class overloads are tried next.
        return try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                @Suppress("DEPRECATION")
                factory.create(modelClass.java, extras)
            } catch (e: AbstractMethodError) {
                // This last fallback drops the extras entirely.
                @Suppress("DEPRECATION")
                factory.create(modelClass.java)
            }
        }
    }
}
