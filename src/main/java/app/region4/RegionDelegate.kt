/*
 * Exposes region information through ContextualInfoProvider by forwarding every member unchanged
 * to the RegionProvider singleton, so callers that need an instance share that object's state and
 * results.
 */
package app.region4

import android.content.Context
import androidx.annotation.WorkerThread
import app.datetime.ContextualInfoProvider

class RegionDelegate : ContextualInfoProvider {

    private val provider = RegionProvider
    override val key: String?
        get() = provider.key

    @WorkerThread
    override fun loadValue(context: Context): String {
        return provider.loadValue(context)
    }

    override fun readSource(context: Context): String? {
        return provider.readSource(context)
    }

    override val source: String
        get() = provider.source

    override fun readFallback(context: Context): String? {
        return provider.readFallback(context)
    }

    override fun readCachedValue(context: Context): String {
        return provider.readCachedValue(context)
    }
}
