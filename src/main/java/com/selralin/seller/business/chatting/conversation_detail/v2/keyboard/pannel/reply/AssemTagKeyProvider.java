/*
 * Builds a string key from a Kotlin class by writing assem_ before its Java class name, so a class
 * a.B yields assem_a.B, and the same class gives the same value on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemTagKeyProvider extends Lambda implements Function0 {
    final KClass kClass;

    public final String getAssemTag() {
        return "assem_" + JvmClassMappingKt.getJavaClass(this.kClass).getName();
    }

    public AssemTagKeyProvider(KClass kClass) {
        super(0);
        this.kClass = kClass;
    }

    @Override
    public Object invoke() {
        return getAssemTag();
    }
}
