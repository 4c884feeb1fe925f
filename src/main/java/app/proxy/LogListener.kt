package app.proxy

/** Hears the privacy SDK's log events; handed to the SDK with its init options. */
interface LogListener {
    fun onEvent()
}
