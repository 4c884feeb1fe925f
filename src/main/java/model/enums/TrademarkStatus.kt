/*
 * Trademark registration states, each carrying a private integer code.
 */
package model.enums

enum class TrademarkStatus(private val value: Int) {
    TRADEMARK_STATUS_UNSPECIFIED(0), // 未指定
    TRADEMARK_STATUS_REGISTERED(1),  // 未过期
    TRADEMARK_STATUS_EXPIRED(2),     // 已过期
}
