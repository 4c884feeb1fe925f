package com.bytedance.assem.arch.core

import android.view.View
import com.bytedance.assem.arch.view.UISlotAssem
import kotlin.reflect.KClass

/** Describes one slot piece to add: its class (or instance) and the id of the slot it goes in. */
class UISlotBuilder {
    var slot: UISlotAssem? = null
    var assemClass: KClass<out UISlotAssem>? = null
    var slotId: Int = View.NO_ID
    var tag: String? = null

    fun assemClass(clazz: KClass<out UISlotAssem>) {
        assemClass = clazz
    }

    @JvmName("setAssemClassOf")
    fun setAssemClass(clazz: KClass<out UISlotAssem>) = assemClass(clazz)

    fun slotId(id: Int) {
        slotId = id
    }

    @JvmName("setSlotIdOf")
    fun setSlotId(id: Int) = slotId(id)

    /** The id of the slot's container view in its host's layout. */
    fun slotContainerId(id: Int) = slotId(id)

    /** The piece: the given instance, else a new one of [assemClass] made by its no-argument constructor. */
    fun build(): UISlotAssem {
        val piece = slot ?: requireNotNull(assemClass) { "a slot piece needs its assem class" }.java
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        piece.setSlotId(slotId)
        piece.tag = tag
        piece.setConfig(UIAssemConfig<UISlotAssem>())
        return piece
    }
}
