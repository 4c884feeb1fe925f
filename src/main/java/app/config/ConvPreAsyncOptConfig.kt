package app.config

/**
 * 会话前置异步优化配置
 */
data class ConvPreAsyncOptConfig(
    val enableDelayDeserialization: Boolean = false,
    val enableRemoveLastMsg: Boolean = false,
    val enableNoRedundantInLoop: Boolean = false,
    val enableBatchQueryRefMsg: Boolean = false,
    val isOnline: Boolean = true
)
