/*
 * Builds a name string for the captured KClass by prefixing "assem_" to the fully qualified name
 * of its Java class.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class KClassAssemNameProvider extends Lambda implements Function0<String> {
    final KClass $kClass;

    public KClassAssemNameProvider(KClass kClass) {
        super(0);
        this.$kClass = kClass;
    }

    public final String getAssemName() {
        // Example: for a nested class Inner inside com.example.Outer, getName() gives
        // com.example.Outer$Inner, so the result is "assem_com.example.Outer$Inner".
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$kClass).getName();
    }

    @Override // kotlin.jvm.functions.Function0
    public String invoke() {
        return getAssemName();
    }
}
