/*
 * Produces a string tag for an assem type by putting a fixed prefix before its Java class name.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemTagProvider extends Lambda implements Function0 {

    final KClass assemClass;

    // Tag built from the Java class name of the assem
    public final String getAssemName() {
        // For a class named com.example.FooAssem the result is assem_com.example.FooAssem, and
        // nested classes keep the $ that getName reports.
        return "assem_" + JvmClassMappingKt.getJavaClass(this.assemClass).getName();
    }

    public AssemTagProvider(KClass assemClass) {
        super(0);
        this.assemClass = assemClass;
    }

    @Override
    public Object invoke() {
        return getAssemName();
    }
}
