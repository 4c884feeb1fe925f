package webview.bridge

class BridgeCallResult(
    /**
     * 是否由该handler处理
     */
    internal val shouldHandleBridgeCall: Boolean,

    /**
     * 不由该handler处理的原因
     */
    val reason: String?,

    /**
     * bridge method name
     */
    internal var bid: String
)
