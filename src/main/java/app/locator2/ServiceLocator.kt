/*
 * Maps each exact Class key to one provider and resolves typed values through that provider on
 * every get. Replacing a key's provider releases the old one first.
 */
package app.locator2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

class ServiceLocator {
    private val providers = mutableMapOf<Class<*>, Provider<*>>()

    /**
     * Stays true even when the provider now yields null.
     */
    fun <T> hasProvider(clazz: Class<T>): Boolean = providers.containsKey(clazz)

    fun addAllProviders(other: ServiceLocator) {
        // Shares the provider objects themselves, and overwrites keys already present here without
        // releasing them.
        providers.putAll(other.providers)
    }

    fun <T> get(clazz: Class<T>): T? {
        val value = providers[clazz]?.get()
        // The key must match exactly; this check guards the cast, giving null for a null or
        // mismatched value.
        return if (value?.javaClass?.let { clazz.isAssignableFrom(it) } == true) {
            value as T
        } else {
            null
        }
    }

    fun <T> registerInstance(clazz: Class<T>, item: T?) {
        registerProvider(clazz, ValueProvider(item))
    }

    fun <T> registerProvider(clazz: Class<T>, provider: Provider<out T?>) {
        // Skips release when the same provider is registered again, so its value survives.
        providers[clazz]?.takeIf { it !== provider }?.release()
        providers[clazz] = provider
    }

    fun <T> registerContextInstance(clazz: Class<T>, item: T?) {
        // With lookup enabled, a Context is replaced by the Activity it wraps, if any
        val registered = if (ActivityLookup && clazz == Context::class.java) {
            (findActivity(item as? Context) ?: item) as T?
        } else {
            item
        }
        registerProvider(clazz, WeakProvider(registered))
    }

    companion object {
        private var ActivityLookup: Boolean = false

        private fun findActivity(context: Context?): Activity? {
            // Follows baseContext outward until an Activity is found or a non-wrapper context ends
            // the walk.
            var current = context
            while (current != null) {
                if (current is Activity) return current
                current = (current as? ContextWrapper)?.baseContext
            }
            return null
        }
    }
}
