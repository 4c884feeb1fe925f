/*
 * Builds a name for a view model class by prefixing its Java class name with "assem_". For
 * example, AutoGenerateViewModel yields
 * "assem_com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateViewModel".
 */
package com.selralin.seller.business.auto_generate.view.assem;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemNameProvider extends Lambda implements Function0 {
    final KClass $viewModelClass;

    @Override
    public Object invoke() {
        return getAssemName();
    }

    public final String getAssemName() {
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$viewModelClass).getName();
    }

    public AssemNameProvider(KClass viewModelClass) {
        super(0);
        this.$viewModelClass = viewModelClass;
    }
}
