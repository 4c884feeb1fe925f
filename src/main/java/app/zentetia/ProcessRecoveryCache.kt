/*
 * Saves page-tracking state before the process goes away and restores it when the process is
 * recreated. clearCache writes the current launch id, last page name and paused page state into a
 * prefs store, and asks other components to persist their own data. saveInfoStack stores the page
 * stack in the same prefs store. recoverFromCache reads each value back once, then blanks its key.
 * If the prefs value is empty and recoveryMode is non-zero, it falls back to the values that the
 * cache* methods put into cacheStore. It then writes a JSON summary into recoveryInfo.
 */
package app.zentetia

import androidx.annotation.MainThread
import app.btm.lifecycle.PageLifecycleDispatcher
import app.btm.page.BufferQueue
import app.btm.page.ResumedPageHolder
import app.btm.util.PrefsStore
import app.chain.SingletonChainMap
import logger.BtmLogger
import app.log2.PageErrorReporter
import app.page.BtmConfigHolder
import app.settings.BtmSettings
import com.bytedance.android.btm.impl.BtmPersistentStore
import com.bytedance.android.btm.impl.BtmRuntime
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import com.bytedance.android.btm.impl.page.model.PageState
import com.bytedance.android.btm.impl.page.unknown.UnknownPageHandler
import org.json.JSONObject

object ProcessRecoveryCache {
    private var lastPageInfoStack: PageInfoStack? = null

    /**
     * Public view of the stack loaded by recoverFromCache. Setting it replaces that stack
     * directly.
     */
    var pageInfoStack: PageInfoStack?
        get() = lastPageInfoStack
        set(v) {
            lastPageInfoStack = v
        }

    /**
     * Stays null until recoverFromCache runs, then holds that run's summary.
     */
    var recoveryInfo: JSONObject? = null
        private set

    /**
     * Fallback store of plain strings, with identity conversion both ways. The restore methods
     * read it only when recoveryMode is non-zero.
     */
    val cacheStore: BtmPersistentStore<String> = BtmPersistentStore("process_recovery_cache_new", { it }, { it })

    /**
     * If no application is set on first access, the lazy value stays null. Every prefs read and
     * write in this object is then skipped through the safe calls.
     */
    private val sharedPrefs by lazy {
        BtmConfigHolder.application?.let {
            PrefsStore(it, "btm_process_resume_cache")
        }
    }

    private fun getPrefs(): PrefsStore? {
        return sharedPrefs
    }

    /**
     * The key is blanked whether parsing succeeds or fails, so a saved stack is restored at most
     * once. A null or empty value yields a null stack.
     */
    private fun restorePageInfoStack(): PageInfoStack? {
        var stack: PageInfoStack? = null
        kotlin.runCatching {
            val saved = getPrefs()?.getValue("page_info_stack", "")
            if ((saved?.length ?: 0) > 0) {
                stack = PageInfoStack.fromSaved(saved!!)
            }
        }.onFailure {
            PageErrorReporter.report(1122, "PageInfoStack")
        }
        getPrefs()?.putValueAsync("page_info_stack", "")
        return stack
    }

    private fun restoreLastBtmId() {
        kotlin.runCatching {
            var lastBtmId = getPrefs()?.getValue("last_btmId", "")
            // The fallback applies only when prefs held no value, so a prefs value always takes
            // priority.
            if (BtmSettings.settings.cache.recoveryMode != 0 && lastBtmId.isNullOrEmpty()) {
                lastBtmId = cacheStore.get("last_btmId")
            }
            // A page name that is already set is kept, so a page resumed before recovery is not
            // overwritten.
            if (!lastBtmId.isNullOrEmpty() && ResumedPageHolder.pageName.isNullOrEmpty()) {
                ResumedPageHolder.pageName = lastBtmId
            }
        }.onFailure {
            PageErrorReporter.report(1122, "lastBtmId")
        }
        getPrefs()?.putValueAsync("last_btmId", "")
    }

    private fun restoreLaunchId() {
        kotlin.runCatching {
            var launchId = getPrefs()?.getValue("launch_id", "")
            if (BtmSettings.settings.cache.recoveryMode != 0 && launchId.isNullOrEmpty()) {
                // 尝试从新缓存中恢复
                launchId = cacheStore.get("launch_id")
            }
            if (!launchId.isNullOrEmpty()) {
                // The openPerfOpt flag chooses which field gets the restored id. Only one of the
                // two is written.
                if (BtmServiceImpl.openPerfOpt) {
                    BtmServiceImpl.launchId = launchId
                } else {
                    BtmRuntime.sessionId = launchId
                }
            }
        }.onFailure {
            PageErrorReporter.report(1122, "launchId")
        }
        getPrefs()?.putValueAsync("launch_id", "")
    }

    private fun restorePausedInfo(): PageState? {
        val result = kotlin.runCatching {
            // A null default here, unlike the empty default used by the other keys, lets
            // isNullOrEmpty catch both a missing and a blanked value.
            var pausedInfoStr = getPrefs()?.getValue("paused_info", null)
            if (pausedInfoStr.isNullOrEmpty() && BtmSettings.settings.cache.recoveryMode != 0) {
                pausedInfoStr = cacheStore.get("paused_info")
            }
            PageState.fromJson(pausedInfoStr)
        }.onFailure {
            PageErrorReporter.report(1122, "pausedInfo")
        }.getOrNull()
        // The current page state is replaced only when a value was parsed. A failed or empty read
        // leaves it unchanged.
        if (result != null) {
            PageLifecycleDispatcher.setCurrentPageState(result)
        }
        getPrefs()?.putValueAsync("paused_info", "")
        return result
    }

    private fun saveLastBtmId() {
        getPrefs()?.putValue("last_btmId", ResumedPageHolder.pageName)
    }

    private fun saveLaunchId() {
        getPrefs()?.putValue("launch_id", BtmServiceImpl.launchIdExp)
    }

    private fun savePausedInfo() {
        getPrefs()?.putValue("paused_info", PageLifecycleDispatcher.getCurrentPageState()?.toString())
    }

    /**
     * A null stack is stored as an empty string, which restorePageInfoStack treats as nothing
     * saved.
     */
    fun saveInfoStack(infoStack: PageInfoStack?) {
        val infoStr = infoStack?.save()
        BtmLogger.logLazily("ProcessRecycleDiskCache_saveInfoStack") {
            "pageInfoStack: $infoStr"
        }
        getPrefs()?.putValue("page_info_stack", infoStr.orEmpty())
    }

    fun cacheLastBtmId() {
        // With no resumed page, nothing is written, so cacheStore keeps its earlier value.
        val lastBtmId = ResumedPageHolder.pageName ?: return
        cacheStore.put("last_btmId", lastBtmId)
    }

    fun cacheLaunchId() {
        cacheStore.put("launch_id", BtmServiceImpl.launchIdExp)
    }

    fun cachePausedInfo() {
        // Returns early with no current state, keeping any earlier cached value.
        val pausedInfo = PageLifecycleDispatcher.getCurrentPageState() ?: return
        cacheStore.put("paused_info", pausedInfo.toString())
    }

    @MainThread
    fun recoverFromCache() {
        // 恢复PageInfoStack
        lastPageInfoStack = restorePageInfoStack()
        // Runs after the page stack is loaded and before the ids are restored. The summary's
        // chain_map_size and the check at the end both use chainMapSize.
        val (chainMapSize, isNewCache) = BtmServiceImpl.chainRecorderExp.restoreState()
        val (uSize, _) = UnknownPageHandler.loadFromCache()
        restoreLaunchId()
        restoreLastBtmId()
        val bcmChainMapSize = BtmServiceImpl.saveCacheCallback?.count()
        val pageBufferResult = BufferQueue.restoreCurrentBtm(getPrefs())
        val pausedInfo = restorePausedInfo()
        val singletonChainMapSize = SingletonChainMap.size(getPrefs())
        recoveryInfo = JSONObject().apply {
                put("chain_map_size", chainMapSize)
                put("new_cache", isNewCache)
                put("bcm_chain_map_size", bcmChainMapSize)
                put("singleton_chain_map_size", singletonChainMapSize)
                // Read after restoreLaunchId has run.
                put("launch_id", BtmServiceImpl.launchIdExp)
                put("page_buffer", pageBufferResult?.btm)
                put("cached_btm_stack", lastPageInfoStack?.current()?.pageBtm)
                put("paused_info_btm", pausedInfo?.pageInfo?.pageBtm)
                put("recovery_time_ms", System.currentTimeMillis())
        }
        // The detailed log is built only in recovery mode 1. It adds the unknown-page count, which
        // the stored summary leaves out.
        if (BtmSettings.settings.recovery.mode == 1) {
            BtmLogger.logLazily("ProcessRecycleDiskCache_recoveryFromCache") {
                JSONObject().apply {
                    put("chain_map_size", chainMapSize)
                    put("union_chain_map_size", uSize)
                    put("bcm_chain_map_size", bcmChainMapSize)
                    put("singleton_chain_map_size", singletonChainMapSize)
                    put("launch_id", BtmServiceImpl.launchIdExp)
                    put("pageBufferBtm", pageBufferResult)
                    put("cachedInfoStack", pageInfoStack)
                    put("pausedInfo", pausedInfo)
                }
            }
        }
        // An empty restored chain map is reported even though recovery otherwise finished.
        if (chainMapSize == 0) {
            // 链路恢复缓存为0
            PageErrorReporter.report(1041)
        }
    }

    /**
     * Despite its name, this method mostly writes current state into prefs. It must run before the
     * process ends for recoverFromCache to find anything.
     */
    @MainThread
    fun clearCache() {
        BtmServiceImpl.chainRecorderExp.clear()
        UnknownPageHandler.clearCache()
        saveLaunchId()
        saveLastBtmId()
        BtmServiceImpl.saveCacheCallback?.flush()
        // BufferQueue and SingletonChainMap receive the prefs store, which may be null, and handle
        // persistence themselves.
        BufferQueue.persistCurrentBtm(getPrefs())
        savePausedInfo()
        SingletonChainMap.save(getPrefs())
    }
}
