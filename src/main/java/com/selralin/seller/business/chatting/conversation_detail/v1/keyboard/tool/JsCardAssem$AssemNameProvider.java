/*
 * Builds a view model key from a class: the prefix "assem_" followed by its Java class name.
 * invoke returns that same string, so it can serve as a no-argument key function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class JsCardAssem$AssemNameProvider extends Lambda implements Function0 {
    final KClass kClass;

    public final String getAssemName() {
        // Example: for a class Foo in package com.example the result is "assem_com.example.Foo".
        return Intrinsics.stringPlus("assem_", JvmClassMappingKt.getJavaClass(this.kClass).getName());
    }

    public JsCardAssem$AssemNameProvider(KClass kClass) {
        super(0);
        this.kClass = kClass;
    }

    @Override
    public Object invoke() {
        return this.getAssemName();
    }
}
