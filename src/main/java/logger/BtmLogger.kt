/*
 * Process-wide logging front end that builds a category tag and hands a lazily built message to
 * whatever LogPrinter is plugged in. Every entry point checks one gate: output goes through unless
 * silenced is true and debugEnabled is false. BCM calls begin the tag with "BTMSDK_BCM_" and BTM
 * calls with "BTMSDK_BTM_". Both then pass through printWithPrefix to printTagged, except
 * logUtilsDirect, which calls print without the prefix step. Nothing is printed until printer is
 * assigned, and all settings are plain vars read on every call.
 */
package logger

object BtmLogger
{
    var debugEnabled = false
    // Silencing only takes effect while debugEnabled is false; debugEnabled true overrides it.
    var silenced = false
    // While null, every call is dropped and lazyMsg is never invoked.
    var printer: LogPrinter? = null
    var tagPrefix = ""

    // Appends the configured tagPrefix to the tag when it is set.
    private fun printWithPrefix(
        tag: String,
        sync: Boolean,
        lazyMsg: () -> Any?
    ) {
        // Returning here, before the lambda is passed on, means a message is never built when
        // there is no printer.
        val p = printer ?: return
        // Example: tag "BTMSDK_BTM_api_load" with tagPrefix "v2" becomes "BTMSDK_BTM_api_load_v2";
        // an empty prefix leaves the tag unchanged.
        val prefixedTag = if (tagPrefix.isEmpty()) tag else "${tag}_${tagPrefix}"
        p.printTagged(prefixedTag, sync, lazyMsg)
    }

    fun logBcm(
        tag: String,
        sync: Boolean = false,
        lazyMsg: () -> Any?
    ) {
        // Gate: silenced=false passes, silenced=true with debugEnabled=true passes, and
        // silenced=true with debugEnabled=false drops the call.
        if (!silenced || debugEnabled) {
            printWithPrefix("BTMSDK_BCM_$tag", sync, lazyMsg)
        }
    }

    fun logInit(tag: String, sync: Boolean = false, lazyMsg: () -> Any?) {
        if (!silenced || debugEnabled) {
            // Checks the gate again inside logBcm; logInit("x") yields "BTMSDK_BCM_init_x".
            logBcm("init_$tag", sync, lazyMsg)
        }
    }

    // Unlike its siblings, sync has no default here, so callers must pass it.
    fun logMonitor(tag: String, sync: Boolean, lazyMsg: () -> Any?) {
        if (!silenced || debugEnabled) {
            logBcm("monitor_$tag", sync, lazyMsg)
        }
    }

    fun logBtm(
        tag: String,
        sync: Boolean = false,
        lazyMsg: () -> Any?
    ) {
        if (!silenced || debugEnabled) {
            printWithPrefix("BTMSDK_BTM_$tag", sync, lazyMsg)
        }
    }

    fun logApi(tag: String, sync: Boolean = false, lazyMsg: () -> Any?) {
        if (!silenced || debugEnabled) {
            // Example: logApi("load") reaches the printer as "BTMSDK_BTM_api_load" plus any
            // tagPrefix suffix.
            logBtm("api_$tag", sync, lazyMsg)
        }
    }

    fun logEvent(tag: String, sync: Boolean = false, lazyMsg: () -> Any?) {
        if (!silenced || debugEnabled) {
            logBtm("event_$tag", sync, lazyMsg)
        }
    }

    fun logInitBtm(
        tag: String,
        sync: Boolean = false,
        lazyMsg: () -> Any?
    ) {
        if (!silenced || debugEnabled) {
            logBtm("init_$tag", sync, lazyMsg)
        }
    }

    fun logLayer1(
        tag: String,
        sync: Boolean = false,
        lazyMsg: () -> Any?
    ) {
        if (!silenced || debugEnabled) {
            logBtm("layer1_$tag", sync, lazyMsg)
        }
    }

    fun logLayer2(
        tag: String,
        sync: Boolean = false,
        lazyMsg: () -> Any?
    ) {
        if (!silenced || debugEnabled) {
            logBtm("layer2_$tag", sync, lazyMsg)
        }
    }

    fun logLayer3(
        tag: String,
        sync: Boolean = false,
        lazyMsg: () -> Any?
    ) {
        if (!silenced || debugEnabled) {
            logBtm("layer3_$tag", sync, lazyMsg)
        }
    }

    fun logMonitorBtm(
        tag: String,
        sync: Boolean = false,
        lazyMsg: () -> Any?
    ) {
        if (!silenced || debugEnabled) {
            logBtm("monitor_$tag", sync, lazyMsg)
        }
    }

    fun logPage(tag: String, sync: Boolean = false, lazyMsg: () -> Any?) {
        if (!silenced || debugEnabled) {
            logBtm("page_$tag", sync, lazyMsg)
        }
    }

    fun logPageShow(
        tag: String,
        sync: Boolean = false,
        lazyMsg: () -> Any?
    ) {
        if (!silenced || debugEnabled) {
            logBtm("pageshow_$tag", sync, lazyMsg)
        }
    }

    fun logUnknown(
        tag: String,
        sync: Boolean = false,
        lazyMsg: () -> Any?
    ) {
        if (!silenced || debugEnabled) {
            logBtm("unknown_$tag", sync, lazyMsg)
        }
    }

    fun logUtils(
        tag: String,
        sync: Boolean = false,
        lazyMsg: () -> Any?
    ) {
        if (!silenced || debugEnabled) {
            logBtm("utils_$tag", sync, lazyMsg)
        }
    }

    fun logUtilsDirect(
        tag: String,
        lazyMsg: () -> Any?
    ) {
        if (!silenced || debugEnabled) {
            // Uses print instead of printTagged and never adds tagPrefix, so the tag is exactly
            // "BTMSDK_BTM_utils_" plus tag.
            printer?.print("BTMSDK_BTM_utils_$tag", false, lazyMsg)
        }
    }

    // The short call forms that the page-tracking code uses; each logs under the BTM tag.
    fun log(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun d(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    // Behaves the same as the three-argument d with sync fixed to false.
    fun d(namespace: String, message: () -> Any?) = logBtm(namespace, false, message)

    fun debug(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun logDebug(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun vb(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun verbose(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun i(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun info(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun logInfo(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun w(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun warn(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun y(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun error(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun logLazily(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    fun logLazy(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm(tag, sync, msg)

    // The only short form that adds a sub-tag: logCheck("x") logs as "BTMSDK_BTM_check_x".
    fun logCheck(tag: String, sync: Boolean = false, msg: () -> Any?) = logBtm("check_$tag", sync, msg)

    // Always logs with sync false.
    fun logSend(tag: String, msg: () -> Any?) = logBtm(tag, false, msg)

    /** The init-optimisation tag; nothing here starts the SDK with one, so it is empty. */
    fun getInitOptTag(): String = ""

    fun initOptTag(): String = getInitOptTag()
}
