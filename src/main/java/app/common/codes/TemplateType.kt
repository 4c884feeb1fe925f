/*
 * Template origin, with pre-defined templates coded 1 and custom templates coded 2.
 */
package app.common.codes

enum class TemplateType (private val value: Int) {
    PRE_DEFINED(1), // 预置模版
    CUSTOM(2)
}
