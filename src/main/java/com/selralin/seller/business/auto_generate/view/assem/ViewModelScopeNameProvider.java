/*
 * Builds a view model scope name by putting "assem_" in front of the Java class name of a wrapped
 * KClass, and computes it again on each invoke.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class ViewModelScopeNameProvider extends Lambda implements Function0 {
    final KClass $this_getViewModelScopeName;

    public ViewModelScopeNameProvider(KClass kClass) {
        super(0);
        this.$this_getViewModelScopeName = kClass;
    }

    public final String getScopeName() {
        // For AutoGenerateViewModel this gives
        // assem_com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateViewModel.
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$this_getViewModelScopeName).getName();
    }

    @Override
    public Object invoke() {
        return getScopeName();
    }
}
