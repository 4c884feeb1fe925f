package action

import com.bytedance.ixnevik.core.event.PrivacyEvent

/**
 * An action to run for [event]: the action itself ([node]), the strategy that chose it, that
 * strategy's report sample (-1 when the engine gave none) and the graph path the engine took.
 */
class ActionContext(
    val node: ActionInfo,
    val strategyId: String,
    val reportSample: Double,
    val graphPath: String?,
    val event: PrivacyEvent,
)
