package optimization

/** How a kit view was made ready for its page: its optimization code's name as reports give it. */
object OptimizationCode {
    const val NONE = 0
    const val PRELOAD = 2
    const val REUSE = 4

    fun toName(code: Int): String = when (code) {
        PRELOAD -> "preload"
        REUSE -> "reuse"
        NONE -> "none"
        else -> "unknown"
    }
}
