package hybrid.config

/**
 * 内部域名配置
 */
data class InnerDomainConfig(
    // 内部域名列表
    val domainList: List<String> = emptyList()
)
