// Stand-in for the Lego init scheduler SDK (com.bytedance.lego.init): the scheduler's configuration.
package com.bytedance.lego.init.config

import android.content.Context
import com.bytedance.lego.init.IdleTaskConfig
import java.util.concurrent.ExecutorService

class TaskConfig private constructor(
    val context: Context,
    private val mainProcess: Boolean,
    val processName: String,
    val isDebug: Boolean,
    val applicationStartTime: Long,
    val idleTaskConfig: IdleTaskConfig?,
    val executorService: ExecutorService?,
) {
    fun isMainProcess(): Boolean = mainProcess

    class Builder(private val context: Context, private val mainProcess: Boolean, private val processName: String) {
        private var debug = false
        private var startTime = 0L
        private var idleConfig: IdleTaskConfig? = null
        private var executor: ExecutorService? = null

        fun isDebug(debug: Boolean) = apply { this.debug = debug }

        fun setApplicationStartTime(time: Long) = apply { startTime = time }

        fun setIdleTaskConfig(config: IdleTaskConfig) = apply { idleConfig = config }

        fun setExecutorService(executor: ExecutorService) = apply { this.executor = executor }

        fun build() = TaskConfig(context, mainProcess, processName, debug, startTime, idleConfig, executor)
    }
}
