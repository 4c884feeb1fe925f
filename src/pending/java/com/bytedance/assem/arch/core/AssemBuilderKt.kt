/*
 * Turns builder lambdas into builders and finds an assem in a supervisor that matches a builder.
 * Each find function checks the builder's explicit instance first and otherwise matches on the
 * class and tag in its config. The UI variants also require a matching content view id or slot id.
 * Each returns the first match in the supervisor's list, or null.
 */
package com.bytedance.assem.arch.core

import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.view.UISlotAssem

inline fun (AssemBuilder.() -> Unit).buildAssem(): AssemBuilder {
    return AssemBuilder().apply(this)
}

inline fun (UIContentBuilder.() -> Unit).buildUIContent(): UIContentBuilder {
    return UIContentBuilder().apply(this)
}

inline fun (UISlotBuilder.() -> Unit).buildUISlot(): UISlotBuilder {
    return UISlotBuilder().apply(this)
}

internal fun AssemSupervisor.findAssem(builder: AssemBuilder): Assem? {
    val clzz = builder.assem
    val config = builder.config
    return if (clzz != null) {
        // Uses equals against the given instance, so only that instance or an equal one is found.
        assems.firstOrNull { it == clzz }
    } else {
        assems.firstOrNull { assem ->
            assem::class == config.clazz && assem.tag == config.tag
        }
    }
}

internal fun AssemSupervisor.findUIContent(builder: UIContentBuilder): Assem? {
    val clzz = builder.assem
    val config = builder.config
    return if (clzz != null) {
        assems.firstOrNull {
            // Compares runtime classes, not instances; the expected id is config.view's id, or
            // fallbackId when the view is null.
            it is UIContentAssem &&
                it.javaClass == clzz.javaClass &&
                it.getContentView().id == (config.view?.id ?: config.fallbackId) &&
                it.tag == config.tag
        }
    } else {
        assems.firstOrNull {
            it is UIContentAssem &&
                it::class == config.clazz &&
                it.getContentView().id == (config.view?.id ?: config.fallbackId) &&
                it.tag == config.tag
        }
    }
}

internal fun AssemSupervisor.findUISlot(builder: UISlotBuilder): Assem? {
    val clzz = builder.slot
    val config = builder.config
    return if (clzz != null) {
        assems.firstOrNull {
            // Compares runtime classes, not instances, and the slot id must equal config.id
            // exactly.
            it is UISlotAssem &&
                it.javaClass == clzz.javaClass &&
                it.getSlotId() == config.id &&
                it.tag == config.tag
        }
    } else {
        assems.firstOrNull {
            it is UISlotAssem &&
                it::class == config.clazz &&
                it.getSlotId() == config.id &&
                it.tag == config.tag
        }
    }
}
