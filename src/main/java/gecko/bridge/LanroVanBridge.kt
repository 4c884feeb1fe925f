/*
 * Exposes x.updateGecko as a bridge method: it takes channel and accessKey from the call
 * parameters, finds the registered IGeckoManager service and starts an update check for that one
 * channel.
 */
package gecko.bridge

import geckoservice.IFinishCallback as GeckoListener
import geckoservice.IGeckoService as IGeckoManager
import app.registry.ServiceRegistry
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod

class LanroVanBridge : BaseStorageMethod() {

    override val name: String = "x.updateGecko"

    override fun handle(
        params: IxdeNex,
        callback: BridgeContext.BridgeCallback,
        type: BridgeType
    ) {
        val channel = params.getString("channel")
        val accessKey = params.getString("accessKey")
        val manager = ServiceRegistry.first(
            IGeckoManager::class.java,
            "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
        )
        // The bridge callback is answered only when onFinish runs, with an empty result map, so
        // the caller waits until the check finishes.
        manager.checkUpdate(channels = listOf(channel), finishCallback = object : GeckoListener {
            override fun onFinish() {
                onSuccess(callback, mutableMapOf())
            }
        }, key = accessKey)
    }
}
