// Stand-in for the web kit's extension plug-in: attached to a web view with its config; no extension engine runs here, so it only keeps the view it serves.
package webextension

import android.content.Context
import android.view.View
import extension.ExtensionBuilder

open class WebExtension {
    var view: View? = null
        private set

    open fun attach(context: Context, config: ExtensionBuilder.ExtensionConfig) {
        view = config.view
    }
}
