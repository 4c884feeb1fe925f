/*
 * GAID parameter whose every call returns an empty string.
 */
package app.common

/**
 * 空GAID参数工具
 */
class EmptyGaidParam : GaidParam {
    override fun get(): String {
        return ""
    }

}
