package app.btm.util

import android.os.Looper
import android.os.MessageQueue
import app.settings.BtmSettings

/**
 * 主线程 IdleHandler 调度：strategyConfig().idleHandlerEnable() == 1 时，
 * [postIdle] 把任务排到主线程 IdleHandler 上；拿不到主线程 MessageQueue 时直接执行。
 * 开关关闭时同步执行。
 */
object IdleTaskRunner {

    /** 缓存主线程 `MessageQueue` 引用。 */
    private var idleQueue: MessageQueue? = null

    /**
     * 把 [task] 调度到主线程 IdleHandler；开关关闭时直接同步执行。
     */
    fun postIdle(task: () -> Unit) {
        if (BtmSettings.settings.strategyConfig().idleHandlerEnable() == 1) {
            // The main queue is looked up once and cached. If it is null, the task runs
            // synchronously on the caller's thread.
            val queue = idleQueue ?: Looper.getMainLooper()?.queue.also { idleQueue = it }
            queue?.addIdleHandler { runTask(task) } ?: task()
        } else {
            task()
        }
    }

    private fun runTask(task: () -> Unit): Boolean {
        // Tasks posted through the idle path run later, when the main thread goes idle, not at the
        // time of the call.
        task()
        // 返回 false 让 IdleHandler 一次性执行后被移除
        return false
    }
}
