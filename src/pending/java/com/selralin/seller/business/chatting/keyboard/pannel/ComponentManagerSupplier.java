/*
 * Exposes an assem's component manager as a zero-argument Kotlin function, read through the
 * assem's container on each invoke.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.ComponentManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the component manager of the given assem.
public final class ComponentManagerSupplier extends Lambda implements Function0 {
    final Assem $assem;

    public final ComponentManager getComponentManager() {
        // Needs no activity: the manager is read from whatever container the assem holds at the
        // moment invoke runs.
        return this.$assem.getContainer().getComponentManager();
    }

    public ComponentManagerSupplier(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getComponentManager();
    }
}
