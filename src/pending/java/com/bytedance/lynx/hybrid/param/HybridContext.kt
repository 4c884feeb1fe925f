package com.bytedance.lynx.hybrid.param

import android.content.Context
import app.compat.CompatHelper
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.g3_2

@Suppress("unused")
open class HybridContext {

    /**
     * This is a function reference, so each call reads the current page identifier.
     */
    val pageIdentifierRef: () -> String = ::getPageIdentifier

    private val initDataRes: AtomicReference<Map<String, Any>?> = AtomicReference()

    open suspend fun initDataResTimeoutTask(timeout: Long): Int {
        return g3_2.c(timeout) {
            CompatHelper.logInfo("initDataUrlTag", "await deferred")
            // With no deferred, res is null and compareAndSet(null, null) changes nothing, so a
            // later non-null result can still be stored.
            val res = initDataUrlDeferred?.await()
            // only the first stored result is kept
            initDataRes.compareAndSet(null, res)
            CompatHelper.logInfo("initDataUrlTag", "deferred finished")
        }
    }

}

object NullContextFunction : (Context) -> Nothing? {
    fun returnNull(context: Context): Nothing? = null

    override fun invoke(context: Context): Nothing? {
        return returnNull(context)
    }
}
