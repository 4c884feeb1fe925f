package settings

import executor.SonicExecutors
import java.util.concurrent.ThreadPoolExecutor

/**
 * Waits (ten seconds at most) until the shared pools are idle: the app's settings collectors read settings there at each
 * update, and one still reading a stored value while a test's next update replaces it keeps the old value in that settings
 * instance's cache.
 */
fun awaitSettingsReaders() {
    val pools = listOf(SonicExecutors.getIoExecutor(), SonicExecutors.backgroundExecutor, SonicExecutors.calcExecutor).map { it as ThreadPoolExecutor }
    val end = System.currentTimeMillis() + 10_000
    while (pools.any { it.activeCount > 0 || it.queue.isNotEmpty() } && System.currentTimeMillis() < end) Thread.sleep(5)
}
