/*
 * UUID parameter whose every call returns an empty string.
 */
package app.common

/**
 * 空UUID参数工具
 */
class EmptyUuidParam : UuidParam {
    override fun get(): String {
        return ""
    }

}
