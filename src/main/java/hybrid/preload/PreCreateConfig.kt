/*
 * Plain settings read by WebViewPreCreator: whether to pre-create, warm up, attach extensions or
 * reuse, plus pool size and kit type.
 */
package hybrid.preload

import app.hybrid.kit.KitType

class PreCreateConfig {
    var enabled: Boolean = false
    var warmUp: Boolean = false
    var extensionEnabled: Boolean = false
    var kitType: KitType = KitType.WEB
    var poolSize: Int = 0
    var jsBridgeEnabled = false
}
