/*
 * Builds the key under which the view model is stored: the prefix "assem_" followed by the JVM
 * class name of the captured Kotlin class.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemNameProvider extends Lambda implements Function0<String> {
    final KClass $kClass;

    public AssemNameProvider(KClass $receiver) {
        super(0);
        this.$kClass = $receiver;
    }

    @Override
    public final String invoke() {
        // For ChatKeyboardViewModel this gives "assem_" plus its fully qualified name, so one
        // class always maps to one key.
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$kClass).getName();
    }
}
