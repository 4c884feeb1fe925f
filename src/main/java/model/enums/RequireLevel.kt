package model.enums

/**
 * Codes run from 1 to 3, with no zero or unspecified value.
 */
enum class RequireLevel(private val value: Int) {
    NOT_NEED(1), // 不需要
    OPTIONAL(2), // 可选需要
    REQUIRED(3), // 必须需要
}
