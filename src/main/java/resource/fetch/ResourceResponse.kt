package resource.fetch

import app.buffer.ProviderHolder
import app.fetch.DataSource
import app.fetch.SharedDataSource
import com.bytedance.forest.chain.fetchers.ResourceFetcher
import com.bytedance.forest.model.CdnResource
import timing.FetchTimer
import utils.LogEvent
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One fetched resource as the fetch chain fills it in (the shared data it produced, the file it
 * came from) and its consumers read it: the Lynx resource loaders take its data source, the data
 * sources log why they refused to clone into it.
 */
class ResourceResponse(
    /** What was asked for: its url, the offline package file it names, and the chain's options. */
    val request: CdnResource
) {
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

    /** The fetch's stages' times. */
    val timer = FetchTimer()

    /** Why each source of the chain refused, with their error codes. */
    val errorReporter = FetchErrorInfo(request)

    /** The hold on the chain's result that this response shares with the responses reusing it. */
    @Volatile
    var credit: ResourceCredit? = null

    /** What made the chain fail, if it threw. */
    @Volatile
    var exception: Throwable? = null

    /** How the result was obtained (cache or network). */
    @Volatile
    var state: ReuseState? = null

    @Volatile
    var isCanceled: Boolean = false

    /** Whether the result came from another request's load that was kept (cache) or still held in memory. */
    @Volatile
    var isReusedFromCache: Boolean = false

    @Volatile
    var isReusedFromMemory: Boolean = false

    /** The chain's source now fetching. */
    @Volatile
    var fetcher: ResourceFetcher? = null

    /** The buffer the chain's source fills this response's data into. */
    @Volatile
    var providerHolder: ProviderHolder? = null

    /** The write of the data to a file, while it runs. */
    @Volatile
    var writingTask: Runnable? = null

    /** The chain's sources that were tried, in order. */
    val fetcherNames: MutableList<String> = CopyOnWriteArrayList()

    private var file: String? = null
    private var from: String? = null
    private var origin: String? = null
    private var version: Long? = null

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

    internal fun markRequested(time: Long) {
        requestTime = time
    }

    /** Whether the data must still be written to a file: the request wants a local file and has none yet. */
    fun needsFileWrite(): Boolean = request.needLocalFile && file == null

    fun addFetcherName(name: String) {
        fetcherNames.add(name)
    }

    /** Takes [other]'s result as this response's own: the same shared data, from the same source. */
    internal fun reuse(other: ResourceResponse) {
        fetchTime = other.fetchTime
        from = other.from
        origin = other.origin
        version = other.version
        file = other.file
        state = other.state
        sharedData = other.sharedData
        isSuccessful = other.isSuccessful
    }

    /** Why each source that was tried did not give the resource (the error reporter's messages). */
    fun errorInfo(): String = errorReporter.errorMap.entries.joinToString(", ") { "${it.key}: ${it.value}" }

    internal fun recordError(fetcher: String, message: String) {
        errorReporter.appendFetcherError(fetcher, message)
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
