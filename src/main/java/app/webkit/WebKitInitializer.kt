/*
 * Runs webkit setup at most once successfully, tracked by an AtomicBoolean. Attempts are
 * serialized either on ContainerManager.lock or on this object's own monitor, depending on
 * ContainerManager.isOptimizeInitLock(). doInitWebKit returns early once the flag is set.
 * Otherwise it asks ContainerManager.instance.shouldInit(config), and only on true registers
 * WebViewMonitorReporter with EventReporter, calls j_2.e() and sets the flag. WebKitViewProvider
 * checks isInited() before it builds any view.
 */
package app.webkit

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.lynx.hybrid.webkit.j_2
import app.concurrent.EventReporter
import hybrid.schema.KitFactory
import java.util.concurrent.atomic.AtomicBoolean
import app.hybrid.runtime.ContainerManager

//global webKit inti
object WebKitInitializer {
    private val viewProvider: KitFactory<WebKitView> = WebKitViewProvider()
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    fun getViewProvider(): KitFactory<WebKitView> {
        return viewProvider
    }

    /**
     * Holds the monitor of the WebKitInitializer object, not ContainerManager.lock, so it excludes
     * only other calls taken through this path.
     */
    @Synchronized
    private fun initWebKitSync(config: HybridContext? = null) {
        doInitWebKit(config)
    }

    private fun initWebKitLocked(config: HybridContext? = null) {
        synchronized(ContainerManager.lock) {
            doInitWebKit(config)
        }
    }

    private fun resetInitFlag() {
        initialized.set(false)
    }

    fun initWebKit(config: HybridContext?) {
        if (ContainerManager.isOptimizeInitLock()) {
            // The config argument is forwarded to doInitWebKit on either path.
            this.initWebKitLocked(config)
        } else {
            this.initWebKitSync(config)
        }
    }

    /**
     * Public and takes no lock itself, so calling it directly rather than through initWebKit skips
     * both kinds of serialization.
     */
    fun doInitWebKit(config: HybridContext?) {
        if (initialized.get()) {
            return
        }
        val shouldInit = ContainerManager.instance.shouldInit(config)
        if (shouldInit) {
            // add reporter at first
            EventReporter.addReporter(WebViewMonitorReporter)
            j_2.e()
            initialized.compareAndSet(false, true)
        } else {
            // Before the kit has its config, the flag stays false and a later call tries
            // again.
            resetInitFlag()
        }
    }

    fun isInited(): Boolean {
        return initialized.get()
    }
}
