/*
 * Notified with a page string when that page's bottom is reached.
 */
package logger

interface BottomPageCallback {
	fun onBottomReached(pageBtm: String)
}
