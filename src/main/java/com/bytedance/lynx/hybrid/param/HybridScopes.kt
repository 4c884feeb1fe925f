/*
 * Supplies coroutine scopes for hybrid work and a single shared default HybridContext for callers
 * that have none.
 */
package com.bytedance.lynx.hybrid.param

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

object HybridScopes {
    /**
     * One anonymous HybridContext instance is shared by every caller.
     */
    @JvmStatic
    private val defaultHybridContext: HybridContext = object : HybridContext() {}

    @JvmStatic
    fun getCoroutineScope(context: Context, hybridContext: HybridContext?): CoroutineScope {
        // Prefers the context's own scope, then the lifecycle scope of a LifecycleOwner context,
        // else GlobalScope, which no lifecycle cancels.
        return hybridContext?.coroutineScope
            ?: (context as? LifecycleOwner)?.lifecycleScope
            ?: GlobalScope
    }

    @JvmStatic
    fun getDefaultHybridContext(): HybridContext {
        return defaultHybridContext
    }
}
