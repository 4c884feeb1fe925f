/*
 * Sub-account parameter whose every call returns an empty string.
 */
package app.common

/**
 * 空参数实现
 */
class NoopSubAccountParam : SubAccountParam {
    override fun get(): String {
        return ""
    }

}
