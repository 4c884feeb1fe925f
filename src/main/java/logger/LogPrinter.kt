package logger

// Receives the log output of BtmLogger.
interface LogPrinter
{
    // Only logUtilsDirect calls this, passing the tag without tagPrefix.
    fun print(
        tag: String,
        sync: Boolean,
        lazyMsg: () -> Any?
    )

    // All other BtmLogger methods end here, with tagPrefix already appended when set.
    fun printTagged(tag: String, sync: Boolean, lazyMsg: () -> Any?)
}
