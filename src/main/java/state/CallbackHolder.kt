package state

/** A callback waiting for a list to be shown. */
class CallbackHolder(private val callback: Runnable) {
    fun run() = callback.run()
}
