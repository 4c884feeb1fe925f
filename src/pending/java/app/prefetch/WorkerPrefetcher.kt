/*
 * Starts a background script worker as soon as the prefetcher is constructed, and forwards the
 * worker's errors, its messages and the page-ready timing to the host's emitter. The worker config
 * is built on the caller's thread. The worker itself is created and assigned later, in a post to
 * the handler from ThreadUtils. release() can run before that post does, so the volatile released
 * flag is checked again after assignment.
 */
package app.prefetch

import android.util.Log
import android.webkit.WebView
import app.markers.PiaWorker
import com.bytedance.pia.core.utils.PiaLogger
import com.bytedance.pia.core.utils.ThreadUtils
import com.bytedance.pia.core.worker.bridge.BridgeModule
import com.google.gson.JsonObject
import piaconfig.PiaConfig
import piahost.PiaHost
import piamanifest.PageReadyTask
import piamanifest.PrefetchManifest

class WorkerPrefetcher(
    private val manifest: PrefetchManifest,
    private val context: PiaHost,
) {
    @Volatile
    var worker: PiaWorker? = null

    @Volatile
    private var released = false

    init {
        prefetch()
    }

    fun release() {
        released = true
        worker?.terminate()
    }

    private fun prefetch() {
        // Both the manifest switch and the global switch must be on; otherwise no worker is
        // created and worker stays null.
        if (manifest.isEnabled() && PiaConfig.get().isEnabled()) {
            // Any exception from the host or the manifest while the config is built ends the
            // prefetch silently, with nothing reported.
            val config = kotlin.runCatching {
                PiaWorker.Config.Builder()
                    .name("Prefetch")
                    .url(this.context.baseUrl())
                    .entry(this.manifest.entryUrl().toString())
                    .options(this.manifest.options())
                    .userAgent((this.context.view() as? WebView)?.settings?.userAgentString)
                    .host(this.context)
                    .cacheEnabled(false)
                    .build()
            }.getOrNull() ?: return

            ThreadUtils.getHandler().post {
                kotlin.runCatching {
                    PiaWorker(config)
                }.onSuccess { worker ->
                    // Bootstrap script: exposes location/navigator and routes storeNSRHtml to terminateWithResult
                    worker.evaluate(
                        "!function(){var e=globalThis.NativeModules,t=e.get(\"BaseModule\");globalThis.location={href:t.getHref()},globalThis.navigator={userAgent:t.getUserAgent()},globalThis.NativeModules={get:function(l){var a=e.get(l);return\"BaseModule\"==l?Object.assign(a,{storeNSRHtml:function(e){t.terminateWithResult({html:e})}}):a}}}();"
                    )
                    worker.modules().register(
                        "bridge",
                        BridgeModule::class.java,
                        worker.hostContext()
                    )
                    worker.start()
                    // Listeners are attached after start(); an error is reported with code 1001
                    // and is also emitted as pia.onWorkerError.
                    worker.setErrorListener { msg: String ->
                        this.context.logger().report("prefetch", 1001, msg)
                        this.context.emitter().emit("pia.onWorkerError",
                            JsonObject().also { it.addProperty("error", msg) }
                        )
                    }
                    worker.setMessageListener { message: String? ->
                        this.context.emitter().emit("pia.onWorkerMessage",
                            JsonObject().also { it.addProperty("data", message) }
                        )
                    }
                    // The ready task is added from the handler thread once the worker is running,
                    // and it emits the task's own elapsed time under "timing".
                    this.context.pageLoader().addReadyTask(object : PageReadyTask() {
                        override fun onPageReady() {
                            val data = JsonObject().also {
                                it.add("timing", this.elapsedTime())
                            }
                            PiaLogger.info("on page ready: ${data}")
                            // The qualified this is needed because a plain this here refers to the
                            // PageReadyTask, as in elapsedTime() above.
                            this@WorkerPrefetcher.context.emitter().emit("pia.onPageReady", data)
                        }
                    })
                }.onFailure {
                    // Failures in construction or setup are reported with code 1003 and the full
                    // stack trace, and worker is then set to null.
                    this.context.logger().report("prefetch", 1003, Log.getStackTraceString(it))
                }.also {
                    this.worker =
                        if (it.isFailure)
                            null
                        else it.getOrNull()
                    // Handles a release() that ran before this post: the worker that was just
                    // assigned is terminated at once.
                    if (released) this.worker?.terminate()
                }
            }
        }
    }
}
