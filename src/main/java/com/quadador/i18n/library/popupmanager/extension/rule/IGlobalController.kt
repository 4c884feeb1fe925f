package com.quadador.i18n.library.popupmanager.extension.rule

import app.popup3.GlobalConfig

/**
 * Rules across layers: a shown popup is bound to its layer, and a popup may show only where the
 * global rules allow it.
 */
interface IGlobalController {
    fun bind(key: String, layerId: String)

    fun isAllowed(popupId: String, layerId: String, globalConfig: GlobalConfig?): Boolean
}
