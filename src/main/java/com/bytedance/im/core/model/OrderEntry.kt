package com.bytedance.im.core.model

/**
 * One ORDER BY term of a conversation query (ConvTableQueryInfo): a column and its direction.
 */
class OrderEntry(val key: String, val orderType: Direction) {
    enum class Direction(val value: String) {
        ASC("asc"),
        DESC("desc")
    }
}
