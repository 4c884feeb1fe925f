/*
 * Rebuilds the route map from config each time an update is signalled.
 */
package app.schema

import app.update.UpdateListener

class RomaRouteUpdater : UpdateListener {

    override fun onUpdate() {
        RomaRouteRegistry.reload()
    }
}
