/*
 * Marks whether the switch-flow poll loop is running or stopped.
 */
package pigeon.switchflow

internal enum class PollingMode {
    // 轮询中
    Polling,

    // 未执行轮询
    UNPOLLing
}
