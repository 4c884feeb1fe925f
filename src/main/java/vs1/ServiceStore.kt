package vs1

/**
 * The install attribution of this process: the conversion data that AppsFlyer hands in on start.
 */
object ServiceStore {
    @Volatile
    var attributionData: Map<String, Any> = emptyMap()
        private set

    /** Keeps a copy of [data]; later conversions replace it. */
    @JvmStatic
    fun adjustAttributionData(data: Map<String, Any>) {
        attributionData = HashMap(data)
    }
}
