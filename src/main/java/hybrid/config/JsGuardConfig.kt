package hybrid.config

/**
 * JsGuard injection in test environments is on by default, while the iframe allow list starts
 * empty.
 */
data class JsGuardConfig(
    // 是否在测试环境下注入 JsGuard
    val injectJsGuardTestEnable: Boolean = true,
    // iframe 白名单配置列表
    val iframeConfigList: List<IframeConfigItem> = emptyList()
)
