/*
 * Forwards lazy log calls to one settable logger; with none set, messages are never built.
 */
package logger

object LogFacade {
	private var logger: LazyLogger? = null

	fun setLogger(l: LazyLogger?) {
		logger = l
	}

	fun log(tag: String, lazyMsg: () -> Any?) {
		logger?.log(tag, lazyMsg)
	}

	fun w(tag: String, message: () -> Any?) = log(tag, message)
}
