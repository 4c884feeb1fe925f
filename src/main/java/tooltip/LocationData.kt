/*
 * Pixel box shared by TooltipLayout: left/top hold the tooltip's top-left corner, right/bottom the
 * arrow tip.
 */
package tooltip

class LocationData {
    var left = 0
    var top = 0
    var right = 0
    var bottom = 0
}
