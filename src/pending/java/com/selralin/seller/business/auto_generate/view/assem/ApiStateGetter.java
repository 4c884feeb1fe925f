package com.selralin.seller.business.auto_generate.view.assem;

import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import q.g.b.z_2;

/**
 * Property reference to AutoGenerateState.apiState, used to subscribe to changes of that field
 * alone.
 */
final class ApiStateGetter extends z_2 {
    public static final ApiStateGetter INSTANCE = new ApiStateGetter();

    ApiStateGetter() {
        super(AutoGenerateState.class, "apiState", "getApiState()Lcom/selralin/seller/business/auto_generate/viewmodel/ApiState;", 0);
    }

    @Override
    public Object a(Object obj) {
        return ((AutoGenerateState) obj).getApiState();
    }
}
