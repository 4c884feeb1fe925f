package resource.fetch

import app.fetch.DataSource
import app.fetch.SharedDataSource
import utils.LogEvent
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
