/*
 * Base class giving every item builder one nullable, publicly mutable click listener slot.
 */
package app.ui.item

abstract class ClickableItem {
    var listener: ClickListener? = null
}
