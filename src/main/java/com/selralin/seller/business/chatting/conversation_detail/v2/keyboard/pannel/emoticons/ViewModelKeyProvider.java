/*
 * Builds the view model key from its class: for ChatKeyboardViewModelV2 the result is "assem_"
 * followed by that class's full Java name, so the key stays the same for a given class.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class ViewModelKeyProvider extends Lambda implements Function0 {
    final KClass $viewModelClass;

    public ViewModelKeyProvider(KClass kClass) {
        super(0);
        this.$viewModelClass = kClass;
    }

    public final String buildKey() {
        StringBuilder sb = new StringBuilder();
        sb.append("assem_");
        sb.append(JvmClassMappingKt.getJavaClass(this.$viewModelClass).getName());
        return sb.toString();
    }

    @Override
    public Object invoke() {
        return buildKey();
    }
}
