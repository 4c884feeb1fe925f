// Stand-in for the PIA SDK's resource handler: tells whether a URL can be preloaded and starts a page's resource load.
package runtime

import provider.PiaResourceTask

interface PiaResourceHandler {
    fun canPreload(url: String?): Boolean

    fun load(url: String?, namespace: String?, customContext: Any?, stage: PiaLoadStage?, usePreload: Boolean): PiaResourceTask?

    enum class PiaLoadStage {
        Activate
    }
}
