package com.quadador.i18n.library.popupmanager.extension.rule

import app.popup3.GlobalConfig

/** Keeps each shown popup's layer; a popup bound to one layer is not allowed in another. */
class GlobalController : IGlobalController {
    private val boundLayers = hashMapOf<String, String>()

    override fun bind(key: String, layerId: String) {
        boundLayers[key] = layerId
    }

    override fun isAllowed(popupId: String, layerId: String, globalConfig: GlobalConfig?): Boolean =
        boundLayers[popupId]?.let { it == layerId } ?: true
}
