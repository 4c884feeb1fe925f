package app.page

import android.app.Application
import android.content.Context
import app.lifecycle.tracking.PageRegistrationCallback
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import logger.BtmLogger
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * What the host hands the page tracking (BTM) at its start: the application, the log and monitor
 * sinks, the settings string and the switches. The application comes from the app's context
 * provider until one is set; sinks and providers stay null until the host sets them, and then
 * their calls are skipped; a switch or list the host hands none of warns and answers its default.
 */
object BtmConfigHolder {

    /** A log sink: the ALog of the host. */
    interface LogSink {
        fun info(tag: String, msg: String)
        fun debug(tag: String, msg: String)
        fun write(tag: String, msg: String) = info(tag, msg)
    }

    /** The host's monitor: gets the SDK's own monitor events. */
    interface Monitor {
        fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?)
    }

    /** Keeps the window of the last error event sent. */
    interface SentEventRepository {
        fun save(startTime: Long, endTime: Long, errorMsg: String)
    }

    /** The host's settings for BTM, as one JSON string. */
    interface SettingProvider {
        fun settingString(): String?
    }

    /** The BTM rules source: its raw config, and listeners told when it changes. */
    interface ConfigSource {
        val rawConfig: String?
        fun addListener(listener: Any)
    }

    /** Gets each event model the SDK builds. */
    interface ModelListener {
        fun onModelV2(model: Any)
    }

    /** The host's build config. */
    interface Config {
        fun version(): String
    }

    @JvmStatic
    val instance: BtmConfigHolder get() = this

    private var app: Application? = null

    @JvmStatic
    var application: Application?
        get() = app ?: runCatching {
            ServiceRegistry.firstOrNull(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )?.context
        }.getOrNull()
        set(value) {
            app = value
        }

    @JvmStatic
    fun application(): Application? = application

    @JvmStatic
    fun getApp(): Application? = application

    @JvmStatic
    fun getContext(): Context? = application

    var logSink: LogSink? = null
    var secondaryLogSink: LogSink? = null
    var isDualWriteEnabled = false

    fun logSink(): LogSink? = logSink

    var monitor: Monitor? = null

    @JvmStatic
    fun getMonitorService(): Monitor? = monitor

    var sentEventRepository: SentEventRepository? = null
    var source: ConfigSource? = null
    var settings: SettingProvider? = null

    fun settingProvider(): SettingProvider? = settings

    /** The schema settings the hybrid page matching needs; the host gives none here. */
    var schemaSettings: Any? = null

    fun schemaSettingDepend(): Any? = schemaSettings

    fun getListener(): ModelListener? = null

    var config: Config = object : Config {
        override fun version(): String = ""
    }

    private val hybridContainerClasses by lazy { CallbackSetSupplier() }

    /** The hybrid containers (web, Lynx) that host pages registered from the hybrid side. */
    fun getHybridContainerClasses(): Collection<HybridContainerClass> = hybridContainerClasses

    /** Adds a hybrid container (the Spark page activity, its popup) whose pages are matched as hybrid pages. */
    fun register(container: HybridContainerClass) {
        hybridContainerClasses.add(container)
    }

    /** A page that the hybrid side registered under [btm] is registered in the page lifecycle, as the app's own pages are. */
    fun registerHybridPage(page: Any, btm: String, sourceBtmToken: String?) {
        PageRegistrationCallback.onRegisterPage(BtmPageInstance(WeakReference(page), btm, sourceBtmToken = sourceBtmToken))
    }

    /** Activities that are never tracked as pages, by class name. */
    val excludedActivities: Set<String> get() = emptySet()

    /** Urls a virtual node may be built for when the settings give none. */
    fun getDefaultUrlAllowlist(): List<String> = EmptyListSupplier()

    /** The app's own a and b parts of a btm (aXXX.bXXX), and the root page's btm. */
    @JvmStatic
    fun getBtmA(): String = EmptyNameSupplier()

    @JvmStatic
    fun getBtmB(): String = EmptyTextSupplier()

    @JvmStatic
    fun getRootBtm(): String = EmptyStringSupplier()

    /** Set once the host has handed everything in. */
    var isReady = false

    fun isEnabled(): Boolean = TrueSupplier()

    fun isOffline(): Boolean = FalseSupplier()

    fun isDevToolEnabled(): Boolean = DefaultFalseSupplier()

    fun isMultiMatchCheckEnabled(): Boolean = DisabledFlagSupplier()

    /** A value the host was to hand in is read before it did: logged, and its default answers. */
    internal fun warnUnset() {
        BtmLogger.logInit("depend", false, InitErrorMessageSupplier)
    }

    /** Failures the SDK met while reporting; counted only. */
    @Volatile
    var failureCount = 0
        private set

    @Synchronized
    fun reportFailure() {
        failureCount++
    }
}
