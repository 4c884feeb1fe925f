package logger

import org.json.JSONObject

interface ErrorReporter {
	/**
	 * Only code is required. Every other argument has a default, so callers may pass code alone.
	 */
	fun log(code: Int, msg: String = "", page: Any? = null, thr: Throwable? = null, sync: Boolean = false)

	fun logWithCategory(
		code: Int,
		msg: String = "",
		page: Any? = null,
		thr: Throwable? = null,
		sync: Boolean = false,
		categoryCallback: (JSONObject) -> Unit = { },
	)

	fun logLazyIf(value: Boolean, lazyMessage: () -> Any?)
}
