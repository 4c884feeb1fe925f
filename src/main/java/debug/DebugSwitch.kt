package debug

/** Debug switches of the tracking SDKs; a debug build or tool may turn them on. */
object DebugSwitch {
    /** Debug checks run. */
    @JvmStatic
    var enabled = false

    /** Error reports leave out stack traces (they are slow to build). */
    @JvmStatic
    var skipStackTrace = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun isSkipped(): Boolean = skipStackTrace
}
