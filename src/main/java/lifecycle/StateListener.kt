package lifecycle

/** Told when a reused piece's bound state changes. */
interface StateListener<S, V> {
    fun onNotify()
}
