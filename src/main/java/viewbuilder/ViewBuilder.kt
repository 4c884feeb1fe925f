package viewbuilder

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Builds one view of a layout ahead of use: prepare does the costly part (on any thread), create
 * hands the view out. Once invalidated, a builder hands out nothing it prepared before.
 */
abstract class ViewBuilder {

    abstract fun prepare(context: Context)

    abstract fun create(context: Context, container: ViewGroup?, attach: Boolean): View

    abstract fun invalidate()

    /** Makes builders of one layout for a spec. */
    interface SpecBuilder {
        fun build(spec: CreatorSpec): ViewBuilder

        /** What a view is built for: null orientation matches any. */
        interface CreatorSpec {
            val orientation: Int?
            val appCompatViewInflaterClass: String?
        }
    }
}
