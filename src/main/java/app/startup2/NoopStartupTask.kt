/*
 * A startup task that reports itself disabled and non-blocking and does nothing.
 */
package app.startup2

/**
 * 空启动任务
 */
class NoopStartupTask(
) : AsyncStartupTask {
    override suspend fun execute() {
    }

    override fun isEnabled(): Boolean= false
    override fun isBlocking(): Boolean  = false
}
