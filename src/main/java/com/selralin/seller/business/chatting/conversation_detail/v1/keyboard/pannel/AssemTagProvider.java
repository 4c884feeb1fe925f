/*
 * Builds the string tag for a view model from its class.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemTagProvider extends Lambda implements Function0 {
    final KClass $viewModelClass;

    @Override
    public Object invoke() {
        return createAssemTag();
    }

    public final String createAssemTag() {
        // The tag is the prefix assem_ followed by the fully qualified Java class name. For
        // example, class com.example.Foo gives assem_com.example.Foo, so equal classes give equal
        // tags.
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$viewModelClass).getName();
    }

    public AssemTagProvider(KClass kClass) {
        super(0);
        this.$viewModelClass = kClass;
    }
}
