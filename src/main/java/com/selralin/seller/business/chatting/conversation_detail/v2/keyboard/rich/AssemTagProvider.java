/*
 * Builds a string tag from a Kotlin class by putting the prefix "assem_" before the class's JVM
 * name.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class AssemTagProvider extends Lambda implements Function0 {
    final KClass assemClass;

    public AssemTagProvider(KClass assemClass) {
        super(0);
        this.assemClass = assemClass;
    }

    public final String getTag() {
        // getName gives the binary name, so nested class B in p.A yields "assem_p.A$B".
        return "assem_" + JvmClassMappingKt.getJavaClass(this.assemClass).getName();
    }

    @Override
    public Object invoke() {
        return getTag();
    }
}
