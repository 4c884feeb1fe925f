/*
 * Produces the key assem_ followed by the fully qualified Java name of the view model class it was
 * given. AddPhoneActivity uses it for LoginViewModel, so its key is assem_ plus that class's name.
 */
package com.selralin.seller.business.account.impl.business.register;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AddPhoneAssemNameProvider extends Lambda<String> implements Function0<String> {
    final KClass $viewModelClass;

    @Override
    public final String invoke() {
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$viewModelClass).getName();
    }

    public AddPhoneAssemNameProvider(KClass viewModelClass) {
        super(0);
        this.$viewModelClass = viewModelClass;
    }
}
