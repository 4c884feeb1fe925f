package predecode

import java.util.concurrent.ConcurrentHashMap

/** The pre-decode configs of the app, by business name. */
object AbParamsLoader {

    private val configs = ConcurrentHashMap<String, PreDecodeConfig>()

    @JvmStatic
    fun configs(): MutableMap<String, PreDecodeConfig> = configs
}
