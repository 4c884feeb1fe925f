package tooltip

/** The listener type a bundle names for its status (its bundle keeps none). */
object TooltipStatus {
    interface Listener
}
