/*
 * Produces a logging tag derived from an Assem's class, as a zero-argument function over the
 * stored KClass.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class AssemTagProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.reflect.KClass assemClass;

    public final java.lang.String getAssemLogTag() {
        // For a class named com.example.Foo the tag is "assem_com.example.Foo". A nested class
        // keeps its binary name, with '$' in it.
        return "assem_" + kotlin.jvm.JvmClassMappingKt.getJavaClass(this.assemClass).getName();
    }

    public AssemTagProvider(kotlin.reflect.KClass assemClass) {
        super(0);
        this.assemClass = assemClass;
    }

    @Override
    public Object invoke() {
        return getAssemLogTag();
    }
}
