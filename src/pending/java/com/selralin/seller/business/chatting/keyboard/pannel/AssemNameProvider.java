/*
 * Builds the key that names the keyboard view model, as the prefix "assem_" followed by the fully
 * qualified Java class name.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemNameProvider extends Lambda implements Function0<String> {
    final KClass<?> $viewModelClass;

    public AssemNameProvider(KClass<?> viewModelClass) {
        super(0);
        this.$viewModelClass = viewModelClass;
    }

    public final String getAssemName() {
        // For ChatKeyboardViewModel this yields "assem_" plus that class's full name, so one model
        // class always maps to one key.
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$viewModelClass).getName();
    }

    @Override
    public String invoke() {
        return getAssemName();
    }
}
