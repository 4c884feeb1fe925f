/*
 * Keeps one settings holder per space name, loads the stored settings and fetches fresh ones from
 * a URL on a timer. It tells registered listeners about updates, failures and the initial load.
 * Callers get an instance from createOrGet, call init with a context and an optional config, data
 * store and fetcher, and then call refresh to start scheduling. scheduleFetch decides whether a
 * fetch is due, and doFetch runs it on the settings executor. The fetch callback and the config
 * callback attached to the data store clear the fetching flag and call scheduleNextFetch, which
 * posts the next check. The scheduled and fetching atomics guard against overlapping cycles and
 * fetches.
 */
package com.bytedance.lynx.hybrid.settings

import android.content.Context
import android.os.Looper
import settingsfetch.ConfigBundle
import settingsfetch.ConfigCallback
import settingsfetch.DefaultSettingsFetcher
import settingsfetch.FetchCallback
import settingsfetch.SettingsFetcher
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as BPEAHandler
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import task.ResourceTask
import logging.HybridLogger
import logging.LogLevel2
import org.json.JSONObject

class Settings private constructor(private val spaceName: String) {
    private lateinit var settingsData: SettingsData
    private lateinit var settingsFetcher: SettingsFetcher
    private var config: SettingsConfig? = null
    @Volatile
    private var refreshed = false
    /**
     * In-memory time of the last finished cycle. It starts at 0, so the first relative check
     * normally finds a fetch due. Unlike LAST_FETCHED_TIME, it is never persisted.
     */
    @Volatile
    private var lastFetchedMillis = 0L
    @Volatile
    private var initialized = false
    /**
     * Set only at the end of init, once the data store and fetcher exist. The task that doFetch
     * posts refuses to fetch until then.
     */
    @Volatile
    private var ready = false
    /**
     * Set when a fetch starts and cleared only by onFetchFailed or onConfigUpdate.
     */
    private val fetching = AtomicBoolean(false)
    /**
     * Claimed by scheduleFetch. scheduleNextFetch proceeds only if it can release this flag, which
     * ties each reschedule to a cycle begun by scheduleFetch.
     */
    private val scheduled = AtomicBoolean(false)
    private val listeners = ConcurrentLinkedQueue<SettingsListener>()

    /**
     * A nonzero delay only postpones the check: clearInstance later calls scheduleFetch(0) on the
     * same live instance. Without a config, the check is retried after DEFAULT_INTERVAL (60000
     * ms).
     */
    private fun scheduleFetch(delay: Long) {
        if (delay != 0L) {
            settingsExecutor.postDelayed2(Runnable { clearInstance(spaceName) }, delay)
            return
        }

        val config = this.config
        if (config == null) {
            settingsExecutor.postDelayed2(Runnable { clearInstance(spaceName) }, DEFAULT_INTERVAL)
            return
        }

        val relativeInterval = config.relativeInterval
        val absoluteInterval = config.absoluteInterval
        val currentTime = System.currentTimeMillis()
        if (absoluteInterval != null) {
            if (!scheduled.compareAndSet(false, true)) {
                return
            }

            val lastFetchedTime = settingsData.readValue(LAST_FETCHED_TIME, Long::class.java, 0L) ?: 0L

            // Example with only absoluteInterval set to 600000, a stored last fetch of 1000000 and
            // a current time of 1300000: timeDiff is -300000, so the check is repeated in 300000
            // ms. With both intervals set, the minimum means a fetch is due only once both have
            // elapsed; otherwise the longer remaining wait is used.
            val timeDiff: Long = if (relativeInterval == null) {
                currentTime - absoluteInterval - lastFetchedTime
            } else {
                val minDiff = Math.min(
                    currentTime - lastFetchedTime - absoluteInterval,
                    currentTime - lastFetchedMillis - relativeInterval
                )
                minDiff
            }

            if (timeDiff >= 0) {
                doFetch(true)
            } else if (scheduled.compareAndSet(true, false)) {
                settingsExecutor.postDelayed2(Runnable { clearInstance(spaceName) }, -timeDiff)
            }
        } else if (currentTime - lastFetchedMillis >= (relativeInterval
                ?: 3600000L) && scheduled.compareAndSet(false, true)
        ) {
            // Reached only when no absolute interval is set. A missing relativeInterval defaults
            // to 3600000 ms.
            doFetch(true)
        }
    }

    /**
     * Runs after a fetch ends and does nothing unless it can release a cycle claimed by
     * scheduleFetch. The persisted time is written only on a successful update, so after a failure
     * the absolute timing is still measured from the last success.
     */
    private fun scheduleNextFetch(updateLastFetchedTime: Boolean) {
        if (config == null || !scheduled.compareAndSet(true, false)) {
            return
        }

        lastFetchedMillis = System.currentTimeMillis()

        if (updateLastFetchedTime) {
            settingsData.writeValue(LAST_FETCHED_TIME, lastFetchedMillis)
        }

        val relativeInterval = config?.relativeInterval
        val absoluteInterval = config?.absoluteInterval

        // Example: relative 60000 and absolute 300000 give a 300000 ms wait. With neither set, the
        // wait is 3600000 ms.
        val interval: Long = if (relativeInterval != null && absoluteInterval != null) {
            Math.max(relativeInterval, absoluteInterval)
        } else if (absoluteInterval != null) {
            absoluteInterval
        } else relativeInterval ?: 3600000L

        settingsExecutor.postDelayed2(Runnable { clearInstance(spaceName) }, interval)
    }

    /**
     * A nonzero delay reposts the call without the delay. The early fetching check is only a
     * shortcut; the compareAndSet inside the posted task is what stops two fetches from running at
     * once.
     */
    fun doFetch(force: Boolean = false, delay: Long = 0) {
        if (delay != 0L) {
            settingsExecutor.postDelayed2(Runnable { doFetch(force) }, delay)
            return
        }

        if (fetching.get()) {
            return
        }

        settingsExecutor.post(Runnable {
            val url = config?.buildUrl()
            // With no URL, or before init finishes, a forced fetch retries every DEFAULT_INTERVAL
            // (60000 ms) and an unforced one is dropped.
            if (url == null || !ready) {
                if (force) {
                    settingsExecutor.postDelayed2(Runnable { doFetch(true) }, DEFAULT_INTERVAL)
                }
                return@Runnable
            }

            if (!fetching.compareAndSet(false, true)) {
                return@Runnable
            }

            settingsFetcher.fetch(url, fetchCallback)
        })
    }

    /**
     * Returns null before init has set the data store, or when converting it to JSON throws.
     */
    fun getSettingsJson(): JSONObject? {
        if (!::settingsData.isInitialized) {
            return null
        }
        return try {
            settingsData.toJson()
        } catch (t: Throwable) {
            null
        }
    }

    private val fetchCallback = object : FetchCallback {
        // On a successful parse, no listener is told and fetching is not cleared here. Within this
        // class, only configCallback.onConfigUpdate does that, and init attaches it to the data
        // store. Content that cannot be parsed is routed to onFetchFailed.
        override fun onFetchSuccess(content: String) {
            config?.let {
                val configBundle = it.parseConfig(content)
                if (configBundle != null) {
                    settingsData.update(configBundle)
                } else {
                    onFetchFailed("could not parse content: $content")
                }
            }
        }

        override fun onFetchFailed(reason: String) {
            // Each listener gets its own try, so a listener that throws is logged and the rest
            // still run.
            listeners.forEach {
                try {
                    it.onFetchFailed(reason)
                } catch (t: Throwable) {
                    HybridLogger.log("onFetchFailed callback failed $t", LogLevel2.E, SETTINGS_TAG)
                }
            }
            // Clearing fetching before scheduleNextFetch lets the next timed check start a new
            // fetch.
            fetching.set(false)
            scheduleNextFetch(false)
        }
    }

    private val configCallback = object : ConfigCallback {
        override fun onConfigUpdate(configBundle: ConfigBundle) {
            listeners.forEach {
                try {
                    it.onConfigUpdate(configBundle.json, configBundle.text)
                } catch (t: Throwable) {
                    HybridLogger.log("onConfigUpdate callback failed $t", LogLevel2.E, SETTINGS_TAG)
                }
            }
            fetching.set(false)
            // Passing true persists the fetch time that the absolute interval is measured from.
            scheduleNextFetch(true)
        }

        // Only notifies listeners; it does not touch fetching or scheduling.
        override fun onInit(configBundle: ConfigBundle?) {
            listeners.forEach {
                try {
                    it.onInit(configBundle?.json, configBundle?.text)
                } catch (t: Throwable) {
                    HybridLogger.log("onInit callback failed $t", LogLevel2.E, SETTINGS_TAG)
                }
            }
        }
    }

    fun init(
        context: Context,
        config: SettingsConfig?,
        settingsData: SettingsData?,
        settingsFetcher: SettingsFetcher?
    ) {
        // Only the first call configures anything; later calls are ignored even if their arguments
        // differ. A null config keeps any existing one. A null data store or fetcher falls back to
        // the space's SettingsData and DefaultSettingsFetcher.DEFAULT.
        if (initialized) {
            return
        }

        initialized = true

        this.config = config ?: this.config
        this.settingsData = settingsData ?: SettingsData.createOrGet(spaceName, null)
        // The callback is attached before load, so any callback that load raises is already in
        // place.
        this.settingsData.setConfigCallback(configCallback)
        this.settingsData.load()
        this.settingsFetcher = settingsFetcher ?: DefaultSettingsFetcher.DEFAULT
        this.settingsFetcher.init(context)
        ready = true
    }

    fun addListener(listener: SettingsListener) {
        listeners.add(listener)
    }

    /**
     * Only the first call starts scheduling; after that the cycle keeps going through posted
     * rechecks.
     */
    fun refresh(delay: Long = 0) {
        if (refreshed) {
            return
        }

        refreshed = true
        scheduleFetch(delay)
    }

    companion object {
        /**
         * post runs work through ResourceTask.submit. postDelayed2 waits on a handler bound to the
         * main looper and then hands the work to post.
         */
        internal var settingsExecutor: Executor2 =
            object : Executor2 {
                @Synchronized
                override fun post(runnable: Runnable) {
                    ResourceTask.submit(Callable {
                        runnable.run()
                    })
                }

                @Synchronized
                override fun postDelayed2(runnable: Runnable, delay: Long) {
                    BPEAHandler(Looper.getMainLooper()).postDelayed(Runnable {
                        post(
                            runnable
                        )
                    }, delay)
                }
            }
        private const val DEFAULT_INTERVAL = 60000L
        private const val LAST_FETCHED_TIME = "LastFetchedTime"
        private const val SETTINGS_TAG = "HybridSettings"

        interface Executor2 {
            fun post(runnable: Runnable)
            fun postDelayed2(runnable: Runnable, delay: Long)
        }

        /**
         * Weak references let an unused Settings be collected; its pending rechecks then find
         * nothing and stop.
         */
        private val instances = ConcurrentHashMap<String, WeakReference<Settings>>()

        // Re-runs fetch scheduling for the named space if its instance is still alive.
        private fun clearInstance(spaceName: String) {
            instances[spaceName]?.get()?.scheduleFetch(0)
        }

        /**
         * Double-checked lookup: a fast read without the lock, then a second read under it, so two
         * callers cannot create separate instances for one space. A cleared reference is replaced
         * by a new instance.
         */
        fun createOrGet(spaceName: String): Settings {
            instances[spaceName]?.let {
                val settings = it.get()
                if (settings != null) {
                    return settings
                }
            }
            synchronized(instances) {
                instances[spaceName]?.let {
                    val settings = it.get()
                    if (settings != null) {
                        return settings
                    }
                }
                val settings = Settings(spaceName)
                instances[spaceName] = WeakReference(settings)
                return settings
            }
        }

        /**
         * Affects every space, since all instances read this shared field each time they post.
         */
        fun setSettingsExecutor(executor: Executor2) {
            settingsExecutor = executor
        }
    }
}
