package tooltip

/** The callbacks a popup takes for its showing and its dismissal. */
object Tooltip {
    interface ShowCallback : TooltipEvents.Callback

    interface DismissCallback : TooltipEvents.AnimationListener
}
