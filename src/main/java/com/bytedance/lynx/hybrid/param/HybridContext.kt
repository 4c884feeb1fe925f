package com.bytedance.lynx.hybrid.param

import android.content.Context
import app.compat.CompatHelper
import java.util.concurrent.atomic.AtomicReference
import app.hybrid.runtime.HybridParamsHost
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeout

@Suppress("unused")
open class HybridContext {

    /** The id of the container this context belongs to. */
    var containerId: String = ""

    /** The bid the container was opened under; services bound for it are looked up by it. */
    var bidFrom: String = ""

    var hybridParams: HybridParamsHost? = null

    /** The pending fetch of the page's init data, when the schema names one. */
    var initDataUrlDeferred: Deferred<Map<String, Any>?>? = null

    /** A page is identified by its container unless a subclass knows better. */
    open fun getPageIdentifier(): String = containerId

    /**
     * This is a function reference, so each call reads the current page identifier.
     */
    val pageIdentifierRef: () -> String = ::getPageIdentifier

    private val initDataRes: AtomicReference<Map<String, Any>?> = AtomicReference()

    open suspend fun initDataResTimeoutTask(timeout: Long): Int {
        return withTimeout(timeout) {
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
