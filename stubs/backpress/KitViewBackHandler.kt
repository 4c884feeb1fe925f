// Stand-in for the hybrid kit's back-press handler: no page engine runs here, so a kit view never takes a back press and the host handles it.
package backpress

import app.hybrid.kit.KitView

class KitViewBackHandler {
    companion object {
        /** Whether the page in [kitView] took the back press. */
        fun handleBack(kitView: KitView?, sendEvent: Boolean, force: Boolean): Boolean = false
    }
}
