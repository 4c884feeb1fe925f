package gecko.bridge

import lanvera.GeckoListener
import lanvera.IGeckoManager
import app.registry.ServiceRegistry
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod

class LanroVanBridge : BaseStorageMethod() {

    override val name: String = "x.updateGecko"

    override fun updateGecko(
        params: IxdeNex,
        callback: BridgeContext.BridgeCallback,
        type: BridgeType
    ) {
        val channel = params.getString("channel")
        val accessKey = params.getString("accessKey")
        // The manager is looked up by its interface class together with this path string.
        val manager = ServiceRegistry.first(
            IGeckoManager::class.java,
            "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
        )
        // Only one channel is checked per call. Success, with an empty map, is reported only when
        // the listener's onFinish runs.
        manager.checkUpdate(channels = listOf(channel), listener = object : GeckoListener {
            override fun onFinish() {
                onSuccess(callback, mutableMapOf())
            }
        }, accessKey = accessKey)
    }
}
