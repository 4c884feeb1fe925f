package logtag

/**
 * The tag the app's log lines go under; set once the app knows its process.
 */
object LogTagConfig {
    @Volatile
    private var tag: String? = null

    @JvmStatic
    fun setTag(name: String?) {
        tag = name
    }

    @JvmStatic
    fun getTag(): String? = tag
}
