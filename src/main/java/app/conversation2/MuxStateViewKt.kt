/*
 * Turns a MuxStateView into its empty state by resetting it, setting the icon, title and body from
 * shared resources and clearing the button with null, then returns the same view for chaining.
 */
package app.conversation2

import res.DrawableResources
import app.res.StringResources
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView

fun MuxStateView.showEmptyState(): MuxStateView {
    reset()
    setStateIcon(DrawableResources.emptyStateIcon)
    setStateTitle(resources.getString(StringResources.emptyStateTitle))
    setStateContent(resources.getString(StringResources.emptyStateContent))
    setStateButton(null)
    return this
}
