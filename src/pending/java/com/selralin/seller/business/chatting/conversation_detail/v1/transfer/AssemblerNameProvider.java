package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import q.g.JvmClassMappingKt;
import q.g.a.Function0;
import q.g.b.Lambda;
import q.l.KClass;

/**
 * Builds the key for a view model from its class, so every lazy for the same class gets the same
 * key.
 */
public final class AssemblerNameProvider extends Lambda implements Function0<String> {
    final KClass viewModelClass;

    public final String buildAssemblerName() {
        // For example, for ConversationDetailViewModel this is "assem_" followed by its fully
        // qualified class name.
        return "assem_" + JvmClassMappingKt.a(this.viewModelClass).getName();
    }

    @Override
    public String invoke() {
        return buildAssemblerName();
    }

    public AssemblerNameProvider(KClass viewModelClass) {
        super(0);
        this.viewModelClass = viewModelClass;
    }
}
