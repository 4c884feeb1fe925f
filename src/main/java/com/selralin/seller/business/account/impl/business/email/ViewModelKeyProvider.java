/*
 * Builds the view model's lookup key from the class given at construction.
 */
package com.selralin.seller.business.account.impl.business.email;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class ViewModelKeyProvider extends Lambda<String> implements Function0<String> {
    final KClass viewModelClass;

    @Override
    public final String invoke() {
        // The Java binary name is used, so AddEmailVM gives
        // "assem_com.selralin.seller.business.account.impl.business.email.AddEmailVM".
        return "assem_" + JvmClassMappingKt.getJavaClass(this.viewModelClass).getName();
    }

    public ViewModelKeyProvider(KClass kClass) {
        super(0);
        this.viewModelClass = kClass;
    }
}
