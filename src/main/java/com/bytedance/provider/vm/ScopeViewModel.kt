package com.bytedance.provider.vm

import androidx.lifecycle.ViewModel

import app.scope2.VScope

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds VScope instances for the lifetime of a ViewModel and looks them up by key. A request
 * returns the existing scope with that key or builds one with the caller's factory and stores it.
 * Every scope is dropped when the ViewModel is cleared.
 */
internal class ScopeViewModel : ViewModel() {

    private val scopes = CopyOnWriteArrayList<VScope>()

    fun findScope(key: String?): VScope? {
        // Returns the first match, so if two scopes share a key, the later one cannot be found
        // here.
        return scopes.firstOrNull { it.getKey() == key }
    }

    fun getOrCreateScope(
        key: String?,
        factory: (String) -> VScope
    ): VScope {
        var finalKey = key
        // A null key is mapped to "scope_default_key", so all null-key callers share one scope.
        if (key == null) {
            finalKey = "scope_default_key"
        }
        return findScope(finalKey!!) ?: factory(finalKey).also { scopes += it }
    }

    /**
     * Holding the lock across lookup and creation stops two callers of this method from both
     * missing and creating a scope for the same key.
     */
    @Synchronized
    fun getOrCreateScopeSynchronized(key: String?, factory: (String) -> VScope): VScope =
        getOrCreateScope(key, factory)


    override fun onCleared() {
        super.onCleared()
        scopes.clear()
    }

}
