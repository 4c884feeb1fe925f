/*
 * Keeps one process-wide BcmConfig and loads it at most once, tracked by an atomic state that
 * moves from IDLE to LOADING to LOADED. load lets a single caller win the IDLE-to-LOADING step.
 * That caller then runs loadFromCache, which parses cached JSON from the preferences store with
 * the shared Gson. When parsing yields null, it falls back to a default built from the remote
 * checker result.
 */
package bcm.config

import app.btm.util.PrefsStore
import app.page.BtmConfigHolder
import app.settings.BtmSettings
import logger.BtmLogger
import app.bcm2.CheckerFactory
import app.checker.CheckListener
import java.util.concurrent.atomic.AtomicInteger

object BcmConfigManager {
    private const val TAG = "BcmConfig"
    private const val IDLE = 0
    private const val LOADING = 1
    private const val LOADED = 2
    private val loadState = AtomicInteger(IDLE)

    var config = BcmConfig()
        private set
    var tag: String = ""
        private set

    /**
     * Lazy keeps the first result, so if the application is null at first access, store stays null
     * from then on.
     */
    private val store by lazy {
        BtmConfigHolder.application?.let {
            PrefsStore(it, TAG)
        }
    }

    private fun loadDefaultConfig(): BcmConfig {
        val bcmConfig = BcmConfig()

        CheckerFactory.bcmConfigGeckoDepend?.result?.let { result ->
            // in chain; only taken when the remote value is a list
            (result.opt("bcm_in_chain") as? List<String>)?.let {
                bcmConfig.inChain = it
            }
        }
        BtmLogger.log(TAG) { "loadBcmConfig from default" }

        return bcmConfig
    }

    private fun loadFromCache() {
        // The state becomes LOADED before parsing, so a thrown error leaves it LOADED with config
        // unchanged.
        if (loadState.compareAndSet(LOADING, LOADED)) {
            try {
                config = BtmSettings.gson.fromJson(store?.getValue(TAG, ""), BcmConfig::class.java) ?: loadDefaultConfig()
                BtmLogger.log(TAG) { "loadBcmConfig from cache, success=${config.inChain.isNotEmpty()}" }
                loadState.set(LOADED)
            } catch (e: Throwable) {
                BtmLogger.log(TAG) { "loadBcmConfig from cache error, throwable: ${e.message}" }
            }
        }
    }

    fun ensureLoaded() {
        // load repeats this check atomically, so two callers that both pass here still load only
        // once.
        if (loadState.get() == IDLE) load()
    }

    fun load() {
        if (loadState.compareAndSet(IDLE, LOADING)) {
            BtmLogger.log(TAG) { "fetchBcmConfig" }
            loadFromCache()
            CheckerFactory.bcmConfigGeckoDepend?.addListener(object : CheckListener {

            })
        }
    }
}
