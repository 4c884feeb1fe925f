/*
 * Returns the ComponentRegistry of the held Assem's host on each call. It reads the registry
 * through getHost() rather than looking up a fragment the way FragmentAssemblerProvider does.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.ComponentRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComponentRegistrySupplier extends Lambda<ComponentRegistry> implements Function0<ComponentRegistry> {
    final Assem assem;

    @Override
    public final ComponentRegistry invoke() {
        return this.assem.getHost().getRegistry();
    }

    public ComponentRegistrySupplier(Assem assem) {
        super(0);
        this.assem = assem;
    }
}
