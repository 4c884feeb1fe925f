/*
 * Holds debug switches for the monitoring SDK and keeps a bounded in-memory log of recent events.
 * The switches come from a SharedPreferences file and from flag files in a data directory.
 * initMonitorDebugTool runs on a background thread and stores the settings config. It then
 * registers a preferences listener, reads the switches, optionally starts forwarding events and
 * initialises SDKMonitor. Every later preference change re-reads all switches and adds or removes
 * a debug event listener, depending on the online-validation key. pushLatestEvent records events
 * only while debuggable is set, and readers go through the queue's lock.
 */
package com.bytedance.android.monitorV2.debug

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import com.bytedance.android.monitorV2.hybridSetting.entity.HybridSettingInitConfig
import com.bytedance.apm.ApmContext
import com.bytedance.framwork.core.sdkmonitor.SDKMonitor
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import java.io.File
import java.util.LinkedList
import logging.ErrorLogger
import monitorcallback.EventCallback
import monitorcore.MonitorCore
import app.event.tracking.EventListener
import monitorsink.DebugEventListener
import monitorsink.MonitorConfigStore
import monitorsink.MonitorEventSink
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import monitorutils.MonitorFiles
import monitorutils.SdkInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.galretec.PrefsHelper
import thread.dispatch.ThreadDispatch

@Keep
object MonitorDebugTool {
    // SharedPreferences
    const val SP_REPO = "monitor_sdk"
    /**
     * Each of these keys is read as a boolean that defaults to false when absent.
     */
    const val SP_KEY_EVENT_UPLOAD_INSTANTLY = "monitor_immediate_switch"
    const val SP_KEY_EVENT_ONLINE_VALIDATION = "monitor_validation_switch"
    const val SP_KEY_SKIP_SAMPLE = "monitor_hdt_ignore_sample"
    /**
     * Used as the name of the directory holding the flag files, not as a preferences key.
     */
    const val SWITCH_FLAG = "monitor_data_switch"
    const val SP_KEY_SKIP_INJECT_CHECK = "monitor_skip_inject_check"

    // param
    private const val MAX_EVENT_QUEUE_SIZE = 99

    /**
     * Guarded by its own lock, since it is filled from whatever thread calls pushLatestEvent.
     */
    private val latestEventQueue = LinkedList<JSONObject>()
    /**
     * These plain fields are refreshed by updateSwitchState, and the getters return whatever the
     * last refresh read.
     */
    private var _immediateReport = false
    private var _onlineValidation = false
    private var _debuggable = false
    private var _isSampleOff = false
    private var _skipInjectAclCheck = false
    private var prefsChangeListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    @JvmStatic
    fun clearLatestEvents() {
        synchronized(latestEventQueue) { latestEventQueue.clear() }
    }

    /**
     * Copies the events into a new array under the lock, oldest first; an element that throws
     * JSONException is reported and left out.
     */
    @JvmStatic
    fun getLatestEvents(): JSONArray {
        return JSONArray().also { a ->
            synchronized(latestEventQueue) { latestEventQueue.forEach {
                try {
                    a.put(it)
                } catch (e: JSONException) {
                    ExceptionReporter.report(e, "startup_handle")
                }
            } }
        }
    }

    /**
     * Returns the live queue rather than a copy, so the caller sees later pushes and clears.
     */
    @JvmStatic
    fun getQueue(): List<JSONObject> {
        return latestEventQueue
    }

    @JvmStatic
    fun initMonitorDebugTool(appContext: Context?) {
        // The config is stored even when appContext is null; every step after that needs a context
        // and is skipped.
        ThreadDispatch.executeAsync(Runnable {
            val monitorSettings = MonitorCore.settings().initConfig()
            MonitorConfigStore.setConfig(monitorSettings)
            appContext ?:return@Runnable
            val sharedPrefs =
                PrefsHelper.getPrefs(appContext, SP_REPO, Context.MODE_MULTI_PROCESS)
            // SharedPreferences keeps listeners only weakly, so a strong reference is held here.
            val listener = SharedPrefsChangeListener(sharedPrefs, appContext)
            prefsChangeListener = listener
            sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
            // _debuggable is known only after updateSwitchState, so the ErrorLogger check must
            // come after it.
            updateSwitchState(appContext, sharedPrefs)
            if (_debuggable) {
                ErrorLogger.setDebug(true)
            }
            startFileWriterWhenFlagExisted(appContext)
            initSDKMonitor(appContext, monitorSettings)
        })
    }

    @JvmStatic
    fun initSDKMonitor(context: Context, config: HybridSettingInitConfig) {
        // If a put throws, the object keeps only the fields added before the failure.
        val userInfoJson = JSONObject().apply {
            try {
                put("device_id", config.deviceId)
                put("host_aid", config.hostAid)
                put("sdk_version",SdkInfo.sdkVersion)
                put("channel", config.channel)
                put("app_version", config.appVersion)
                put("update_version_code", config.updateVersionCode)
            } catch (e: JSONException) {
                ExceptionReporter.report(e, "startup_handle")
            }
        }

        // A null list leaves that URL setting untouched; the same id string is passed to all three
        // SDKMonitorUtils calls.
        config.configUrlList?.also { SDKMonitorUtils.setConfigUrl("8560", it) }
        config.defaultReportUrlList?.also { SDKMonitorUtils.setDefaultReportUrl("8560", it) }
        SDKMonitorUtils.initMonitor(
            context.applicationContext,
            "8560",
            userInfoJson,
            object : SDKMonitor.IGetExtendParams {
                // Both extension values are null, so the monitor gets no session id or common
                // params from here.
                override fun getSessionId() = null
                override fun getCommonParams() = null
            })
    }

    @JvmStatic
    val isApmInstantEventOn: Boolean
        get() {
            return _immediateReport
        }

    @JvmStatic
    var isDebuggable: Boolean
        get() {
            return _debuggable
        }
        set(value) {
            // The setter also pushes the value to ErrorLogger, but updateSwitchState writes the
            // field directly without doing so.
            _debuggable = value
            ErrorLogger.setDebug(value)
        }

    @JvmStatic
    val isSampleOff: Boolean
        get() {
            return _isSampleOff
        }

    @JvmStatic
    @Throws(JSONException::class)
    fun pushLatestEvent(eventName: String, params: JSONObject) {
        // While debuggable is false, events are dropped entirely rather than queued.
        if(!_debuggable){
            return
        }
        synchronized(latestEventQueue) { latestEventQueue.apply {
            // With 99 entries queued, the oldest is removed before the new one is added, so the
            // queue never exceeds 99.
            if (size >= MAX_EVENT_QUEUE_SIZE) {
                removeFirst()
            }
            addLast(
                JSONObject().apply {
                    putOpt("eventName", eventName)
                    putOpt("time", System.currentTimeMillis())
                    putOpt("params", params)
                }
            )
        } }
    }

    @JvmStatic
    fun skipWhiteListInjectCheck(): Boolean = _skipInjectAclCheck

    /**
     * Registers EventForwarder, which passes each event's type and data to MonitorEventSink and
     * ignores service and namespace.
     */
    private fun startFileWriter() {
        MonitorCore.instance().addEventCallback(EventForwarder)
    }

    // 监控事件数据开关, 通过SharedPreferences文件控制
    @JvmStatic
    fun updateSwitchState(app: Context, sharedPrefs: SharedPreferences) {
        _immediateReport = sharedPrefs.getBoolean(SP_KEY_EVENT_UPLOAD_INSTANTLY, false)
        _onlineValidation = sharedPrefs.getBoolean(SP_KEY_EVENT_ONLINE_VALIDATION, false)
        _isSampleOff = sharedPrefs.getBoolean(SP_KEY_SKIP_SAMPLE, false)
        _skipInjectAclCheck = sharedPrefs.getBoolean(SP_KEY_SKIP_INJECT_CHECK, false)
        // Debuggable follows whether the is_output_file flag file exists, not any preference.
        _debuggable = getLogWriterFileFlag(app).exists()
    }

    /**
     * Both flag files share one directory: is_debug gates the event forwarding and is_output_file
     * gates debuggable.
     */
    fun getDebugFileFlag(app: Context): File = PolarisFileWrapper(
        MonitorFiles.dataDir(app, SWITCH_FLAG),
        "is_debug"
    )

    fun getLogWriterFileFlag(app: Context): File = PolarisFileWrapper(
        MonitorFiles.dataDir(app, SWITCH_FLAG),
        "is_output_file"
    )

    /**
     * The flag is checked only when this runs at init, so a flag file created later takes effect
     * only on a later call.
     */
    fun startFileWriterWhenFlagExisted(context: Context) {
        if (getDebugFileFlag(context).exists()) {
            startFileWriter()
        }
    }

    // 监听SP更改
    private class SharedPrefsChangeListener(
        private val prefs: SharedPreferences,
        private val context: Context
    ) : SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Because removal always comes first, repeated change events re-register this one instance
         * instead of piling up extra additions.
         */
        private val listener: EventListener = DebugEventListener()
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            val instance = MonitorCore.instance()
            if (prefs.getBoolean(SP_KEY_EVENT_ONLINE_VALIDATION, false)) {
                instance.removeListener(listener)
                instance.addListener(listener)
                // runCatching swallows any failure from ApmContext, so the switch refresh at the
                // end still runs.
                kotlin.runCatching {
                    ApmContext.setDebugMode(true)
                }
            } else {
                instance.removeListener(listener)
                kotlin.runCatching {
                    ApmContext.setDebugMode(false)
                }
            }
            // Every change, whatever the key, refreshes all switches from the stored prefs,
            // ignoring the callback's own arguments.
            updateSwitchState(context,  prefs)
        }
    }

    private object EventForwarder : EventCallback {
        override fun onEvent(
            service: String?,
            eventType: String,
            namespace: String?,
            data: JSONObject
        ) {
            MonitorEventSink.emit(eventType, data)
        }
    }
}
