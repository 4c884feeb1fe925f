// Stand-in for the hybrid kit's extension config builder: the view that an extension is attached to.
package extension

import android.view.View

object ExtensionBuilder {
    class ExtensionConfig(val view: View?)

    class ExtensionConfigBuilder {
        private var view: View? = null

        fun setView(view: View?) = apply { this.view = view }

        fun build() = ExtensionConfig(view)
    }
}
