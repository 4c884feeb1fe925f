package com.bytedance.ixnevik.common.interfaces

/**
 * 说明：Logger 领域接口定义
 *
 */
interface ILogger {

    /**
     * 按照info格式输出
     */
    fun logInfo(tag: String, message: String, throwable: Throwable?)

    /**
     * 按照error格式输出
     */
    fun e(tag: String, message: String, throwable: Throwable?)
}
