/*
 * A zero-argument function that yields a name key for a view model: "assem_" followed by the Java
 * binary name of the given Kotlin class. For example, ConversationDetailViewModel gives
 * "assem_com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel".
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemblerNameProvider extends Lambda implements Function0<String> {
    final KClass viewModelClass;

    public final String buildAssemblerName() {
        return "assem_" + JvmClassMappingKt.getJavaClass(this.viewModelClass).getName();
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
