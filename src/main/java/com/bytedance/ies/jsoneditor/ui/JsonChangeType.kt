package com.bytedance.ies.jsoneditor.ui

/**
 * Describes the kind of edit made to a JSON node.
 */
enum class JsonChangeType {
    UPDATE, //更新
    REMOVE, //删除
    APPEND //新增
}
