package tracking

import android.content.Context
import intercept.IEventInterceptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * The app-wide end of the tracking chain: every event passes the interceptors and then goes to the
 * sink given at init. [keyMap] maps page-param keys to event keys for every page node.
 */
object GlobalTrackParams {

    val keyMap: MutableMap<String, String> = ConcurrentHashMap()

    private val interceptors = CopyOnWriteArrayList<IEventInterceptor>()

    @Volatile
    var context: Context? = null
        private set

    @Volatile
    private var sink: EventSink? = null

    @JvmStatic
    fun init(context: Context, sink: EventSink) {
        this.context = context.applicationContext ?: context
        this.sink = sink
    }

    @JvmStatic
    fun addInterceptor(interceptor: IEventInterceptor) {
        interceptors.add(interceptor)
    }

    /** Events sent before init have no sink and are dropped, as are those an interceptor drops. */
    @JvmStatic
    fun onEvent(name: String, params: JSONObject) {
        val target = sink ?: return
        for (interceptor in interceptors) {
            if (interceptor.intercept(name, params)) return
        }
        target.onEvent(name, params)
    }
}
