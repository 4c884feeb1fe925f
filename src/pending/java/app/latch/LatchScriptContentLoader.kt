/*
 * Loads latch script content for a caller and always answers through the callback. If latch is
 * disabled in the hybrid settings, it returns an empty string at once. Otherwise it moves to the
 * IO dispatcher and queries the registered fetchers in order until one returns non-null content.
 */
package app.latch

import android.content.Context
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import app.compat.CompatHelper
import app.diagnostics.Ensure
import executor.ExecutorDispatchers
import hybridconfig.isLatchEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import latchkit.Options
import app.registry.ServiceRegistry
import settings.SettingsManager2

object LatchScriptContentLoader : Options.ScriptLoader {
    override fun load(
        context: Context,
        input: Options.ScriptLoader.Input,
        callback: (String) -> Unit
    ) {
        val settings = SettingsManager2.obtain(HybridSettingConfig::class.java)
        val isLatchEnabled = isLatchEnabled(settings.hybridConfig)
        if (!isLatchEnabled) {
            CompatHelper.logDebug(TAG, "Latch is disabled")
            // Answering with an empty string right away still completes the caller's request.
            callback("")
            return
        }

        // Fetching runs on the IO dispatcher, so the callback is invoked from that background
        // thread rather than the calling thread.
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            var delivered = false
            try {
                var data: String? = null
                val fetchers = ServiceRegistry.loadAppScope(
                    LatchInitJsFetcher::class.java,
                    "com/bytedance/i18n/magellan/spark_kit/dalnelio/latch/ILatchJsDataProvider"
                )
                // The first provider that returns content wins
                while (data == null && fetchers.hasNext()) {
                    val fetcher = fetchers.next()
                    data = fetcher.fetch(input)
                }
                // Set before the callback runs, so if the callback itself throws, the catch block
                // does not invoke it a second time.
                delivered = true
                // When no fetcher returns content, or none is registered, the caller gets an empty
                // string.
                callback(data.orEmpty())
            } catch (e: Throwable) {
                // After a throwable from a provider, callback receives an empty string; the error is
                // logged and reported.
                CompatHelper.logDebugThrowable(TAG, "failed to do latch callback", e)
                Ensure.reportThrowable(e)
                if (!delivered) {
                    callback("")
                }
            }
        }
    }

    private const val TAG = "LatchScriptContentLoader"
}
