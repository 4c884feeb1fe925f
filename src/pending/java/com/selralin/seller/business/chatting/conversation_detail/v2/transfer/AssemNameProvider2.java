/*
 * Lazily derives the string "assem_" followed by the binary Java name of the captured KClass. A
 * nested class Outer.Inner in package p gives "assem_p.Outer$Inner", because Class.getName uses
 * the dollar form.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemNameProvider2 extends Lambda implements Function0<String> {
    final KClass $kClass;

    public AssemNameProvider2(KClass kClass) {
        super(0);
        this.$kClass = kClass;
    }

    @Override
    public final String invoke() {
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$kClass).getName();
    }
}
