/*
 * Wraps a view model class in a no-argument Kotlin function whose invoke returns a key string for
 * that class.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class OrderAndProductAssem$AssemNameProvider extends Lambda implements Function0 {
    final KClass viewModelClass;

    public final String getAssemName() {
        // For ConversationDetailViewModel this gives "assem_" followed by that class's fully
        // qualified Java name.
        return "assem_" + JvmClassMappingKt.getJavaClass(this.viewModelClass).getName();
    }

    public OrderAndProductAssem$AssemNameProvider(KClass viewModelClass) {
        super(0);
        this.viewModelClass = viewModelClass;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getAssemName();
    }
}
