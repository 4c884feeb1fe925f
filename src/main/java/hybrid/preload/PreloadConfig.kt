/*
 * Extends the cache settings with an optional view factory, schema lists, preload limits and a
 * ttl, and reports type 1 where the base class reports 0.
 */
package hybrid.preload

import android.content.Context
import com.bytedance.lynx.hybrid.param.HybridContext
import app.hybrid.kit.KitActivityGate

open class PreloadConfig : CacheConfig() {
    var viewFactory: ((Context, String, HybridContext) -> KitActivityGate)? = null
    var schemas: List<String>? = null
    val blockedSchemas: List<String>? = null
    var strict = false

    override val type: Int = 1

    var preloadEnabled = true
    var poolLimit = Int.MAX_VALUE
    var ttl = -1
}
