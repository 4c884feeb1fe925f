/*
 * Builds a tag string from a Kotlin class as a no-argument function: invoke returns "assem_"
 * followed by the JVM class name.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemTagProvider extends Lambda implements Function0 {
    final KClass kClass;
    
    public AssemTagProvider(final KClass kClass) {
        super(0);
        this.kClass = kClass;
    }
    
    public final String buildAssemTag() {
        final StringBuilder sb = new StringBuilder();
        sb.append("assem_");
        // Uses the Java binary name, so a nested class p.Outer.Inner gives assem_p.Outer$Inner.
        sb.append(JvmClassMappingKt.getJavaClass(this.kClass).getName());
        return sb.toString();
    }

    @Override
    public Object invoke() {
        return buildAssemTag();
    }
}
