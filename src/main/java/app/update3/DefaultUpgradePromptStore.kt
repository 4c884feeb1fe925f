/*
 * Fixed answers: last prompt at 0, prompts allowed, zero interval; setPromptAllowed is ignored.
 */
package app.update3

class DefaultUpgradePromptStore : UpgradePromptStore {
    override fun getLastPromptTime(): Long = 0
    override fun isPromptAllowed(): Boolean = true
    override fun getPromptIntervalMillis(): Long = 0L
    override fun setPromptAllowed(promptAllowed: Boolean) {}
}
