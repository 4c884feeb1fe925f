package resource.fetch

/**
 * Describes how a fetched resource was obtained, cache or network.
 */
enum class ReuseState {
    // 从过期的缓存获取
    EXPIRED,
    // 服务器返回304
    NEGOTIATED,
    // 常规方式获取(gecko/builtin/cdn)
    NORMAL,
    // 从未过期的缓存获取
    REUSE
}
