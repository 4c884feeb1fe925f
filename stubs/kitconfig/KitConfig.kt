// Stand-in for the hybrid kit's web kit config: whether the web debugging proxy is on, the web extension's config and a factory for the kit's web views.
package kitconfig

import app.hybrid.kit.KitTagMarker

class KitConfig : KitTagMarker {
    var enabled: Boolean = false

    var webExtensionConfig: WebExtensionConfig? = null

    var viewFactory: KitViewFactory? = null
}
