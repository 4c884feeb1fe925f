package com.bytedance.assem.arch.core

import android.view.View
import com.bytedance.assem.arch.view.UIContentAssem
import kotlin.reflect.KClass

/** Describes one UI piece to add: its class (or instance) and its container view or its id. */
class UIContentBuilder {
    var assem: UIContentAssem? = null
    var assemClass: KClass<out UIContentAssem>? = null
    var containerId: Int = View.NO_ID
    var containerView: View? = null
    var tag: String? = null

    fun assemClass(clazz: KClass<out UIContentAssem>) {
        assemClass = clazz
    }

    fun addAssem(clazz: KClass<out UIContentAssem>) = assemClass(clazz)

    fun containerId(id: Int) {
        containerId = id
    }

    fun contentContainerId(id: Int) = containerId(id)

    @JvmName("setContainerIdOf")
    fun setContainerId(id: Int) = containerId(id)

    fun setContainer(view: View) {
        containerView = view
    }

    /** The piece: the given instance, else a new one of [assemClass] made by its no-argument constructor. */
    fun build(): UIContentAssem {
        val piece = assem ?: requireNotNull(assemClass) { "a UI piece needs its assem class" }.java
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        piece.containerId = containerId
        piece.presetView = containerView
        piece.tag = tag
        return piece
    }
}
