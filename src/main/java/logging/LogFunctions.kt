/*
 * Forwards each call to Logger2's current logger, so the level set through Logger2.setLevel and
 * any logger set through setErrorLog apply to these lines as well.
 */
package logging

/** Short forms of the app log for one-line traces. */
fun logPlain(tag: String?, msg: String?) = Logger2.debug(tag, msg)

fun logPlainI(tag: String?, msg: String?) = Logger2.info(tag, msg)

fun logDebug(tag: String?, msg: String?) = Logger2.debug(tag, msg)

fun logDebugThrowable(tag: String?, msg: String?, tr: Throwable?) = Logger2.error(tag, msg, tr)

fun logError(tag: String?, msg: String?) = Logger2.error(tag, msg)

/**
 * BaseLogger writes errors whatever Logger2.level is, so this line never gets dropped by the level
 * setting.
 */
fun logErrorThrowable(tag: String?, msg: String?, tr: Throwable?) = Logger2.error(tag, msg, tr)
