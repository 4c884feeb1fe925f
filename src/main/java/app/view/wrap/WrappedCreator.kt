package app.view.wrap

import android.content.Context
import android.view.View
import android.view.ViewGroup
import viewbuilder.ViewBuilder

/** A builder that hands every step on to [wrapped]; cache lookups also match the wrapped one. */
open class WrappedCreator(val wrapped: ViewBuilder) : ViewBuilder() {
    override fun prepare(context: Context) = wrapped.prepare(context)

    override fun create(context: Context, container: ViewGroup?, attach: Boolean): View =
        wrapped.create(context, container, attach)

    override fun invalidate() = wrapped.invalidate()
}
