package bridge.context

import bridge3.BridgeContext
import bridgecall.BridgeCall
import dalnelio.BridgeType

/**
 * The page side of a bridge call: the kind of page it comes from, the page's engine (whose method
 * context hands out the page's services), whether a name no registered method takes may go down the
 * downgrade path, and the monitor told when a downgrade strategy starts and ends a call.
 */
class CallContext @JvmOverloads constructor(
    val platform: BridgeType,
    val engine: Engine? = null,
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

    companion object {
        @JvmStatic
        fun platformTypeOf(context: CallContext): BridgeType = context.platform
    }
}
