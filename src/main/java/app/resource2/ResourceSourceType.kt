package app.resource2

/**
 * No explicit codes, so ordinal follows declaration order and reordering changes it.
 */
enum class ResourceSourceType {
    /** Gecko */
    GECKO,

    /** 内置资源 */
    BUILTIN,

    /** 线上CDN资源 */
    CDN,

    /** 特殊类型，线上CDN资源本地映射 */
    LOCAL_HOST
}
