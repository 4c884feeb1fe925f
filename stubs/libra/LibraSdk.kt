// Stand-in for the Libra experiment SDK: keeps the hooks the app starts it with; it fetches no experiments.
package libra

import android.content.Context

object LibraSdk {
    @Volatile
    private var initialized = false

    @Volatile
    var settingsReader: SettingsReader? = null
        private set

    @Volatile
    var text: String? = null
        private set

    @Volatile
    var isDebug: Boolean = false
        private set

    @Volatile
    var jsonParser: JsonParser? = null
        private set

    @Volatile
    var urlProcessor: UrlProcessor? = null
        private set

    @Volatile
    private var logger: ((String) -> Unit)? = null

    fun init() {
        initialized = true
    }

    fun start(
        context: Context,
        text: String?,
        isDebug: Boolean,
        settingsReader: SettingsReader,
        jsonParser: JsonParser,
        logger: (String) -> Unit,
        urlProcessor: UrlProcessor,
    ) {
        check(initialized) { "LibraSdk.init() must run before start()" }
        this.text = text
        this.isDebug = isDebug
        this.settingsReader = settingsReader
        this.jsonParser = jsonParser
        this.logger = logger
        this.urlProcessor = urlProcessor
        logger("libra started")
    }
}
