/*
 * Exposes a foreground flag and a way to add or remove listeners that take a boolean.
 */
package ui.util

interface VisibilityMonitor {

  fun isForeground(): Boolean

  fun addListener(listener: (isForeground: Boolean) -> Unit)

  fun removeListener(listener: (isForeground: Boolean) -> Unit)
}
