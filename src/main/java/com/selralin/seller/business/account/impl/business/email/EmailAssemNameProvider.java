/*
 * Builds a name key for a view model class on each invoke by putting assem_ before the class's
 * fully qualified Java name, so two providers given the same class produce equal keys.
 */
package com.selralin.seller.business.account.impl.business.email;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmailAssemNameProvider extends Lambda<String> implements Function0<String> {
    final KClass $viewModelClass;

    @Override
    public final String invoke() {
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$viewModelClass).getName();
    }

    public EmailAssemNameProvider(KClass viewModelClass) {
        super(0);
        this.$viewModelClass = viewModelClass;
    }
}
