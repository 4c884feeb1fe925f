/*
 * Builds a key by prefixing "assem_" to the JVM name of the Java class behind the stored KClass.
 * invoke() forwards to assemName(), so each call rebuilds the same string from the same class.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class AssemNameProvider extends Lambda implements Function0 {
    final KClass kClass;

    public final String assemName() {
        StringBuilder sb = new StringBuilder();
        sb.append("assem_");
        Class<?> javaClass = JvmClassMappingKt.getJavaClass(this.kClass);
        // getName() gives the binary name, so a nested class Outer.Inner in package a.b yields
        // "assem_a.b.Outer$Inner".
        sb.append(javaClass.getName());
        return sb.toString();
    }

    public AssemNameProvider(KClass kClass) {
        super(0);
        this.kClass = kClass;
    }

    @Override
    public Object invoke() {
        return assemName();
    }
}
