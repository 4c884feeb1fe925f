/*
 * Turns a Kotlin class reference into a zero-argument function whose invoke returns a string key,
 * "assem_" plus the JVM class name, rebuilt on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemNameProvider extends Lambda implements Function0 {
    final KClass kClass;

    // Builds the assem key from the Java class name.
    public final String buildAssemName() {
        // For a nested class a.b.Outer.Inner, getName gives "a.b.Outer$Inner", so the key becomes
        // "assem_a.b.Outer$Inner".
        return "assem_" + JvmClassMappingKt.getJavaClass(kClass).getName();
    }

    public AssemNameProvider(KClass kClass) {
        super(0);
        this.kClass = kClass;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return buildAssemName();
    }
}
