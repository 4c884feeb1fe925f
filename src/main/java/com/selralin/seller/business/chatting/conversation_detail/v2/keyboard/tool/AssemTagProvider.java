/*
 * Supplies, as a no-argument function, a tag string derived from one Kotlin class.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemTagProvider extends Lambda implements Function0 {
    final KClass $kClass;

    public AssemTagProvider(KClass kClass) {
        super(0);
        this.$kClass = kClass;
    }

    public final String getAssemTag() {
        // The tag is assem_ plus the Java binary name, so ConversationDetailViewModelV2 gives
        // assem_com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2.
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$kClass).getName();
    }

    @Override
    public Object invoke() {
        return getAssemTag();
    }
}
