/*
 * Builds lazy delegates that read a preference through CacheItem on first access and keep the
 * result. The public functions forward to private builders. Those builders pick the lazy
 * thread-safety mode from the player settings and cast the value read to the requested type.
 */
package app.prefs

import com.ss.android.ugc.playerkit.model.Config

fun <T : Any> lazyPref(key: String, defValue: T): Lazy<T> {
    return lazyPrefImpl(key, defValue)
}

fun <T : Any> lazyPrefReversal(
        key: String,
        defValue: T,
        enableReversal: Boolean
): Lazy<T> {
    return lazyPrefReversalImpl(key, defValue, enableReversal)
}

private fun <T : Any> lazyPrefImpl(
        key: String,
        defValue: T
): Lazy<T> {
    return createLazy {
        // The cast to T is unchecked because of type erasure, so a stored value of another type
        // fails only where it is used.
        readPref(key, defValue) as T
    }
}

private fun <T : Any> lazyPrefReversalImpl(
        key: String,
        defValue: T,
        enableReversal: Boolean
): Lazy<T> {
    return createLazy {
        readPrefReversal(key, defValue, enableReversal) as T
    }
}

// Skips the lazy lock when the config allows unsynchronized initialization.
private fun <T> createLazy(initializer: () -> T): Lazy<T> {
    // The setting is read once, when the delegate is built, not when its value is first accessed.
    return if (Config.getSettings().useUnsafeLazy()) {
        lazy(LazyThreadSafetyMode.NONE) { initializer() }
    } else {
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { initializer() }
    }
}

private fun readPref(
        key: String,
        defValue: Any
): Any {
    return CacheItem(key, defValue).readValue()
}

private fun readPrefReversal(
        key: String,
        defValue: Any,
        enableReversal: Boolean
): Any {
    return CacheItem(
            key,
            defValue,
    enableReversal
    ).readValue()
}
