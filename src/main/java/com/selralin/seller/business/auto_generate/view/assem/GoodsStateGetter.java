/*
 * Exposes AutoGenerateState's goodsState as a Kotlin property reference. PageStateAssem passes the
 * shared INSTANCE to selectSubscribe so its goods-state observer receives that field.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class GoodsStateGetter extends PropertyReference1Impl {
    public static final GoodsStateGetter INSTANCE = new GoodsStateGetter();

    GoodsStateGetter() {
        super(AutoGenerateState.class, "goodsState", "getGoodsState()Lcom/selralin/seller/business/auto_generate/viewmodel/GoodsState;", 0);
    }

    @Override
    public Object get(Object obj) {
        // The cast throws ClassCastException if the receiver is not an AutoGenerateState.
        return ((AutoGenerateState) obj).getGoodsState();
    }
}
