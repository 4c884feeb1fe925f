package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.ComponentManager;

import q.g.a.a_2;
import q.g.b.q_2;

// Supplies the component manager of the given assem.
public final class ComponentManagerSupplier extends q_2 implements a_2 {
    final Assem $assem;

    public final ComponentManager getComponentManager() {
        // Reads the container on every call, so a container swapped after construction is picked
        // up rather than cached.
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
