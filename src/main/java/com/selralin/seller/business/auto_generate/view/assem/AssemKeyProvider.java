/*
 * Builds a store key from a view model's Kotlin class and exposes it as a zero-argument function.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemKeyProvider extends Lambda implements Function0 {
    final KClass $viewModelClass;

    public AssemKeyProvider(KClass viewModelClass) {
        super(0);
        this.$viewModelClass = viewModelClass;
    }

    @Override
    public Object invoke() {
        return buildKey();
    }

    // Store key: "assem_" followed by the view model's Java class name.
    public final String buildKey() {
        // For example, AutoGenerateViewModel gives
        // assem_com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateViewModel, so two
        // providers for the same class give equal keys.
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$viewModelClass).getName();
    }
}
