/*
 * Defines the home page popup layer, which reports the fixed name "HomePageLayer" and gives
 * "GlobalLayer" as its parent layer id on every read.
 */
package com.selralin.seller.business.home.ui

import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import app.ui.lifecycle.LifecycleBinder

class HomeLayer internal constructor(binder: LifecycleBinder) : AbsLayer(binder) {
    private val homePageName = "HomePageLayer"
    private val globalName = "GlobalLayer"

    override val layerName: String get() {
        return homePageName
    }

    override val parentLayerId: String get() {
        return globalName
    }
}
