/*
 * Implements ILogger by forwarding to Logger2. logInfo passes only the tag and message, while e
 * also passes the throwable, which may be null.
 */
package com.bytedance.ixnevik.common.impl.logger

import com.bytedance.android.alog.b_2
import com.bytedance.ixnevik.common.interfaces.ILogger
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl
import logging.Logger2 as Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * 日志服务实现
 *
 */
@DowngradeImpl
class AlogLoggerImpl : ILogger {
    companion object {
        private val loggers = ConcurrentHashMap<Any, b_2>()
    }

    override fun logInfo(tag: String, message: String, throwable: Throwable?) {
        Logger.info(tag, message)
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        Logger.error(tag, message, throwable)
    }
}
