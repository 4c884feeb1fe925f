package com.selralin.seller

import app.ui.lifecycle.LifecycleBinder
import com.quadador.i18n.library.popupmanager.core.popup.IPopup

/**
 * A popup that shows itself over its layer (it has no view of its own) and makes its own
 * instances: registered as the collector of its [id], [createPopupById] builds it, and the layers
 * of [pages] show it by calling [show].
 */
interface ViewFactory : IPopup<Unit>, IPopupCollector {
    override val id: String

    val priority: Int

    val pages: List<String>

    fun show(activityContext: LifecycleBinder)

    override fun newInstance(): IPopup<Unit>

    override fun priority(): Int = priority

    override val layers: List<String>
        get() = pages

    override fun createView(context: LifecycleBinder) = show(context)
}
