package com.selralin.seller.business.home.ui

import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import app.ui.lifecycle.LifecycleBinder

/**
 * Popup layer HomePageLayer; parentLayerName places it under the layer named GlobalLayer.
 */
class HomeLayer internal constructor(binder: LifecycleBinder) : AbsLayer(binder) {
    private val homePageName = "HomePageLayer"
    private val globalName = "GlobalLayer"

    override fun layerName(): String {
        return homePageName
    }

    override fun parentLayerName(): String {
        return globalName
    }
}
