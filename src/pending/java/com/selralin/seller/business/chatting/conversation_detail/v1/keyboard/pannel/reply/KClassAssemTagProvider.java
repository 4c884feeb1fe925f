/*
 * Derives a tag for the captured KClass by prefixing "assem_" to the JVM name of its Java class,
 * computed again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class KClassAssemTagProvider extends Lambda implements Function0<String> {
    final KClass $kClass;

    public KClassAssemTagProvider(KClass kClass) {
        super(0);
        this.$kClass = kClass;
    }

    public final String getAssemTag() {
        // Example: a top-level class com.example.Foo yields "assem_com.example.Foo"; nested
        // classes keep their "$" separator.
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$kClass).getName();
    }

    @Override // kotlin.jvm.functions.Function0
    public String invoke() {
        return getAssemTag();
    }
}
