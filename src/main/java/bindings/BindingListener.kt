package bindings

/** Takes the events of a bound item: run as soon as may be, or queued until the queue is flushed. */
interface BindingListener {
    fun postEvent(event: () -> Unit)

    fun enqueueEvent(event: () -> Unit)
}
