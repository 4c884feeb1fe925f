/*
 * Builds a string tag from a Kotlin class: invoke returns the prefix "assem_" followed by the Java
 * class name of the captured KClass.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemTagProvider2 extends Lambda implements Function0<String> {

    final KClass kClass;

    public final String buildTag() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("assem_");
        // getName gives the binary name, so a nested class Outer.Inner in package p yields
        // "assem_p.Outer$Inner".
        stringBuilder.append(JvmClassMappingKt.getJavaClass(kClass).getName());
        return stringBuilder.toString();
    }

    public AssemTagProvider2(KClass kClass) {
        super(0);
        this.kClass = kClass;
    }

    @Override
    public String invoke() {
        return this.buildTag();
    }
}
