/*
 * Error categories paired with fixed integer codes: 0 through 10 for built-in kinds and 10000 for
 * CUSTOM.
 */
package com.bytedance.im.core.model

enum class ErrorCode(val code: Int) {

    /**
     * 未知
     */
    UNDEFINED(0),

    /**
     * 客户端错误
     */
    CLIENT_ERROR(1),

    /**
     * 缺少实体或值
     */
    MISSING_ENTITY_OR_VALUE(2),

    /**
     * 没有注册
     */
    NOT_REGISTERED(3),

    /**
     * 没有找到对应实体
     */
    ENTITY_MISSING(4),

    /**
     * 版本过低
     */
    VERSION_TOO_OLD(5),

    /**
     * 切换账户
     */
    LOGIN_USER_CHANGED(6),

    /**
     * 参数非法
     */
    INVALID_PARAMETER(7),

    /**
     * 解析失败
     */
    PARSE_FAILURE(8),

    /**
     * 超时
     */
    TIMEOUT(9),

    /**
     * db exception
     */
    DB_ERROR(10),

    CUSTOM(10000);

    companion object {
        /**
         * Maps each code to its constant, for example 9 to TIMEOUT; the codes are distinct, so
         * each constant has its own entry.
         */
        private val codeToEnumMap = values().associateBy(ErrorCode::code)
    }
}
