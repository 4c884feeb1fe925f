/*
 * Drives periodic fetching of remote settings for one named space. init wires in the config, data
 * store and fetcher, and sets ready; requestFetch starts the first round. scheduleFetchDelayed
 * checks the configured intervals and calls fetch, which posts a task that downloads through
 * settingsFetcher into fetchCallback. Parsed content goes to settingsData, whose listener is
 * initListener; its update and failure paths clear fetching and call onUpdateFinished, which posts
 * the next round. The fetching and updating flags are shared between these threads, so at most one
 * request and one scheduling cycle run at a time.
 */
package com.bytedance.lynx.hybrid.settings

import android.content.Context
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import app.concurrent.LogLevel
import logging.Logger2
import r.TaskExecutor
import vc0.ConfigBundle
import vc0.ConfigListener
import vc0.DefaultSettingsFetcher
import vc0.FetchCallback
import vc0.ImageOptions
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/** A remotely managed settings container. */
internal class SettingsManager private constructor(private val spaceName: String) {
  companion object {
    private val instances = ConcurrentHashMap<String, WeakReference<SettingsManager>>()
    /**
     * post runs the task through TaskExecutor; postDelayed waits on the main looper and then calls
     * post, so delayed tasks reach the same executor as immediate ones.
     */
    private var scheduler: TaskScheduler = object : TaskScheduler {
      @Synchronized
      override fun post(runnable: Runnable) {
        TaskExecutor.call(Callable { runnable.run() })
      }

      @Synchronized
      override fun postDelayed(runnable: Runnable, delay: Long) {
        BPEATransmitHandler(Looper.getMainLooper()).postDelayed({
          post(runnable)
        }, delay)
      }
    }

    fun getOrCreate(settingsSpaceName: String): SettingsManager {
      val instance = instances[settingsSpaceName]?.get()
      if (instance != null) {
        return instance
      }
      synchronized(instances) {
        val instance = instances[settingsSpaceName]?.get()
        if (instance != null) {
          return instance
        }

        val newInstance = SettingsManager(settingsSpaceName)
        instances[settingsSpaceName] = WeakReference(newInstance)
        return newInstance
      }
    }

    fun getScheduler() = scheduler

    /**
     * Does nothing once the manager has been collected from the registry; otherwise it re-runs the
     * interval checks with zero delay.
     */
    private fun scheduleFetch(settingsSpaceName: String) {
      val instance = instances[settingsSpaceName]?.get() ?: return
      instance.scheduleFetchDelayed(0L)
    }

    /** Used to schedule tasks. */
    interface TaskScheduler {
      public fun post(runnable: Runnable)

      public fun postDelayed(runnable: Runnable, delay: Long)
    }
  }

  private lateinit var settingsData: SettingsData
  private lateinit var settingsFetcher: ImageOptions
  private var config: SettingsConfig? = null

  @Volatile
  private var fetchScheduled = false

  @Volatile
  private var lastFetchedTime = 0L

  @Volatile
  private var initialized = false

  @Volatile
  private var ready = false
  /**
   * fetching marks a request in flight, while updating spans a whole cycle from the decision to
   * fetch until onUpdateFinished.
   */
  private val fetching = AtomicBoolean(false)
  private val updating = AtomicBoolean(false)
  private val listeners = ConcurrentLinkedQueue<ComplaintSource>()

  /** Called when a fetch from the server completes or fails. */
  private val fetchCallback = object: FetchCallback {
    override fun onContentFetched(content: String) {
      config?.let {
        val configBundle = it.parseConfig(content)
        if (configBundle != null) {
          settingsData.onConfigUpdated(configBundle)
        } else {
          onFetchFailed("could not parse content: $content")
        }
      }
    }

    override fun onFetchFailed(error: String) {
      listeners.forEach {
        try {
          it.onFetchFailed(error)
        } catch (e: Throwable) {
          Logger2.logger.log("onFetchFailed callback failed $e", LogLevel.E, "HybridSettings")
        }
      }
      // fetching is cleared before onUpdateFinished so the next scheduled fetch can start.
      fetching.set(false)
      onUpdateFinished(false)
    }
  }

  private val initListener = object : ConfigListener {
    override fun onInit(configBundle: ConfigBundle?) {
      listeners.forEach {
        try {
          it.onInit(configBundle?.json, configBundle?.content)
        } catch (e: Throwable) {
          Logger2.logger.log("onInit callback failed $e", LogLevel.E, "HybridSettings")
        }
      }
    }

    override fun onConfigUpdate(configBundle: ConfigBundle) {
      listeners.forEach {
        try {
          it.onConfigUpdate(configBundle.json, configBundle.content)
        } catch (e: Throwable) {
          Logger2.logger.log("onConfigUpdate callback failed $e", LogLevel.E, "HybridSettings")
        }
      }
      fetching.set(false)
      onUpdateFinished(true)
    }
  }

  /**
   * A nonzero delay only defers this method, which later runs again with zero. With no config yet,
   * it retries every 60 seconds.
   */
  private fun scheduleFetchDelayed(delayInMillis: Long) {
    if (delayInMillis != 0L) {
      scheduler.postDelayed({
        scheduleFetch(spaceName)
      }, delayInMillis)
      return
    }

    val config = this.config
    if (config == null) {
      scheduler.postDelayed({
        scheduleFetch(spaceName)
      }, 60000L)
      return
    }

    val relativeInterval = config.relativeInterval
    val absoluteInterval = config.absoluteInterval
    val currentTime = System.currentTimeMillis()
    // The absolute interval is measured from the persisted LastFetchedTime and the relative one
    // from the in-memory field. With both, the smaller slack wins, so both intervals must have
    // passed. Example: an absolute interval of 3,600,000 and a last fetch 1,000,000 ms ago give
    // -2,600,000, which means waiting 2,600,000 ms.
    if (absoluteInterval != null) {
      // We handle scheduling of the task and compute the exact amount of time we are to wait.
      if (!updating.compareAndSet(false, true)) {
        return
      }
      val lastFetched = settingsData.get2("LastFetchedTime", Long::class.java, 0L) ?: 0L
      val delay = if (relativeInterval == null) {
        currentTime - absoluteInterval - lastFetched
      } else {
        minOf(currentTime - lastFetched - absoluteInterval, currentTime - lastFetchedTime - relativeInterval)
      }
      if (delay < 0L) {
        // updating is released before the retry is posted, so the later call can claim it again.
        if (updating.compareAndSet(true, false)) {
          scheduler.postDelayed({
                scheduleFetch(spaceName)
              },
              -delay
          )
        }
        return
      }

      fetch(true)
    } else {
      // In cases where no interval is set, we default to hourly updates.
      val delay = relativeInterval ?: 3600000L
      // lastFetchedTime starts at 0, so the first check after startup passes.
      if (currentTime - lastFetchedTime < delay || !updating.compareAndSet(false, true)) {
        return
      }
      fetch(true)
    }
  }

  /**
   * Only the call that resets updating continues, so a second completion in one cycle is ignored.
   * The time is persisted only on success, so a failure does not push back the absolute schedule.
   */
  private fun onUpdateFinished(update: Boolean) {
    if (config == null || !updating.compareAndSet(true, false)) {
      return
    }
    lastFetchedTime = System.currentTimeMillis()
    if (update) {
      settingsData.set("LastFetchedTime", lastFetchedTime)
    }
    // With both intervals set, the longer one wins; for example, a relative 600,000 and an
    // absolute 3,600,000 give 3,600,000. Otherwise the one that is set is used, falling back to an
    // hour.
    val delay = if (config?.relativeInterval != null && config?.absoluteInterval != null) {
      maxOf(config?.relativeInterval ?: 3600000L, config?.absoluteInterval ?: 0L)
    } else {
      config?.absoluteInterval ?: config?.relativeInterval ?: 3600000L
    }
    scheduler.postDelayed({
      scheduleFetch(spaceName)
    }, delay)
  }

  fun fetch(retry: Boolean = false, timeInMills: Long = 0L) {
    if (timeInMills != 0L) {
      scheduler.postDelayed({
        fetch(retry)
      }, timeInMills)
      return
    }
    // This early check avoids posting needless tasks. The compareAndSet below is what actually
    // claims the request slot.
    if (fetching.get()) return
    scheduler.post {
      val configUrl = config?.buildUrl()
      // Before init, or without a URL, retry=true tries again in 60 seconds, and false gives up.
      if (configUrl == null || !ready) {
        if (retry) {
          getScheduler().postDelayed({
            fetch(true)
          }, 60000L)
        }
        return@post
      }
      if (!fetching.compareAndSet(false, true)) {
        return@post
      }
      settingsFetcher.fetchSettings(configUrl, fetchCallback)
    }
  }

  /**
   * Errors from getJson, including the one thrown when settingsData is read before init, become
   * null.
   */
  fun getJsonSettings() = kotlin.runCatching { settingsData.getJson() }.getOrDefault(null)

  fun init(
    context: Context,
    config: SettingsConfig?,
    settingsData: SettingsData?,
    settingsFetcher: ImageOptions?,
  ) {
    // Only the first call has any effect; later arguments are ignored. A null config keeps the
    // current one.
    if (initialized) return
    initialized = true
    this.config = config ?: this.config
    this.settingsData = settingsData ?: SettingsData.getOrCreate(spaceName, null)
    // The listener is attached before onLoaded, so a load that reports through it reaches
    // initListener.
    this.settingsData.apply {
      setListener(initListener)
      onLoaded()
    }
    this.settingsFetcher = settingsFetcher ?: DefaultSettingsFetcher
    this.settingsFetcher.init(context)

    // ready is set last, so posted fetch tasks never touch settingsFetcher before it is assigned
    // and initialised.
    this.ready = true
  }

  fun addListener(listener: ComplaintSource) {
    listeners.add(listener)
  }

  fun requestFetch(delayInMills: Long = 0L) {
    // fetchScheduled is never reset, so only the first request starts a cycle; later rounds come
    // from onUpdateFinished.
    if (fetchScheduled) return
    fetchScheduled = true
    scheduleFetchDelayed(delayInMills)
  }
}
