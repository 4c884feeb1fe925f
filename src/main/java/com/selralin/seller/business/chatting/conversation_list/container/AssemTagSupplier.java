/*
 * Builds a tag from a Kotlin class: "assem_" followed by the Java class name. For example,
 * com.x.Foo gives "assem_com.x.Foo" and a nested class gives "assem_com.x.Outer$Inner".
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemTagSupplier extends Lambda<String> implements Function0<String> {
    final KClass kClass;

    @Override
    public final String invoke() {
        return "assem_" + JvmClassMappingKt.getJavaClass(this.kClass).getName();
    }

    public AssemTagSupplier(KClass kClass) {
        super(0);
        this.kClass = kClass;
    }
}
