/*
 * Turns the captured KClass into a tag by putting assem_ before its Java class name; getName
 * writes nested classes with a dollar sign, so a nested class a.B.C gives assem_a.B$C.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemTagProvider extends Lambda implements Function0 {
    final KClass kClass;

    public final String getAssemTag() {
        return "assem_" + JvmClassMappingKt.getJavaClass(this.kClass).getName();
    }

    public AssemTagProvider(KClass kClass) {
        super(0);
        this.kClass = kClass;
    }

    @Override
    public Object invoke() {
        return getAssemTag();
    }
}
