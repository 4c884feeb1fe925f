package resource.fetch

import app.fetch.DataSource
import app.fetch.SharedDataSource
import com.bytedance.forest.model.Request
import utils.LogEvent
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One fetched resource as the fetch chain fills it in (the shared data it produced, the file it
 * came from) and its consumers read it: the Lynx resource loaders take its data source, the data
 * sources log why they refused to clone into it.
 */
class ResourceResponse {
    /** The chain's result, shared by every response that reuses the same fetch. */
    @Volatile
    var sharedData: SharedDataSource<*>? = null
        set(value) {
            field = value
            source = null
        }

    @Volatile
    private var source: DataSource<*>? = null

    val logEvents: MutableList<LogEvent> = CopyOnWriteArrayList()

    /** Whether a source gave the resource. */
    @Volatile
    var isSuccessful: Boolean = false
        private set

    /** When its source gave the resource (ms; a memory hit keeps the first fetch's); 0 before. */
    @Volatile
    var fetchTime: Long = 0L
        private set

    @Volatile
    private var requestTime: Long? = null

    @Volatile
    private var request = Request("", RendaVex("", "", ""))

    private var file: String? = null
    private var from: String? = null
    private var origin: String? = null
    private var version: Long? = null
    private val errors = LinkedHashMap<String, String>()

    /** The file (or, from the app's bundled assets, the asset path) the resource lies in, if any. */
    fun filePath(): String? = file

    /** The source that served this fetch: memory, gecko, builtin or cdn. */
    fun loadedFrom(): String? = from

    /** The source the resource first came from (a memory hit keeps the source it was cached from). */
    fun originalFrom(): String? = origin

    /** The version of the offline package the resource came from, when it came from one. */
    fun geckoVersion(): Long? = version

    /** The resource's bytes: its data when it was loaded into memory, else its file's content; null before a source gave it. */
    fun provideBytes(): ByteArray? = when (val data = dataSource()?.data) {
        is ByteArray -> data
        is File -> runCatching { data.readBytes() }.getOrNull()
        else -> null
    }

    /** When the fetch was asked for (ms); null before. */
    fun getRequestTime(): Long? = requestTime

    /** What was asked for: its url and the offline package file it names. */
    fun getRequest(): Request = request

    internal fun markRequested(time: Long, request: Request) {
        requestTime = time
        this.request = request
    }

    /** Why each source that was tried did not give the resource, in the order they were tried. */
    @Synchronized
    fun errorInfo(): String = errors.entries.joinToString(", ") { "${it.key}: ${it.value}" }

    @Synchronized
    internal fun recordError(fetcher: String, message: String) {
        errors[fetcher] = message
    }

    /** The fetch chain's result: [data] from [source], first fetched from [originalSource]. */
    internal fun succeed(
        source: String, originalSource: String, data: DataSource<*>, filePath: String?, packageVersion: Long? = null,
        fetchedAt: Long = System.currentTimeMillis()
    ) {
        fetchTime = fetchedAt
        from = source
        version = packageVersion
        origin = originalSource
        file = filePath
        sharedData = SharedDataSource(data as DataSource<Any>, true)
        isSuccessful = true
    }

    fun addLogEvent(event: LogEvent) {
        logEvents.add(event)
    }

    /**
     * This response's own view of the shared data: the original for the first response that the
     * source accepts, a clone for the others; taken once, then kept.
     */
    @Synchronized
    fun dataSource(): DataSource<*>? {
        source?.let { return it }
        return sharedData?.cloneFor(this)?.also { source = it }
    }
}
