/*
 * Kotlin property reference to genVideoUrlDataWrapper on AutoGenerateState, passed by
 * PointEditAssem as the selector of its subscription so the subscriber receives that field's
 * value.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class GenVideoUrlDataWrapperGetter extends PropertyReference1Impl {

    public static final GenVideoUrlDataWrapperGetter INSTANCE = new GenVideoUrlDataWrapperGetter();

    GenVideoUrlDataWrapperGetter() {
        super(AutoGenerateState.class, "genVideoUrlDataWrapper", "getGenVideoUrlDataWrapper()Lcom/selralin/seller/business/auto_generate/viewmodel/GenVideoUrlDataWrapper;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any receiver that is not an AutoGenerateState fails here with a ClassCastException.
        return ((AutoGenerateState) obj).getGenVideoUrlDataWrapper();
    }
}
