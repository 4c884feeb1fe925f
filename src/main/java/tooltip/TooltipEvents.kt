package tooltip

/** What a tooltip tells of itself: that it showed, and that it was dismissed. */
object TooltipEvents {
    interface Callback

    interface AnimationListener {
        fun onDismiss()
    }
}
