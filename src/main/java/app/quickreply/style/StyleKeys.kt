package app.quickreply.style

/**
 * The style attributes a registered style may carry, each keyed by the framework attribute it
 * stands for.
 */
object StyleKeys {
    class StyleKey<T>(val attr: Int) {
        fun key(): Int = attr
        fun id(): Int = attr

        @Suppress("UNCHECKED_CAST")
        fun cast(value: Any): T = value as T
        fun parse(value: Any): T = cast(value)
    }

    private val AUTO_MIRROR = StyleKey<Boolean>(android.R.attr.autoMirrored)

    /** Whether an icon flips in right-to-left layouts. */
    fun autoMirror(): StyleKey<Boolean> = AUTO_MIRROR
}
