/*
 * Derives the view-model key from the captured class as "assem_" plus its Java class name. For
 * AutoGenerateViewModel the key is
 * "assem_com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateViewModel".
 */
package com.selralin.seller.business.auto_generate.view.assem;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class ViewModelKeyProvider extends Lambda<String> implements Function0<String> {
    final KClass $viewModelClass;

    public ViewModelKeyProvider(KClass viewModelClass) {
        super(0);
        this.$viewModelClass = viewModelClass;
    }

    @Override
    public final String invoke() {
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$viewModelClass).getName();
    }
}
