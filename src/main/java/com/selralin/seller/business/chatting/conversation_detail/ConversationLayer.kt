/*
 * Defines a popup layer whose name and parent layer id are fixed strings.
 */
package com.selralin.seller.business.chatting.conversation_detail

import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import app.ui.lifecycle.LifecycleBinder

/**
 * The constructor is internal, so only this module can create the layer, and the lifecycle binder
 * goes straight to AbsLayer.
 */
class ConversationLayer internal constructor(lifecycleBinder: LifecycleBinder) : AbsLayer(lifecycleBinder) {
    private val conversationLayerName = "ConversationLayer"

    // This layer sits below the global layer.
    private val globalLayerName = "GlobalLayer"

    override val layerName: String get() = conversationLayerName

    /**
     * The parent id is the global layer's name string, so the two must stay equal.
     */
    override val parentLayerId: String get() = globalLayerName
}
