package impression

/**
 * The impression reporting of one list: it reports what shows while the page is shown.
 */
interface ImpressionLifecycle {
    fun show()
    fun hide()
    fun markRenderStart()
    fun reset()
    fun release()
}
