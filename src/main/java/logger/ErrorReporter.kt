package logger

import org.json.JSONObject

interface ErrorReporter {
	/**
	 * Only code is required. Every other argument has a default, so callers may pass code alone.
	 */
	fun log(code: Int, msg: String = "", page: Any? = null, thr: Throwable? = null, sync: Boolean = false) =
		logWithPage(code, msg, page, thr, sync)

	/** The form the reporters implement: a report of [code] about [page]. */
	fun logWithPage(code: Int, msg: String = "", page: Any? = null, thr: Throwable? = null, sync: Boolean = false)

	fun logWithCategory(
		code: Int,
		msg: String = "",
		page: Any? = null,
		thr: Throwable? = null,
		sync: Boolean = false,
		categoryCallback: (JSONObject) -> Unit = { },
	) = logWithCallback(code, msg, page, thr, sync, categoryCallback)

	/** The form the reporters implement: [categoryCallback] adds to the report's category. */
	fun logWithCallback(
		code: Int,
		msg: String = "",
		page: Any? = null,
		thr: Throwable? = null,
		sync: Boolean = false,
		categoryCallback: (JSONObject) -> Unit = { },
	)

	fun logLazyIf(value: Boolean, lazyMessage: () -> Any?) = logIfFalse(!value) { lazyMessage() ?: "" }

	/** Reports the message when [value] is false. */
	fun logIfFalse(value: Boolean, lazyMessage: () -> Any)
}
