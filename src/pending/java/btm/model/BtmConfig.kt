package btm.model

import android.app.Application
import config.ConfigSource
import config.DefaultSettings
import config.LogSink
import config.MonitorService
import config.PageCandidate
import config.ParamsProvider
import callback.ActivityResultCallback
import intercept.IEventInterceptor as Interceptor

/**
 * SDK configuration: feature switches, callbacks and string settings.
 */
class BtmConfig {

    /** Context */
    var application: Application? = null

    /** Whether the SDK is enabled */
    var enabled: Boolean = false

    /** Log output */
    val sink: LogSink? = null

    /** Client params supplier */
    var clientParams: ParamsProvider? = null

    /** Event reporter */
    var eventReporter: ConfigSource? = null

    /** Page reporter */
    var pageReporter: ConfigSource? = null

    /** Logger */
    var logger: PageCandidate? = null

    var interceptor: Interceptor? = null

    /** Debug switch */
    var verbose: Boolean = false

    /** Lifecycle listener */
    var listener: MonitorService? = null

    /** Event handling callback */
    var eventCallback: ActivityResultCallback<in Long, in Long, in String, out Any>? = null

    /** Default settings source; always null. */
    fun getFallback(): DefaultSettings? = null

    /** Whether to enable auto-tracking */
    val autoTrack: Boolean = true

    /**
     * Fixed at false; unlike the var settings, callers cannot change it.
     */
    val trackerEnabled: Boolean = false

    /** App Key */
    var appKey: String = ""

    /** Channel */
    var channel: String = ""

    /** App ID */
    var appId: String = ""

    /** Log level */
    var level: Int = 0

    /** Server address */
    val serverUrl: String = ""

    /** Extra metadata */
    val extras: Map<String, String> = emptyMap()

    /** Blocked events */
    val blockedEvents: List<String> = emptyList()

    /** Path filters */
    var pathFilters: Array<String> = emptyArray()

    /**
     * Always empty, since it is a val with no other assignment.
     */
    val label: String = ""
}
