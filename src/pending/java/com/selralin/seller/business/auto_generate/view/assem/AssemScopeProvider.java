package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the node of the assem's owner scope. The owner scope must be set when the view model is
 * first resolved.
 */
public final class AssemScopeProvider extends Lambda implements Function0<AssemblerNode> {
    final Assem $assem;

    public AssemScopeProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final AssemblerNode invoke() {
        AssemblerNode node = this.$assem.getOwnerScope().getNode();
        return node;
    }
}
