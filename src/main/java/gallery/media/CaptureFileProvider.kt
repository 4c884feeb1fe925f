/*
 * Looks up the app context service once, on first read, and builds the authority string from its
 * package name.
 */
package gallery.media

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry
/**
 * FileProvider authority built from the app's package name.
 */
object CaptureFileProvider {
    val authority: String by lazy { buildAuthority() }

    private fun buildAuthority(): String {
        val ctx = ServiceRegistry.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        // For package com.example, this yields com.example.capture.fileprovider.
        return "${ctx.packageName}.capture.fileprovider"
    }
}
