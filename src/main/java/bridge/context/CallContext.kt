package bridge.context

import bridge.handler.BridgeDispatcher
import bridge3.BridgeContext
import bridgecall.BridgeCall
import com.bytedance.sdk.xbridge.protocol.CallDispatcher
import com.bytedance.sdk.xbridge.protocol.impl.worker.WorkerBridgeProtocol
import dalnelio.BridgeType
import host.BridgeLifeClient
import host.ContextConfig
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The page side of a bridge call: the kind of page it comes from, the page's engine (whose method
 * context hands out the page's services), whether a name no registered method takes may go down the
 * downgrade path, and the monitor told when a downgrade strategy starts and ends a call.
 */
class CallContext @JvmOverloads constructor(
    var platform: BridgeType,
    var engine: Engine? = null,
    val isDowngradeEnabled: Boolean = true,
    val monitor: Monitor = Monitor.NONE,
) {
    /** The page's engine (its web view or Lynx view) and the context its methods get. */
    class Engine(val context: BridgeContext?)

    interface Monitor {
        fun onStart(call: BridgeCall, context: CallContext)
        fun onEnd(call: BridgeCall, context: CallContext)

        companion object {
            @JvmField
            val NONE: Monitor = object : Monitor {
                override fun onStart(call: BridgeCall, context: CallContext) {}
                override fun onEnd(call: BridgeCall, context: CallContext) {}
            }
        }
    }

    /**
     * A page's bridge (its protocol's context) keeps here the page's container and its id, the
     * clients told of the page's life, its dispatcher (which runs a page's call through the filters
     * and then the page's methods), the methods' registry and the trace of what happened to it.
     */
    private var container: ContextConfig? = null
    private var containerId: String? = null
    private var protocol: WorkerBridgeProtocol? = null
    private val lifeClients = CopyOnWriteArrayList<BridgeLifeClient>()
    private val traceInfo = JSONObject()
    private var registryConfigurator = BridgeDispatcher()
    private val dispatcher = CallDispatcher()

    fun getPlatformType(): BridgeType = platform

    fun setPlatformType(platformType: BridgeType) {
        platform = platformType
    }

    fun getContainer(): ContextConfig? = container

    fun setContainer(container: ContextConfig?) {
        this.container = container
    }

    fun getContainerId(): String? = containerId

    fun setContainerId(containerId: String?) {
        this.containerId = containerId
    }

    fun setProtocol(protocol: WorkerBridgeProtocol) {
        this.protocol = protocol
    }

    fun getResourceTasks(): MutableList<BridgeLifeClient> = lifeClients

    fun getTraceInfo(): JSONObject = traceInfo

    fun getDispatcher(): CallDispatcher = dispatcher

    fun getRegistryConfigurator(): BridgeDispatcher = registryConfigurator

    fun setRegistryConfigurator(registryConfigurator: BridgeDispatcher) {
        this.registryConfigurator = registryConfigurator
    }

    /** The page is gone: its life clients and container are let go. */
    fun release() {
        lifeClients.clear()
        container = null
    }

    companion object {
        @JvmStatic
        fun platformTypeOf(context: CallContext): BridgeType = context.platform
    }
}
