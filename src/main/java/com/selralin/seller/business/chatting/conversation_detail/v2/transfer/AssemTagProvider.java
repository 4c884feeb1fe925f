/*
 * Builds a tag from the text "assem_" followed by the fully qualified Java class name of the
 * stored KClass, and returns it from invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class AssemTagProvider extends Lambda implements Function0 {
    final KClass kClass;
    public final String getAssemTag() {
        // Example: a KClass for java.lang.String yields "assem_java.lang.String".
        return "assem_" + JvmClassMappingKt.getJavaClass(kClass).getName();
    }

    public AssemTagProvider(KClass kClass) {
        super(0);
        this.kClass = kClass;
    }

    @Override
    public Object invoke() {
        return this.getAssemTag();
    }
}
