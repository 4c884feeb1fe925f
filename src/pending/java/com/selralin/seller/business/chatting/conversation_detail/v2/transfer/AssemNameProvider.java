/*
 * Builds a name string from a captured KClass by putting "assem_" in front of its Java class name.
 * For example, a KClass of java.lang.String yields "assem_java.lang.String".
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemNameProvider extends Lambda implements Function0<String> {
    final KClass $kClass;

    public AssemNameProvider(KClass kClass) {
        super(0);
        this.$kClass = kClass;
    }

    @Override
    public final String invoke() {
        // The name is recomputed on each call rather than stored.
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$kClass).getName();
    }
}
