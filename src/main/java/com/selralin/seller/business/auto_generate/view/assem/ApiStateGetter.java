/*
 * Exposes AutoGenerateState's apiState as a Kotlin property reference. PageStateAssem passes the
 * shared INSTANCE to selectSubscribe, so its loading observer receives that field's values.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class ApiStateGetter extends PropertyReference1Impl {
    public static final ApiStateGetter INSTANCE = new ApiStateGetter();

    ApiStateGetter() {
        super(AutoGenerateState.class, "apiState", "getApiState()Lcom/selralin/seller/business/auto_generate/viewmodel/ApiState;", 0);
    }

    @Override
    public Object get(Object obj) {
        // The cast throws ClassCastException if the receiver is not an AutoGenerateState.
        return ((AutoGenerateState) obj).getApiState();
    }
}
