package com.selralin.seller

import com.quadador.i18n.library.popupmanager.core.popup.IPopup

/**
 * Makes the popup of one [id]; the popup modules register one each, and [createPopupById] builds a
 * popup through the collector of its id.
 */
interface IPopupCollector {
    val id: String

    fun newInstance(): IPopup<*>
}
