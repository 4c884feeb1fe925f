package com.bytedance.i18n.magellan.infra.scaffold

import android.app.QueuedWork
import androidx.core.content.FileProvider
import com.bytedance.lanvera.GeckoEnvironment
import executor.SonicExecutors
import java.lang.reflect.Method
import java.util.concurrent.ThreadPoolExecutor
import org.robolectric.TestLifecycleApplication
import settings.SettingsManager2

/**
 * The app under Robolectric (robolectric.properties): each test builds a new Application in the same process, and
 * its init graph registers again with the process-wide settings and offline-package registries. After each test the
 * listeners that test's app added there are dropped, as a new process starts with none; else they pile up test
 * after test (each settings update re-applied once per earlier app, each re-applied update adding an update
 * listener per earlier app) until the shared background pool is busy with them for seconds.
 * The app's pools outlive the test too: Robolectric's reset after it empties the shared-preferences write queue, and a
 * pool thread whose write was queued just before then waits for that write for the rest of the run (a settings
 * collector's Keva write held a background thread so, and the pool's later work timed out or hung). So the pools
 * are let run dry first (a few seconds at most) and the queued writes run. The file provider's cached roots name the
 * test's own (temporary) dirs: they are dropped too.
 */
class TestBaseApplication : BaseApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        listOf(SettingsManager2::class.java, GeckoEnvironment::class.java).forEach { owner ->
            (owner.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        }
        val pools = listOf(
            SonicExecutors.getIoExecutor(), SonicExecutors.backgroundExecutor, SonicExecutors.calcExecutor,
            SonicExecutors.serialExecutor
        ).map { it as ThreadPoolExecutor }
        val end = System.currentTimeMillis() + 3_000
        while (pools.any { it.activeCount > 0 || it.queue.isNotEmpty() } && System.currentTimeMillis() < end) {
            Thread.sleep(5)
        }
        QueuedWork.waitToFinish()
        // The file provider keeps each authority's roots (built from this test's files dirs, which the next test gets anew).
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
