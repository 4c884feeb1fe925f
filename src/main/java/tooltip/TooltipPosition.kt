/*
 * Side of the anchor where the tooltip appears; START and END swap in right-to-left layouts.
 */
package tooltip

enum class TooltipPosition {
    TOP,
    START,
    END,
    BOTTOM,
}
