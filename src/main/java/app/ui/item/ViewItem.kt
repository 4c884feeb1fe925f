/*
 * Base for items that build their own View through createView, with a private visibility flag that
 * defaults to true.
 */
package app.ui.item

import android.content.Context
import android.view.View

abstract class ViewItem: ClickableItem() {
    private var visible: Boolean = true
    abstract fun createView(context: Context): View
}
