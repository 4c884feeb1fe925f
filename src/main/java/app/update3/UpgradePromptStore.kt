/*
 * Reads prompt timing and allowance, and lets callers toggle allowance.
 */
package app.update3

interface UpgradePromptStore {
    fun getLastPromptTime(): Long
    fun isPromptAllowed(): Boolean
    fun getPromptIntervalMillis(): Long
    fun setPromptAllowed(promptAllowed: Boolean)
}
