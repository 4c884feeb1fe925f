/*
 * Logging sink taking a tag and a message built only on demand.
 */
package logger

interface LazyLogger {
	fun log(tag: String, lazyMsg: () -> Any?)
}
