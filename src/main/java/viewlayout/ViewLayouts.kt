package viewlayout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.runtime.RuntimeConfigHolder
import viewbuilder.ViewBuilder

/**
 * The layouts that can be built ahead of use: every layout resource, inflated from its XML.
 */
object ViewLayouts {

    /** The builder factory of [layoutId], or null for no layout (id 0). */
    fun builderOf(layoutId: Int): ViewBuilder.SpecBuilder? {
        if (layoutId == 0) return null
        return object : ViewBuilder.SpecBuilder {
            override fun build(spec: ViewBuilder.SpecBuilder.CreatorSpec): ViewBuilder = XmlViewBuilder(layoutId)
        }
    }

    /** The layout's resource entry name, or its id in text when the resources don't know it. */
    fun nameOf(layoutId: Int): String =
        runCatching { RuntimeConfigHolder.context.resources.getResourceEntryName(layoutId) }
            .getOrDefault(layoutId.toString())

    private class XmlViewBuilder(private val layoutId: Int) : ViewBuilder() {
        private var view: View? = null
        private var invalid = false

        @Synchronized
        override fun prepare(context: Context) {
            if (view == null && !invalid) {
                view = LayoutInflater.from(context).inflate(layoutId, null, false)
            }
        }

        @Synchronized
        override fun create(context: Context, container: ViewGroup?, attach: Boolean): View {
            val prepared = view.takeIf { !invalid }
            view = null
            val result = prepared ?: LayoutInflater.from(context).inflate(layoutId, container, false)
            if (attach && container != null) container.addView(result)
            return result
        }

        @Synchronized
        override fun invalidate() {
            invalid = true
            view = null
        }
    }
}
