/*
 * Holds mutable settings for a hybrid container: an optional Lynx runtime, a version, a business
 * ID and concurrent global props.
 */
package app.hybrid.config

import com.zenlafen.tasm.LynxBackgroundRuntime
import java.util.concurrent.ConcurrentHashMap

class HybridKitConfig {
    /**
     * lynx运行时
     */
    var lynxRuntime: LynxBackgroundRuntime? = null

    var version = 0

    /**
     * 业务ID
     */
    var businessId = "hybridkit_default_bid"

    var globalProps: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
}
