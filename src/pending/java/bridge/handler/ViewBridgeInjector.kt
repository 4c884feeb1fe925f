/*
 * Declares one bind call taking an Android View and an ApiFactory.
 */
package bridge.handler

import android.view.View

interface ViewBridgeInjector {

    fun bind(view: View, bridge: ApiFactory): Unit

}
