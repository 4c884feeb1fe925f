/*
 * Builds the name for a view model from its Kotlin class, as a zero-argument function that
 * FirstOpenAssem passes to AssemVMLazy.
 */
package com.selralin.seller.business.chatting.setting.logic;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemNameProvider extends Lambda implements Function0 {
    final KClass $modelClass;

    public final String getAssemName() {
        // Uses the Java binary name, so ChatSettingViewModel gives
        // "assem_com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel".
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$modelClass).getName();
    }

    public AssemNameProvider(KClass modelClass) {
        super(0);
        this.$modelClass = modelClass;
    }

    @Override
    public Object invoke() {
        return this.getAssemName();
    }
}
